package unnamed;

import android.os.Build;

/**
 * Device line of the support log: maker, model and Android version.
 */
public final class ReportSignature {

    public static String getText() {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
