package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * App line of the support log: package, language and time zone.
 */
public final class ContextReport {

    public static String getText(Context context) {
        return "Package: " + context.getPackageName() + ", locale: " + Locale.getDefault() + ", time zone: " + TimeZone.getDefault().getID();
    }
}
