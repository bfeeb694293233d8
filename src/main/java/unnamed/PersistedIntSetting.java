/*
 * Caches an int first read from ScanSettings.appScanItemLimit. persistValue replaces it with
 * countInstalledApps() and stores it back, refresh starts scanInstalledApps, and getType returns
 * the cached value. The field is volatile, so other threads read the latest write.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class PersistedIntSetting
extends SettingBase {
    public volatile int intValue;

    public PersistedIntSetting(Context context, Object owner, Handler handler) {
        super(context, owner, handler);
        this.intValue = ScanSettings.appScanItemLimit.get(context).intValue();
    }

    @Override
    public int getType() {
        return this.intValue;
    }

    @Override
    public void persistValue() {
        this.intValue = this.countInstalledApps();
        ScanSettings.appScanItemLimit.set(this.getContext(), this.intValue);
    }

    @Override
    public void refresh() {
        this.scanInstalledApps();
    }
}
