/*
 * Wraps three AccessibilityRecord setters so callers can use them on any API level; below the
 * required level each call does nothing.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordHelper {
    public static void setSourceCompat(final AccessibilityRecord record, final View view, final int virtualChildId) {
        // setSource with a virtual child id needs API 16, one level above the scroll-limit setters
        // below, which need 15.
        if(Build.VERSION.SDK_INT >= 16) {
            record.setSource(view, virtualChildId);
        }
    }

    public static void setMaxScrollXCompat(final AccessibilityRecord record, final int maxScrollX) {
        if(Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollX(maxScrollX);
        }
    }

    public static void setMaxScrollYCompat(final AccessibilityRecord record, final int maxScrollY) {
        if(Build.VERSION.SDK_INT >= 15) {
            record.setMaxScrollY(maxScrollY);
        }
    }
}
