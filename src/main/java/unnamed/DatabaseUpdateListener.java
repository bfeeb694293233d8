package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.updates.CommonAppUpdater;
import com.telnolin.android.databaseupdates.IkarusDatabaseMetaData;
import com.telnolin.android.databaseupdates.IkarusDatabaseUpdater;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.mdm.MdmStorage;

/**
 * This listener reports the current database version to the MDM server
 * after database update checks.
 */
public class DatabaseUpdateListener implements DatabaseUpdateCallback {

    public final Context context;

    /**
     * Constructing the listener sends one report right away, before any update check has finished.
     */
    public DatabaseUpdateListener(Context context) {
        this.context = context;
        // the database version is also sent once at start
        sendDatabaseUrl();
    }

    public static Context getContext(DatabaseUpdateListener listener) {
        return listener.context;
    }

    /**
     * Adds one more listener to the updater, and each call sends one more report.
     */
    public static void start2(Context context) {
        IkarusDatabaseUpdater.setListener(new DatabaseUpdateListener(context));
    }

    @Override
    public void onDatabaseFileChanged(String s) {

    }

    @Override
    public void onDatabaseUpdateStarted(ValueHolder2 valueHolder) {

    }

    @Override
    public void onDatabaseUpdateResult(Status status, ValueHolder2 valueHolder) {
        // Reports both after an update and after a check that found nothing new. Other statuses
        // send nothing.
        if (status == Status.DATABASE_WAS_UP_TO_DATE || status == Status.DATABASE_UPDATED) {
            sendDatabaseUrl();
        }
    }

    @Override
    public void onDatabaseStepFinished(ValueHolder2 valueHolder) {

    }

    /**
     * The network work runs on a new thread. The catch only sees failures to start that thread,
     * not exceptions thrown inside run().
     */
    public final void sendDatabaseUrl() {
        try {
            new Thread() {
                @Override
                public void run() {
                    IkarusDatabaseMetaData metaData = CommonAppUpdater.getDatabaseMetaData();
                    // Missing metadata is reported as version "n/a" rather than skipping the
                    // report.
                    String ver = metaData != null ? String.valueOf(metaData.getVersion()) : "n/a";
                    String chunk = MdmStorage.DATABASE_VERSION_URL.getValue();
                    // Fills the version, imei and token placeholders of the stored URL template in
                    // turn, then sends the result.
                    chunk = UrlBuilder.replacePlaceholder(chunk, "version", ver);
                    chunk = UrlBuilder.replacePlaceholder(chunk, "imei", DeviceIdProvider.getDeviceId(getContext(DatabaseUpdateListener.this)));
                    chunk = UrlBuilder.replacePlaceholder(chunk, "token", MdmStorage.DEVICE_TOKEN.getValue());
                    UrlBuilder.sendHttpReport(chunk);
                }
            }.start();
        } catch (Exception e) {
            Log.e("could not send url to the server ", e);
        }
    }
}
