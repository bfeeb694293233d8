/*
 * Exception carrying only a text message, which is passed to ReportException.
 */
package unnamed;

public final class StringFailure extends ReportException {
    public StringFailure(String detailMessage) {
        super(detailMessage);
    }
}
