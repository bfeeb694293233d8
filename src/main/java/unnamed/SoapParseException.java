package unnamed;

/**
 * The SOAP answer of the licence server could not be read.
 */
public final class SoapParseException extends ReportException {
    public SoapParseException(String message) {
        super(message);
    }
}
