package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.internal.utils.Log;

/**
 * Loads the database update module at start and logs the state of the virus database.
 */
public final class DatabaseUpdateSetup {

    public static void init(Context context) {
        if (!CommonAppUpdater.getDatabaseFile().exists()) {
            Log.i("No virus database yet, an update is needed");
            return;
        }
        IkarusDatabaseMetaData metaData = CommonAppUpdater.getDatabaseMetaData();
        Log.i("Virus database version: " + (metaData != null ? String.valueOf(metaData.getVersion()) : "unreadable"));
    }
}
