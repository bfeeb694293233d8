package unnamed;

/**
 * The SOAP request did not reach the licence server, or it answered with an HTTP error.
 */
public final class SoapHttpException extends ReportException {
    public SoapHttpException(String message) {
        super(message);
    }
}
