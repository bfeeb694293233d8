/*
 * Runs the settings screen for app monitoring, external storage monitoring and USSD protection,
 * keeping each checkbox's green or orange indicator in step with the stored values. onScreenInit
 * registers this fragment on the malware-detection and USSD storage keys. It hides the USSD
 * section when telephony is missing, forces USSD protection off unless the app is the default USSD
 * handler, and then paints the checkboxes. Storage changes arrive in onKeyChanged6 and
 * onUssdStorageChanged, which post their work to the fragment's Handler. The default-app listener
 * runs between onMainResume and onMainPause, and onStopListening removes both observers.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.commonappcomponents.malwaredetection.MalwareDetectionStorage;
import com.telnolin.android.guicomponents.IkarusTitleWithHelp;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;
import com.telnolin.android.ussd.UssdStorage;

import java.util.ArrayList;
import java.util.List;

public class ObservationFragment extends BaseSettingsScreen implements MalwareDetectionStorage.Observer, UssdStorage.Observer {
    /**
     * A negative check switches the stored USSD protection value off and shows an info dialog
     * built from the same message as getDefaultUssdAppMessage.
     */
    public final DefaultAppListener defaultAppListener = new DefaultAppListener() {
        @Override
        public void onDefaultAppChecked(boolean weAreDefaultApp) {
            if (!weAreDefaultApp) {
                UssdStorage.USER_WANTS_USSD_PROTECTION.setValue(Boolean.FALSE);
                DialogUtils.showInfoDialog(getActivity(), getString(android.R.string.dialog_alert_title), getString(AppStringIds.ikarus_not_default_ussd_app), true);
            }
        }
    };
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment. Both storage callbacks post their work here.
     */
    public final Handler handler = new Handler();
    /**
     * Starts false and is set true in onScreenInit. After that, onUssdStorageChanged re-syncs the
     * warning text on every USSD change.
     */
    public boolean ussdProtectionAllowed;


    /**
     * Not final, so a subclass can supply other text for the dialog shown when USSD protection is
     * switched on.
     */
    public String getDefaultUssdAppMessage() {
        return getString(AppStringIds.ikarus_not_default_ussd_app);
    }

    public final IkarusTitleWithHelp getUssdTitle() {
        return (IkarusTitleWithHelp) findViewById(ViewIds.titleUssdProtection);
    }

    public final TextView getUssdDisabledWarning() {
        return (TextView) findViewById(ViewIds.warningUssdProtectionDisabled);
    }

    public void setUssdProtectionAllowed(boolean enabled) {
        this.ussdProtectionAllowed = enabled;
    }

    public final void setUssdPreferenceVisible(boolean visible) {
        getUssdPreference().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setUssdTitleVisible(boolean visible) {
        getUssdTitle().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A layout without the warning view makes this a no-op instead of a failure.
     */
    public final void setUssdWarningVisible(boolean visible) {
        TextView ussdDisabledWarning = getUssdDisabledWarning();
        if (ussdDisabledWarning != null) {
            ussdDisabledWarning.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateUssdPreference() {
        IkarusCheckBoxPreference ussdPref = (IkarusCheckBoxPreference) findViewById(ViewIds.ussdProtectionPreference);
        if (UssdStorage.USER_WANTS_USSD_PROTECTION.getValue()) {
            ussdPref.showGreenWarning();
        } else {
            ussdPref.showOrangeWarning();
        }
    }

    /**
     * Both monitoring checkboxes stay disabled until Ikarus.isInitialized() returns true. Each
     * shows green while its stored value is true and orange while it is false. The final call
     * repaints the USSD checkbox too, so one call refreshes all three indicators.
     */
    public final void updateMalwarePreferences() {
        IkarusCheckBoxPreference appCheckbox = (IkarusCheckBoxPreference) findViewById(ViewIds.appMonitoringCheckbox);
        appCheckbox.setEnabled(Ikarus.isInitialized());
        if (MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue()) {
            appCheckbox.showGreenWarning();
        } else {
            appCheckbox.showOrangeWarning();
        }
        IkarusCheckBoxPreference storageCheckbox = (IkarusCheckBoxPreference) findViewById(ViewIds.storageMonitoringCheckbox);
        storageCheckbox.setEnabled(Ikarus.isInitialized());
        if (MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.getValue()) {
            storageCheckbox.showGreenWarning();
        } else {
            storageCheckbox.showOrangeWarning();
        }
        updateUssdPreference();
    }

    /**
     * With telephony present and the view found, the warning tracks the stored value: protection
     * false makes it visible, true hides it. Otherwise the warning is forced visible and gets the
     * telephony-unavailable text. When the view is missing, both steps do nothing.
     */
    public final void updateUssdWarning() {
        TextView ussdDisabledWarning = getUssdDisabledWarning();
        if (MonitoringChecker.isTelephonyAvailable(getContext()) && ussdDisabledWarning != null) {
            setUssdWarningVisible(!UssdStorage.USER_WANTS_USSD_PROTECTION.getValue());
        } else {
            setUssdWarningVisible(true);
            if (ussdDisabledWarning != null) {
                ussdDisabledWarning.setText(getContext().getString(AppStringIds.disabled_telephony_not_available));
            }
        }
    }

    @Override
    public final void onStopListening() {
        // Counterpart of the two registrations made in onScreenInit.
        MalwareDetectionStorage.unregisterObserver(this);
        UssdStorage.unregisterObserver(this);
    }

    @Override
    public final void onMainResume() {
        defaultAppListener.start();
    }

    @Override
    public final void onMainPause() {
        defaultAppListener.stop();
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.observation_screen;
    }

    @Override
    public void onUssdStorageChanged(ObservableKey<?, UssdStorage.Observer> key) {
        // Posting defers the dialog and the view changes to the handler's thread, whichever thread
        // changed the storage value.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Protection off leads to disable(). Protection on leads to a two-button dialog:
                // one button turns protection back off, and the other dismisses the dialog and
                // sends a test USSD.
                if (!UssdStorage.USER_WANTS_USSD_PROTECTION.getValue()) {
                    UssdProtectionChecker.disable();
                } else {
                    DialogUtils.showTwoButtonDialog(getActivity(), getString(AppStringIds.main_menu_info), getDefaultUssdAppMessage(), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            UssdStorage.USER_WANTS_USSD_PROTECTION.setValue(Boolean.FALSE);
                            dialogInterface.dismiss();
                        }
                    }, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            UssdProtectionChecker.sendTestUssd();
                        }
                    }, getString(android.R.string.ok));
                }
                // Stays false until onScreenInit has run, so a change arriving earlier only
                // repaints the checkboxes.
                if (ussdProtectionAllowed) {
                    updateUssdWarning();
                }
                // Also refreshes the USSD checkbox indicator, through updateMalwarePreferences.
                updateMalwarePreferences();
            }
        });
    }

    @Override
    public final void onScreenInit() {
        // Observers are registered before the USSD value may be forced off further down, so that
        // change is made while this fragment is already listening.
        showTitle(getString(AppStringIds.menu_settings));
        PreferenceScreenHelper.refreshAll(getView());
        setUssdProtectionAllowed(true);
        MalwareDetectionStorage.registerKeys(this, malwareDetectionKeys());
        UssdStorage.registerKeys(this, ussdDetectionKeys());
        // Without telephony the preference, title and warning are all hidden. With telephony, the
        // warning is synced to the stored value.
        if (!MonitoringChecker.isTelephonyAvailable(getContext())) {
            setUssdPreferenceVisible(false);
            setUssdTitleVisible(false);
            setUssdWarningVisible(false);
        } else if (ussdProtectionAllowed) {
            updateUssdWarning();
        }
        // Protection cannot stay on unless the app is the default USSD handler, so the stored
        // value is reset to false here.
        if (!UssdProtectionChecker.isDefaultApp()) {
            UssdStorage.USER_WANTS_USSD_PROTECTION.setValue(Boolean.FALSE);
        }
        updateMalwarePreferences();
        // FirebaseAnalytics.getInstance needs a Context, so the event is logged only while the
        // fragment is attached to an activity.
        if (getActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            mFirebaseAnalytics.logEvent("Observation_screen_init", null);
        }
    }

    /**
     * Each call builds a fresh list holding the two monitoring keys this fragment observes.
     */
    public static List<ObservableKey<?, MalwareDetectionStorage.Observer>> malwareDetectionKeys() {
        List<ObservableKey<?, MalwareDetectionStorage.Observer>> keys = new ArrayList<>();
        keys.add(MalwareDetectionStorage.USER_WANTS_APP_MONITORING);
        keys.add(MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING);
        return keys;
    }

    public static List<ObservableKey<?, UssdStorage.Observer>> ussdDetectionKeys() {
        List<ObservableKey<?, UssdStorage.Observer>> keys = new ArrayList<>();
        keys.add(UssdStorage.USER_WANTS_USSD_PROTECTION);
        return keys;
    }

    /**
     * Looks up the same view id that updateUssdPreference uses.
     */
    public final IkarusCheckBoxPreference getUssdPreference() {
        return (IkarusCheckBoxPreference) findViewById(ViewIds.ussdProtectionPreference);
    }

    /**
     * Whichever key changed, both stored monitoring values are pushed to Ikarus on the handler
     * thread, and then the checkboxes are repainted.
     */
    @Override
    public final void onKeyChanged6(ObservableKey<?, MalwareDetectionStorage.Observer> key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Ikarus.setAppMonitoring(MalwareDetectionStorage.USER_WANTS_APP_MONITORING.getValue());
                Ikarus.setExternalStorageMonitoring(MalwareDetectionStorage.USER_WANTS_EXTERNAL_STORAGE_MONITORING.getValue());
                ObservationFragment.this.updateMalwarePreferences();
            }
        });
    }
}
