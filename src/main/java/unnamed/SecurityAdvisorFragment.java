package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.endconsumerappcomponents.securityadvisor.SecurityAdvisorStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen of the main screen's security advisor item: the advisor's warnings about the device
 * settings, and which of them it gives (unticking one dismisses its warning).
 */
public final class SecurityAdvisorFragment extends BaseSettingsScreen implements SecurityAdvisorStorage.Listener {

    @Override
    public int getLayoutResId() {
        return LayoutResources.security_advisor_screen_gui;
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        PreferenceScreenHelper.refreshAll(findViewById(ViewIds.securityAdvisorPreferences));
        SecurityAdvisorStorage.registerKeys(this, advisorKeys());
        showWarnings();
    }

    @Override
    public void onStopListening() {
        SecurityAdvisorStorage.unregisterKeys(this);
    }

    @Override
    public void onSecurityAdvisorKeyChanged(ObservableKey<?, SecurityAdvisorStorage.Listener> key) {
        showWarnings();
    }

    public final void showWarnings() {
        ((TextView) findViewById(R.id.securityAdvisorWarnings)).setText(
                TextUtils.join("\n", ScreenModels.getSecurityAdvisorStatus(getContext()).getMessages()));
    }

    public static List<ObservableKey<?, SecurityAdvisorStorage.Listener>> advisorKeys() {
        List<ObservableKey<?, SecurityAdvisorStorage.Listener>> keys = new ArrayList<>();
        keys.add(SecurityAdvisorStorage.USER_WANTS_APPS_FROM_UNKNOWN_DEVICES_DISABLE);
        keys.add(SecurityAdvisorStorage.USER_WANTS_DEVICE_ENCRYPTION);
        keys.add(SecurityAdvisorStorage.USER_WANTS_DEBUGGING_DISABLE);
        keys.add(SecurityAdvisorStorage.USER_WANTS_SCREEN_LOCK);
        return keys;
    }
}
