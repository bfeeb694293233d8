package unnamed;

/**
 * Screen of the main screen's security advisor item: which device settings the advisor checks
 * and whether it warns.
 */
public final class SecurityAdvisorFragment extends BaseSettingsScreen {

    @Override
    public int getLayoutResId() {
        return LayoutResources.security_advisor_screen_gui;
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        PreferenceScreenHelper.refreshAll(findViewById(ViewIds.securityAdvisorPreferences));
    }
}
