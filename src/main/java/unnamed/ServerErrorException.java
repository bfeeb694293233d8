package unnamed;

/**
 * The licence server failed or answered an unknown return code.
 */
public final class ServerErrorException extends ReportException {
    public ServerErrorException(String message) {
        super(message);
    }
}
