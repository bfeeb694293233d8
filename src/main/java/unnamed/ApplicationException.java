package unnamed;

/**
 * The licence server refused the request (return codes 100, 300, 420), for example a wrong activation code.
 */
public final class ApplicationException extends ReportException {
    public ApplicationException(String message) {
        super(message);
    }
}
