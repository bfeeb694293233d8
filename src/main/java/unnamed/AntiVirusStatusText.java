package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * Info line of the main screen's antivirus item: when the device was last scanned.
 */
public final class AntiVirusStatusText {

    public static String getInfoLine(Context context) {
        long scanTime = ScanTimeUtils.getLastScanTime();
        // 0 means no scan has been recorded yet.
        if (scanTime == 0L) {
            return context.getString(StringResourceIds2.scan_menu_entry_never_scanned);
        }
        return String.format(context.getString(StringResourceIds.scan_menu_entry_last_scan_info), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(scanTime)));
    }
}
