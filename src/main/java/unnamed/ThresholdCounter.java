/*
 * Keeps a process-wide item limit for full scans, seeded from the stored fullScanItemLimit setting
 * and recomputed as installed apps plus SD-card files, then saved back to that setting.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ThresholdCounter extends SettingBase {
    public ThresholdCounter(Context ctx, Object ob, Handler handler) {
        super(ctx, ob, handler);
        setLimit(ScanSettings.fullScanItemLimit.get(ctx));
    }

    public static synchronized void setLimit(int new_limit) {
        limit = new_limit;
    }

    @Override
    public int getType() {
        return limit;
    }

    @Override
    public void persistValue() {
        // Example: 150 apps and 850 files give a limit of 1000, kept both in the static field and
        // in settings.
        int limit = countInstalledApps() + countSdCardFiles(getContext());
        setLimit(limit);
        ScanSettings.fullScanItemLimit.set(getContext(), limit);
    }

    @Override
    public void refresh() {
        scanInstalledApps();
        scanSdCard();
    }

    public static volatile int limit;
}
