package unnamed;

import androidx.core.content.ContextCompat;

import com.telnolin.android.guicomponents.IkarusFragmentHeader;

/**
 * A screen whose header shows the safety state of its feature: the level's icon and its
 * messages.
 */
public abstract class BaseFragment extends BaseSettingsScreen {

    /**
     * The safety state shown in the header.
     */
    public abstract SafetyStatus getToolbarState();

    /**
     * Shows getToolbarState in the header; a screen without header is left as it is.
     */
    public final void refreshToolbar() {
        IkarusFragmentHeader header = (IkarusFragmentHeader) findViewById(ResourceIds.fragmentHeader);
        if (header == null || getContext() == null) {
            return;
        }
        SafetyStatus safetyStatus = getToolbarState();
        header.setSafetyStatusDescription(safetyStatus.getMessages());
        header.setSafetyStatusIcon(ContextCompat.getDrawable(requireContext(), safetyStatus.getLevel() == SafetyLevel.SAFE ? ResourceIcons.icon_check : safetyStatus.getLevel() == SafetyLevel.NOT_SAFE ? ResourceIcons.icon_exclamation : ResourceIcons.icon_warning));
    }

    public final void setScreenTitle(int titleId) {
        showTitle(getString(titleId));
    }
}
