package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.VirusScanner;

/**
 * Receives intents about package changes on the device - meaning apps are installed, updated or uninstalled.
 *
 * <p>New or updated apps are scanned. Use {@link #register(Context, Handler, Object)} to register the receiver.
 *
 * <p>This {@link BroadcastReceiver} is registered for the following intents:
 * <ul>
 * <li>{@link Intent#ACTION_PACKAGE_ADDED}
 * <li>{@link Intent#ACTION_PACKAGE_REPLACED}
 * <li>{@link Intent#ACTION_PACKAGE_REMOVED}
 * </ul>
 *
 */
public final class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Enables or disables app monitoring.
     */
    public static void setMonitoringEnabled(Context context, boolean isMonitored) {
        Log.i((isMonitored ? "Enabling" : "Disabling") + " app monitoring");
        // scanPackage checks this setting on every broadcast, so a change applies without
        // re-registering the receiver.
        ScanSettings.appProtectionEnabled.set(context, isMonitored);
    }

    public final Handler handler;
    public final Object callback;

    public PackageChangeReceiver(Handler handler, Object callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Utility method to register the {@link PackageChangeReceiver}.
     *
     * @param handler passed on to the scan of new or updated apps.
     * @param callback passed on to the scan of new or updated apps.
     */
    public static void register(Context context, Handler handler, Object callback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs; without this scheme the filter matches none of
        // them.
        intentFilter.addDataScheme("package");

        // Registered at runtime, so broadcasts arrive only while the registering context is alive.
        context.registerReceiver(new PackageChangeReceiver(handler, callback), intentFilter);
    }

    public final void scanPackage(Context context, Intent intent, final String action) {
        if (ScanSettings.appProtectionEnabled.get(context)) {
            // ADDED with EXTRA_REPLACING is part of an update. The REPLACED broadcast for the same
            // update reaches the scan.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED) && isReplacing(intent)) {
                // App is being updated - no need to trigger scan
                Log.i("Package is being replaced");
                return;
            }

            Uri data = intent.getData();
            // If the engine is not ready, the app is only logged and not scanned. No retry is
            // scheduled here.
            if (Ikarus.isReady()) {
                VirusScanner.getInstance().onAppInstalledDuringScan(context, handler, callback, data);
            } else {
                Log.e("New or updated app cannot be scanned because IkarusMalwareDetection is not ready to scan.");
            }
        }
    }

    public final void onPackageRemoved(Context context, boolean isReplacing) {
        // A removal that is part of an update is ignored. Only a real uninstall starts a scan.
        if (isReplacing) {
            // App is being updated - no need to trigger scan
            Log.i("Package is being replaced");
        } else {
            // The scan runs on a new thread so onReceive returns without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ScanLauncher.startScan(
                            context, handler, callback
                    );
                }
            }).start();
        }
    }

    public static boolean isReplacing(Intent intent) {
        // A missing extra counts as not replacing.
        return intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i("onReceive " + action);

        // ADDED, CHANGED and REPLACED share one path; any other action is ignored.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)
                || action.equals(Intent.ACTION_PACKAGE_CHANGED)
                || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            scanPackage(context, intent, action);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            onPackageRemoved(context, isReplacing(intent));
        }
    }
}
