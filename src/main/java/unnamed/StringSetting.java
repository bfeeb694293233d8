/*
 * Exception type whose only state is the name passed to ReportException.
 */
package unnamed;

public final class StringSetting extends ReportException {
    public StringSetting(String name) {
        super(name);
    }
}
