package unnamed;

/**
 * Thrown when a receiver gets a broadcast before its handler was set.
 */
public final class NoHandlerException extends RuntimeException {

    public NoHandlerException() {
        super("No handler set");
    }
}
