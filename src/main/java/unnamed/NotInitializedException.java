package unnamed;

/**
 * Thrown when a static component is used before its initialize method ran.
 */
public class NotInitializedException extends RuntimeException {
    public NotInitializedException() {
        super();
    }

    public NotInitializedException(String message) {
        super(message);
    }
}
