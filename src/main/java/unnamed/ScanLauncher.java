package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Rechecks the stored infections after an app was removed or a file was deleted: entries whose app
 * is no longer installed, or whose file no longer exists, are removed, and the scan listeners hear
 * onInfectionRemoved for each on the caller's handler, under the caller's user data.
 */
public final class ScanLauncher {

    public static void startScan(Context context, Handler handler, final Object callback) {
        for (FileEntry entry : ManagedAppRegistry.removeUninstalledEntries(context)) {
            final AppScanInfo info = new AppScanInfo(entry);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Ikarus.notifyInfectionRemoved(callback, info);
                }
            });
        }
    }
}
