/*
 * A ReportException subtype that only passes its message to the parent constructor.
 */
package unnamed;

public final class ScanErrorException extends ReportException {
	public ScanErrorException(String message) {
		super(message);
	}
}
