package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Screen of the main screen's antivirus item: hosts the scan screen (AntiVirusScanFragment) as a
 * child fragment.
 */
public final class AntiVirusFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return LayoutResources.screen_container_gui;
    }

    @Override
    public SafetyStatus getToolbarState() {
        return ScreenModels.getAntiVirusStatus(getActivity());
    }

    @Override
    public void onScreenInit() {
        showTitle(AppBase.getProductName());
        FragmentManager fragmentManager = getChildFragmentManager();
        // The scan screen is added once; a recreated screen keeps the child the manager restored.
        if (fragmentManager.findFragmentById(ViewIds.screenChildContainer) == null) {
            fragmentManager.beginTransaction().add(ViewIds.screenChildContainer, new AntiVirusScanFragment()).commit();
        }
    }
}
