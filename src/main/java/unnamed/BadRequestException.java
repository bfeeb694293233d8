package unnamed;

/**
 * The licence server could not read the request (return code 400).
 */
public final class BadRequestException extends ReportException {
    public BadRequestException(String message) {
        super(message);
    }
}
