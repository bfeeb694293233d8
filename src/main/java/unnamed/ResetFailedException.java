package unnamed;

/**
 * The device could not be reset to factory settings.
 */
public class ResetFailedException extends Exception {
    public ResetFailedException(Throwable cause) {
        super(cause);
    }
}
