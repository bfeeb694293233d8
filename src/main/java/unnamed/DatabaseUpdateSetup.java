package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.endconsumerappcomponents.update.reminding.UpdateReminderTask;
import com.telnolin.android.internal.utils.Log;

/**
 * Loads the database update module at start, schedules the outdated-database reminder and logs the
 * state of the virus database.
 */
public final class DatabaseUpdateSetup {

    public static void init(Context context) {
        // The reminder a week after the database was made; each run looks at the database anew.
        // A week already past has no time left to schedule: the reminder runs now.
        AutomaticScanScheduler.schedule(context, UpdateReminderTask.class);
        if (AutomaticScanScheduler.getNextRunTime(context, UpdateReminderTask.class) == 0L) {
            AutomaticScanScheduler.runTaskNow(context, UpdateReminderTask.class);
        }
        if (!CommonAppUpdater.getDatabaseFile().exists()) {
            Log.i("No virus database yet, an update is needed");
            return;
        }
        IkarusDatabaseMetaData metaData = CommonAppUpdater.getDatabaseMetaData();
        Log.i("Virus database version: " + (metaData != null ? String.valueOf(metaData.getVersion()) : "unreadable"));
    }
}
