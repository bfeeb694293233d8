package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

/**
 * Information screen of the MDM flavour (the action bar's info entry and the screen the app
 * opens on): product name and app version.
 */
public final class UpdateReceiver extends BaseSettingsScreen {
    @Override
    public int getLayoutResId() {
        return R.layout.mdm_info_screen;
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        String version;
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.mdm_info_text)).setText(AppBase.getProductName() + "\n" + version);
    }
}
