/*
 * Sets up app updates. initUpdates registers the URL parameter "C", initializes the auto-update
 * and database-update setups, adds a listener that records the last successful update time, and
 * registers the test-server receiver. The "C" value joins the app version code, the scan engine
 * build and the database version with dots.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.commonappcomponents.updates.ScanEngineMetaData;
import com.telnolin.android.commonappcomponents.updates.TestUpdateServerReceiver;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.internal.utils.updating.MainFileUrl;

public final class UpdateUtils {

	public static int getAppVersionCode(Context context) {
		// Throws RuntimeException when the package cannot be found, as readVersionCode does.
		return readVersionCode(context);
	}
	
    public static void configureMainFileUrl() {
        AppRunState.stop();

        MainFileUrl.registerParameter("C", new MainFileUrl.ParameterProvider() {
            @Override
            public String getValue(Context context) {
                // Computed on each getValue call. With version code 120, no engine metadata and no
                // database file, the value is "120.0.0".
                ScanEngineMetaData scanEngineMetaData = CommonAppUpdater.getScanEngineMetaData();
                return getAppVersionCode(context) + "." +
                        (scanEngineMetaData != null ? scanEngineMetaData.getBuild() : 0L) + "." +
                        readDatabaseVersion();
            }

            public final int readDatabaseVersion() {
                // A missing database file gives 0 without reading any metadata.
                if (!CommonAppUpdater.getDatabaseStorageFile().exists())
                    return 0;

                IkarusDatabaseMetaData metaData = CommonAppUpdater.getDatabaseMetaData();
                // Metadata that cannot be obtained also counts as version 0.
                return (metaData != null ? metaData.getVersion() : 0);
            }
        });
    }
	
	/**
     * @return the current app version code
     */
    public static int readVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged and rethrown unchecked, so callers, including the "C"
            // parameter provider, see a RuntimeException.
            Log.e("Could not retrieve app version code", e);
            throw new RuntimeException(e);
        }
    }
	
	public static void initUpdates(Context context) {

		// Configure the main file URL
        configureMainFileUrl();

        AutoUpdateSetup.init(context);

        DatabaseUpdateSetup.init(context);

        // Register for update callbacks
        CommonAppUpdater.addListener(new UpdateListener() {
            @Override
            public void onUpdateChecked(UpdateResult updateResult) {
                // A failed or cancelled check leaves the stored time unchanged.
                if (!updateResult.hasFailed() && !updateResult.wasCancelled()) {
                    UpdatesStorage.LAST_SUCCESSFUL_UPDATE_TIME.setValue(System.currentTimeMillis());
                }
            }

            @Override
            public void onUpdateStarted() {
            }

            @Override
            public void onNextUpdate(CommonAppUpdater.UpdateTarget updateTarget) {
            }
        });

        TestUpdateServerReceiver.register(context);
	}
	
}
