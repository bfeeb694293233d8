package unnamed;

/**
 * Screen listing the infections found; the list view keeps itself current.
 */
public final class InfectionsFragment extends BaseSettingsScreen {

    @Override
    public int getLayoutResId() {
        return LayoutResources.infections_screen_gui;
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
    }
}
