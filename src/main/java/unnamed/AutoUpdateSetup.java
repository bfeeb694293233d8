package unnamed;

import android.content.Context;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.updates.AutomaticUpdateTask;
import com.telnolin.android.commonappcomponents.updates.UpdatesStorage;
import com.telnolin.android.endconsumerappcomponents.apkupdate.CheckAppVersionTask;
import com.telnolin.android.endconsumerappcomponents.common.UpdateCertificateFingerprintTask;

import java.util.Arrays;

/**
 * Schedules the automatic update task while the user wants automatic updates and the licence allows
 * using the app, and follows changes of that wish and of the interval; schedules the daily
 * app-version and certificate checks.
 */
public final class AutoUpdateSetup {

    public static void init(final Context context) {
        apply(context);
        // The daily checks on the update server: newer app version, pinned certificate fingerprints.
        AutomaticScanScheduler.schedule(context, CheckAppVersionTask.class);
        AutomaticScanScheduler.schedule(context, UpdateCertificateFingerprintTask.class);
        UpdatesStorage.addObserver(new UpdatesStorage.UpdatesListener() {
            @Override
            public void onKeyChanged5(ObservableKey<?, UpdatesStorage.UpdatesListener> key) {
                apply(context);
            }
        }, Arrays.<ObservableKey<?, UpdatesStorage.UpdatesListener>>asList(
                UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES,
                UpdatesStorage.AUTOMATIC_UPDATES_INTERVAL_REQUESTED_BY_USER));
    }

    public static void apply(Context context) {
        // As AppBootstrap.scheduleBackgroundTasks: no automatic update while the app may not be used.
        if (UpdatesStorage.USER_WANTS_AUTOMATIC_UPDATES.getValue().booleanValue()
                && ProtectionManager.getInstance().getLicenseStatus() != LicenseStatus.NOT_ALLOWED_TO_USE_APP) {
            AutomaticScanScheduler.schedule(context, AutomaticUpdateTask.class);
        } else {
            AutomaticScanScheduler.cancel(context, AutomaticUpdateTask.class);
        }
    }
}
