package unnamed;

/**
 * Settings screen of the MDM flavour (the action bar's settings entry): automatic updates and
 * scans. Whether the user may change them follows can_user_change_preferences.
 */
public final class MdmSettingsScreen extends BaseSettingsScreen {

    @Override
    public int getLayoutResId() {
        return LayoutResources.mdm_settings_screen_gui;
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        PreferenceScreenHelper.refreshAll(findViewById(ViewIds.mdmSettingsPreferences));
    }
}
