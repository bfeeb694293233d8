/*
 * Configures the main screen according to license state. The layout depends on whether the license
 * is full and whether the security advisor is enabled. Without a full license, menu clicks show a
 * dialog asking the user to contact the administrator. It also supplies the map from menu item ids
 * to the screen classes they open, and handles the settings action by navigating to the settings
 * screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telnolin.android.guicomponents.EndConsumerGuiStorage;

import java.util.HashMap;
import java.util.Map;

public final class MainScreenDelegate extends MainScreenActivity.LayoutBuilder {

    public MainScreenDelegate(MainScreenActivity activity) {
        super(activity);
    }

    @Override
    public void onPauseLayout() {
    }

    @Override
    public final boolean handleItemClick(int id) {
        // Any status other than FULL shows the no-license dialog with the two resource strings as
        // its title and body.
        if (ProtectionManager.getInstance().getLicenseStatus() != LicenseStatus.FULL) {
            final BaseActivity activity = this.getActivity();
            DialogUtils.showInfoDialog(activity,
                    this.getActivity().getString(
                            StringResourceIds.system_status_no_valid_license),
                    this.getActivity().getString(
                            StringResourceIds.mdm_contact_admin_for_license), true);
            return true;
        }

        return true;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public Map<Integer, Class<? extends BaseSettingsScreen>> buildScreenMap() {
        final Map<Integer, Class<? extends BaseSettingsScreen>> screens;

        // Boxed Integer keys in a HashMap; the lint suppression covers the SparseArray suggestion.
        screens = new HashMap<Integer, Class<? extends BaseSettingsScreen>>();
        screens.put(ViewIds.mainMenuAntiVirus, AntiVirusFragment.class);
        screens.put(ViewIds.mainMenuPrivacyControl, PrivacyControlFragment.class);
        screens.put(ViewIds.mainMenuSecurityAdvisor, SecurityAdvisorFragment.class);
        screens.put(ViewIds.mainMenuMonitoring, ObservationFragment.class);
        screens.put(ViewIds.mainMenuSafetyStatus, SafetyStatusFragment.class);
        screens.put(ViewIds.actionbarMenuInfo, UpdateReceiver.class);
        screens.put(ViewIds.actionbarMenuLogs, LogFileSenderFactory.class);
        screens.put(ViewIds.actionbarMenuSettings, MdmSettingsScreen.class);
        return screens;
    }

    @Override
    public final int getDefaultLayoutId() {
        return MenuIds.menu_main_screen;
    }

    @Override
    public final int computeLayoutId(Context context) {
        final LicenseStatus licenseType;

        licenseType = ProtectionManager.getInstance().getLicenseStatus();

        // Example: FULL with the advisor flag off yields the no-security-advisor layout, and any
        // non-FULL status falls to the default and yields the no-features layout.
        switch (licenseType) {
            case FULL:
                if (EndConsumerGuiStorage.SECURITY_ADVISOR_ENABLED.getValue()) {
                    return LayoutResources.mdm_main_screen_all_features;
                } else {
                    return LayoutResources.mdm_main_screen_no_sec_advisor;
                }
            default:
                return LayoutResources.mdm_main_screen_no_features;
        }
    }

    @Override
    public final boolean onOptionsItem(int id) {
        // Only the settings item is handled here; returning false leaves every other id to other
        // handlers.
        if (id == ViewIds.actionbarMenuSettings) {
            getActivity().navigateTo(MdmSettingsScreen.class);
            return true;
        }
        return false;
    }
}
