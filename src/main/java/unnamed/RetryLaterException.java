package unnamed;

/**
 * The licence server is busy; the request may be sent again later (return code 170).
 */
public final class RetryLaterException extends ReportException {
    public RetryLaterException(String message) {
        super(message);
    }
}
