/*
 * Settings screen for the web-filter switch. onScreenInit registers the screen as an observer of
 * the two keys from getObservedKeys, refreshes the toolbar and switch, and may ask the user to
 * enable an accessibility service. Changes come from storage (onKeyChanged6) or from the enable
 * and disable callbacks, and each path ends in refreshWebFilterState. onStopListening unregisters
 * the observer, so each start and stop registers once and releases once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;

import java.util.ArrayList;
import java.util.List;

public final class WebFilterScreen extends BaseFragment implements MalwareDetectionStorage.Observer, LifecycleCallbacks {

    /**
     * Keys registered in onScreenInit and released in onStopListening; a change to either one
     * calls onKeyChanged6.
     */
    public static List<ObservableKey<?, MalwareDetectionStorage.Observer>> getObservedKeys() {
        List<ObservableKey<?,MalwareDetectionStorage.Observer>> observedKeys = new ArrayList<>();
        observedKeys.add(MalwareDetectionStorage.USER_WANTS_WEB_FILTERING);
        observedKeys.add(MalwareDetectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_URL_FILTER);
        return observedKeys;
    }

    @Override
    public void onKeyChanged6(ObservableKey<?, MalwareDetectionStorage.Observer> key) {
        // A change to either key shows the dialog whenever filtering is on, even when only the
        // warning key changed.
        if (MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue()) {
            showAccessibilityDialog();
        }
        refreshWebFilterState();
    }

    public final void showAccessibilityDialog() {
        // Prompts only on API 23 and above, and only while the accessibility service is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AccessibilityHelper.isAccessibilityEnabled()) {
        final Context context = getContext();
            // The dialog is skipped if the fragment is no longer attached to an activity.
            if (getActivity() == null) {
                return;
        }
            DialogUtils.showTwoButtonDialog(
                    context,
                    getString(AppStringIds.main_screen_web_filter_line1_disabled),
                    DialogConfig.getInstance().getDialogStyle(),
                    false,
                    (dialog, which) -> {
                        // This handler turns filtering off and returns to the root screen, so the
                        // switch does not stay on without the service.
                        MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.setValue(false);
                        getMainScreen().popToRoot();
                    },
                    getString(android.R.string.cancel),
                    (dialog, which) -> {
                        // open the system accessibility settings
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // The settings screen is started in a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    },
                    getString(android.R.string.ok)
            );
        }

    }

    public final void updatePreferenceState() {
        IkarusCheckBoxPreference webFilterPreference = (IkarusCheckBoxPreference) findViewById(ViewIds.enableWebFiltering);
        // The switch shows the stored value (and stores the user's changes only once it has).
        webFilterPreference.refreshSilently();

        // Shows green when filtering is on or warnings are off, and red only when filtering is off
        // and warnings are wanted (for example, off and wanted gives red).
        if (MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.getValue() ||
                !MalwareDetectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_URL_FILTER.getValue()) {
            webFilterPreference.showGreenWarning();
        } else {
            webFilterPreference.showRedWarning();
        }
    }

    @Override
    public void onStopListening() {
        MalwareDetectionStorage.unregisterObserver(this);
    }

    @Override
    public final void onScreenInit() {
        setScreenTitle(AppStringIds.main_menu_web_filter);

        // Paired with unregisterObserver in onStopListening; each onStart registers again.
        MalwareDetectionStorage.registerKeys(this, getObservedKeys());

        // The switch and toolbar are brought up to date before any dialog is shown.
        refreshWebFilterState();

        showAccessibilityDialog();

        Context context = getContext();
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("WebFilter_screen_init", null);
        }
        super.onScreenInit();

    }

    @Override
    public void onWebFilterDisabled() {
        // Writes the stored value, then refreshes the UI directly rather than waiting for an
        // observer callback.
        MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.setValue(false);

        refreshWebFilterState();

    }

    @Override
    public void onWebFilterEnabled() {
        MalwareDetectionStorage.USER_WANTS_WEB_FILTERING.setValue(true);

        refreshWebFilterState();

    }

    @Override
    public SafetyStatus getToolbarState() {
        return ScreenModels.getWebFilterStatus(getActivity());
    }

    /**
     * Needs the inflated layout, because updatePreferenceState looks up the switch through
     * findViewById.
     */
    public void refreshWebFilterState() {
        refreshToolbar();
        updatePreferenceState();
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.web_filter_screen;
    }
}
