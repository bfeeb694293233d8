package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;

import java.text.DateFormat;
import java.util.Date;

/**
 * Info line of the main screen's antivirus item: when the device was last scanned and updated.
 */
public final class AntiVirusStatusText {

    public static String getInfoLine(Context context) {
        return getScanLine(context) + "\n" + getUpdateLine(context);
    }

    public static String getScanLine(Context context) {
        long scanTime = ScanTimeUtils.getLastScanTime();
        // 0 means no scan has been recorded yet.
        if (scanTime == 0L) {
            return context.getString(StringResourceIds2.scan_menu_entry_never_scanned);
        }
        return String.format(context.getString(StringResourceIds.scan_menu_entry_last_scan_info), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(scanTime)));
    }

    /** While an update runs, that it runs; else when the last successful update was. */
    public static String getUpdateLine(Context context) {
        if (CommonAppUpdater.getDownloadProgress() != null) {
            return context.getString(StringResourceIds.main_menu_update_updating_now);
        }
        long updateTime = UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.getValue();
        if (updateTime == 0L) {
            return context.getString(StringResourceIds.main_menu_update_never_updated);
        }
        return String.format(context.getString(StringResourceIds.main_menu_update_status), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(updateTime)));
    }
}
