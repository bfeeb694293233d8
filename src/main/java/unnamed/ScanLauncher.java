package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Rechecks the stored infections after an app was removed or a file was deleted: entries whose app
 * is no longer installed, or whose file no longer exists, are removed, and the scan listeners hear
 * onInfectionRemoved for each, under the caller's user data.
 */
public final class ScanLauncher {

    public static void startScan(Context context, Handler handler, Object callback) {
        for (FileEntry entry : ManagedAppRegistry.removeUninstalledEntries(context)) {
            Ikarus.notifyInfectionRemoved(callback, new AppScanInfo(entry));
        }
    }
}
