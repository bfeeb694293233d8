package unnamed;

import java.text.DateFormat;
import java.util.Date;

/**
 * Puts a date, as medium date and short time in the default locale, into a text with one %s.
 */
public final class DateFormatHelper {

    public static String format(String template, Date date) {
        String formatted = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
        return String.format(template, formatted);
    }
}
