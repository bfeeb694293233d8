/*
 * Runs the theft protection settings screen. It walks the user through setting a password and, in
 * full mode, a PIN, then activates device admin. After that it shows remote-command and SIM-change
 * options whose visibility and warning colors follow the stored state. onScreenInit wires the
 * click handlers and registers this screen on the storage keys from getObservedKeys and on
 * RemoteCommandRegistry; onStopListening removes both registrations. Key, safety and permission
 * callbacks are posted to the handler and end in updateUi, which recomputes every section, the
 * header safety status from getSafetyStatus and the checkbox colors. enablePrivilegedProtection
 * leaves the entered password and PIN in TheftProtectionStorage's static fields, so that updateUi
 * can offer once to send them and then clear them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnolin.android.commonappcomponents.ObservableKey;
import com.telnolin.android.guicomponents.IkarusFragmentHeader;
import com.telnolin.android.guicomponents.IkarusTitleWithHelp;
import com.telnolin.android.guicomponents.PermissionsScreen;
import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Receives storage key changes through onKeyChanged4 and safety and permission events through the
 * two other listener callbacks, and each of them does its work on the handler.
 */
public final class TheftProtectionFragment extends BaseSettingsScreen implements SettingsScreen, TheftProtectionStorage.KeyChangeListener, RemoteCommandRegistry.RegistryListener {
    /**
     * Static registry shared by every instance of the screen; notifyPasswordSet dispatches to each
     * PasswordListener registered here.
     */
    public static final ListenerRegistry2<PasswordListener> passwordListeners = ListenerRegistry2.create();

    /**
     * Storage and registry callbacks post their UI work here, so view updates run on the thread
     * that created this Handler instead of inside the caller. The no-argument constructor binds to
     * that thread's looper.
     */
    public final Handler handler = new Handler();

    /**
     * Set on the first contacts request. Once it is true and Android offers no rationale,
     * checkContactsPermission sends the user to app settings instead of asking again. As an
     * instance field it starts at false for each new instance of the screen.
     */
    private boolean contactsPermissionRequested;

    /**
     * Builds a new list on every call, and onScreenInit registers it with
     * TheftProtectionStorage.addKeyListener. onKeyChanged4 gives extra handling to four of these
     * keys: SIM change detection, SIM change message, the reset SMS flag and the reset SMS sender.
     */
    public static List<ObservableKey<?, TheftProtectionStorage.KeyChangeListener>> getObservedKeys() {
        List<ObservableKey<?, TheftProtectionStorage.KeyChangeListener>> keys = new ArrayList<>();
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_ALARM);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_TRACK);
        keys.add(TheftProtectionStorage.USER_WANTS_REMOTE_WIPE);
        keys.add(TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION);
        keys.add(TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE);
        keys.add(TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS);
        keys.add(TheftProtectionStorage.USER_WANTS_RESPONSE_SMS);
        keys.add(TheftProtectionStorage.RESET_PASSWORD_SMS_ACCEPTED_SENDER);
        keys.add(TheftProtectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION);
        keys.add(TheftProtectionStorage.USE_RC_WHITELIST);
        return keys;
    }

    /**
     * Must run after TheftProtectionStorage.password is assigned, because each listener receives
     * that static value at dispatch time; enablePrivilegedProtection assigns it just before
     * calling this. The context comes from AppBase's current activity rather than from a fragment
     * instance, which is what lets this method be static.
     */
    public static void notifyPasswordSet() {
        passwordListeners.dispatch(new ListenerRegistry2.ListenerCallback<PasswordListener>() {
            @Override
            public void invoke(PasswordListener passwordListener) {
                passwordListener.onPasswordSet(AppBase.getCurrentActivity().getApplicationContext(), TheftProtectionStorage.password);
            }
        });
    }

    /**
     * Reads a string-array resource into a set; duplicate entries in the array collapse into one.
     */
    public final Set<String> getStringSet(int resId) {
        return new HashSet<>(Arrays.asList(getResources().getStringArray(resId)));
    }

    /**
     * These six getters look the view up again on every call instead of caching it.
     */
    public final Button getCreatePinButton() {
        return (Button) findViewById(ResourceIds.createPinButton);
    }

    public final Button getEnableButton() {
        return (Button) findViewById(ResourceIds.enableTheftProtectionButton);
    }

    public final View getSetupContainer() {
        return findViewById(ResourceIds.initialSetupContainer);
    }

    public final View getPinLayout() {
        return findViewById(ResourceIds.pin_layout);
    }

    public final Button getResetButton() {
        return (Button) findViewById(ResourceIds.buttonResetTheftProtection);
    }

    public final View getResetView() {
        return findViewById(ResourceIds.resetTheftProtectionView);
    }

    /**
     * Request code 47 is the contacts request from checkContactsPermission, and 48 is the
     * SMS/location request from enablePrivilegedProtection.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 47:
                // An empty result array, as Android delivers for an interrupted request, or a
                // first result other than PERMISSION_GRANTED (0) leaves the user on this screen.
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    return;
                }
                navigateTo(ContactListScreen.class);
                return;
            case 48:
                // PermissionChecker judges all results and is given the manual-grant message. On
                // success the enable flow starts over, so the password and PIN fields are
                // validated again.
                if (PermissionChecker.handlePermissionResult(getActivity(), permissions, grantResults, getString(StringResourceIds2.grant_permissions_manually))) {
                    enablePrivilegedProtection();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void openCreatePinScreen() {
        navigateTo(CreatePinScreen.class);
    }

    /**
     * Runs when the enable button is tapped. In full mode the SMS and location permissions must be
     * present first; without them it only requests the denied ones under code 48, and
     * onRequestPermissionsResult calls back here once they are granted. On every path, including
     * the permission-only one, the method ends by hiding the soft keyboard.
     */
    public final void enablePrivilegedProtection() {
        // Device admin explanation: a permission sentence followed by an information sentence,
        // each picked by full mode versus the SIM-change-only variant.
        String deviceAdminExplanation = (AppBase.isFullTheftProtection() ? getString(StringResourceIds2.device_admin_permission) : getString(StringResourceIds2.device_admin_permission_only_sim_change_detection)) + (AppBase.isFullTheftProtection() ? getString(StringResourceIds2.device_admin_information) : getString(StringResourceIds2.device_admin_information_only_sim_change_detection));
        if (!AppBase.isFullTheftProtection() || PermissionChecker.hasSmsAndLocationPermissions(getContext())) {
            // The password is saved as soon as it validates, before the PIN has been checked. That
            // is why a later PIN failure ends in ProtectionState.reset below.
            boolean passwordEntered = PasswordHelper.validatePassword(getActivity(), new ErrorShakePresenter(this));
            if (passwordEntered) {
                ProtectionState.savePassword(getActivity(), PasswordHelper.getPassword(this));
                // With app blocking, the same password also goes to PackageValidator, and blocking
                // is switched on and monitored.
                if (AppBase.hasAppBlocking()) {
                    PackageValidator.storePassword(PasswordHelper.getPassword(this), getActivity());
                    AppBlocker.setBlockingEnabled(true);
                    AppBlocker.startMonitoring();
                }
            }
            // Short-circuit order matters here. The PIN is checked only in full mode and only
            // after a valid password, so a bad password raises no PIN error. Outside full mode
            // pinEntered is always false.
            boolean pinEntered = AppBase.isFullTheftProtection() && passwordEntered && PinFieldHelper.checkPin(getActivity(), new PinListener(this));
            if (pinEntered) {
                RemoteControlState.savePin(getActivity(), PinFieldHelper.getPinText(this));
            } else if (AppBase.isFullTheftProtection()) {
                passwordEntered = false;
            }
            if (passwordEntered) {
                // These static copies are what notifyPasswordSet dispatches and what updateUi
                // later offers to send; updateUi clears them right after showing that offer.
                TheftProtectionStorage.password = PasswordHelper.getPassword(this);
                if (AppBase.isFullTheftProtection()) {
                    TheftProtectionStorage.pin = PinFieldHelper.getPinText(this);
                }
                notifyPasswordSet();
                // The result comes back in onActivityResultInner under request code 1216.
                AdminActivityLauncher.launch(getActivity(), 1216, deviceAdminExplanation);
            } else {
                // Reached whenever the password or PIN step failed, including the case where the
                // password was already saved above.
                ProtectionState.reset(getActivity());
            }
        } else {
            requestPermissions(PermissionChecker.getDeniedPermissions(getContext()), 48);
        }
        ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(getSetupContainer().getWindowToken(), 0);
    }

    /**
     * Counterpart of the two registrations at the end of onScreenInit. Without it, key changes and
     * registry events would keep posting updates for this screen.
     */
    @Override
    public void onStopListening() {
        TheftProtectionStorage.removeKeyListener(this);
        RemoteCommandRegistry.removeListener(this);
    }

    /**
     * The reset button does not reset directly; it opens a SetupDialog bound to this screen.
     */
    public final void showPinDialog() {
        new SetupDialog(getContext(), this).show();
    }

    /**
     * Three outcomes. If the permission is granted, the contact list opens. On the first request,
     * or when Android says a rationale should be shown, it asks again with code 47. Otherwise a
     * toast appears and the app's system details page opens, because asking again would show no
     * prompt.
     */
    public final void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            navigateTo(ContactListScreen.class);
        } else if (!contactsPermissionRequested || shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
            contactsPermissionRequested = true;
            requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 47);
        } else {
            Toast.makeText(getContext(), getString(StringResourceIds2.grant_permissions_manually), Toast.LENGTH_LONG).show();
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            i.setData(uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * Only a successful device admin activation (code 1216) is handled; a cancelled activation
     * leaves the screen as it was. The work is posted, so it runs after this result callback
     * returns.
     */
    @Override
    public void onActivityResultInner(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1216 && resultCode == Activity.RESULT_OK) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the typed secrets, hides setup and shows the options for the current
                    // mode. The final updateUi then recomputes every section from stored state.
                    resetPasswordInputs();
                    setSetupVisibility(false);
                    setCheckboxesVisibility(AppBase.isFullTheftProtection());
                    setSimProtectionCheckboxVisibility(true);
                    setResetViewVisibility(!AppBase.hasAppBlocking());
                    updateUi();
                }
            });
        }
    }

    /**
     * Clears both password fields and both PIN fields, so typed secrets do not stay on screen
     * after setup or after each init.
     */
    public final void resetPasswordInputs() {
        EditText et1 = (EditText) findViewById(ResourceIds.editTextPassword);
        EditText et2 = (EditText) findViewById(ResourceIds.editTextPassword2);
        EditText et3 = (EditText) findViewById(ResourceIds.editTextPin);
        EditText et4 = (EditText) findViewById(ResourceIds.editTextPin2);
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
    }

    /**
     * Acts only on devices without telephony. The four remote checkboxes are disabled, and their
     * notes appear only in full mode (0 is VISIBLE, 8 is GONE). The reset, SIM protection and SIM
     * change SMS views are hidden.
     */
    public final void disableRemoteControls() {
        if (!MonitoringChecker.isTelephonyAvailable(getActivity())) {
            findViewById(ResourceIds.remoteAlarm).setEnabled(false);
            findViewById(ResourceIds.disabledAlarm).setVisibility(AppBase.isFullTheftProtection() ? 0 : 8);
            findViewById(ResourceIds.remoteLock).setEnabled(false);
            findViewById(ResourceIds.disabledLock).setVisibility(AppBase.isFullTheftProtection() ? 0 : 8);
            findViewById(ResourceIds.remoteTrack).setEnabled(false);
            findViewById(ResourceIds.disabledTrack).setVisibility(AppBase.isFullTheftProtection() ? 0 : 8);
            findViewById(ResourceIds.remoteWipe).setEnabled(false);
            findViewById(ResourceIds.disabledWipe).setVisibility(!AppBase.isFullTheftProtection() ? 8 : 0);
            findViewById(ResourceIds.resetTheftProtectionView).setVisibility(View.GONE);
            findViewById(ResourceIds.simProtection).setVisibility(View.GONE);
            findViewById(ResourceIds.simChangeSms).setVisibility(View.GONE);
        }
    }

    /**
     * Called only from onScreenInit and only in full mode; both texts come from the
     * TheftProtectionText singleton.
     */
    public final void showPinNeededText() {
        ((TextView) findViewById(ResourceIds.textViewPinNeeded)).setText(TheftProtectionText.getInstance().getPinNeededText());
        getCreatePinButton().setText(TheftProtectionText.getInstance().getCreatePinButtonText());
    }

    @Override
    public int getLayoutResId() {
        return LayoutResourceIds.theft_protection_screen;
    }

    /**
     * remoteCommandHelp is a format string with one placeholder. When remoteCommandHelpText is
     * nonzero, that command string fills the placeholder; when it is 0, the string is used
     * unformatted. The information text is appended after a space, and the result is parsed as
     * HTML for the title view with the given id.
     */
    public final void setHelpText(String remoteCommandHelp, int remoteCommandHelpText, int information, int id) {
        IkarusTitleWithHelp titleHelp = (IkarusTitleWithHelp) findViewById(id);
        if (remoteCommandHelpText != 0) {
            titleHelp.setHelpText(Html.fromHtml(String.format(remoteCommandHelp, new Object[]{getString(remoteCommandHelpText)}) + " " + getString(information)));
        } else {
            titleHelp.setHelpText(Html.fromHtml(remoteCommandHelp + " " + getString(information)));
        }
    }

    /**
     * All four commands share the same intro string; each call pairs a command name, its body text
     * and the title view that shows it.
     */
    public final void showRemoteCommandHelp() {
        String remoteCommandHelp = getString(StringResourceIds2.information_remotecommand_start);
        setHelpText(remoteCommandHelp, StringResourceIds2.remote_command_lock, StringResourceIds2.information_remotelock_body, ResourceIds.title_with_help_lock_body);
        setHelpText(remoteCommandHelp, StringResourceIds2.remote_command_alarm, StringResourceIds2.information_remotealarm_body, ResourceIds.title_with_help_alarm_body);
        setHelpText(remoteCommandHelp, StringResourceIds2.remote_command_locate, StringResourceIds2.information_remotelocate_body, ResourceIds.title_with_help_locate_body);
        setHelpText(remoteCommandHelp, StringResourceIds2.remote_command_wipe, StringResourceIds2.information_remotewipe_body, ResourceIds.title_with_help_wipe_body);
    }

    /**
     * Like the other visibility helpers, true maps to VISIBLE (0) and false to GONE (8), so hidden
     * sections take no space.
     */
    public final void setCheckboxesVisibility(boolean visible) {
        findViewById(ResourceIds.theftProtectionCheckboxes).setVisibility(visible ? 0 : 8);
    }

    public final void setEnableButtonVisibility(boolean visible) {
        getEnableButton().setVisibility(visible ? 0 : 8);
    }

    @Override
    public void onScreenInit() {
        showTitle(getString(StringResourceIds2.main_menu_theft_protection));
        // Refreshes the preference widgets in this view before the rest of init reads or changes
        // them.
        PreferenceScreenHelper.refreshAll(getView());
        boolean passwordSet = ProtectionState.isPasswordSet(getContext());
        // Type 1 counts as having a PIN, so in that mode only the password decides the checks
        // below.
        boolean pinSet = AppBase.getTheftProtectionType() == 1 || RemoteControlState.isPinSet(getContext());
        String deviceAdminExplanation = (AppBase.isFullTheftProtection() ? getString(StringResourceIds2.device_admin_permission) : getString(StringResourceIds2.device_admin_permission_only_sim_change_detection)) + (AppBase.isFullTheftProtection() ? getString(StringResourceIds2.device_admin_information) : getString(StringResourceIds2.device_admin_information_only_sim_change_detection));
        // If setup is finished but device admin is inactive, activation is requested straight
        // away. If admin is active in full mode but SMS/location permissions are missing, the
        // PermissionsScreen activity opens instead.
        if (passwordSet && pinSet && !DeviceAdminState.isActive(getActivity())) {
            AdminActivityLauncher.launch(getActivity(), 1216, deviceAdminExplanation);
        } else if (passwordSet && pinSet && DeviceAdminState.isActive(getContext())) {
            if (AppBase.isFullTheftProtection() && !PermissionChecker.hasSmsAndLocationPermissions(getContext())) {
                getActivity().startActivity(new Intent(getActivity(), PermissionsScreen.class));
            }
        }
        // The create-PIN button and its text are set up only in full mode.
        if (AppBase.isFullTheftProtection()) {
            getCreatePinButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCreatePinScreen();
                }
            });
            showPinNeededText();
        }
        getEnableButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enablePrivilegedProtection();
            }
        });
        getResetButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPinDialog();
            }
        });
        // Depends only on telephony support, so it can run before the listeners are added.
        disableRemoteControls();
        showRemoteCommandHelp();
        // Registered here and removed in onStopListening; the observed keys come from
        // getObservedKeys.
        TheftProtectionStorage.addKeyListener(this, getObservedKeys());
        RemoteCommandRegistry.addListener(this);
        ((Button) findViewById(ResourceIds.goToContactList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkContactsPermission();
            }
        });
        // First-run guidance. With nothing set, an intro dialog appears, with a longer text when
        // app blocking exists. With only a password set, a dialog says the PIN is missing. In type
        // 1 pinSet is always true, so neither dialog appears.
        if (!passwordSet && !pinSet) {
            DialogUtils.showInfoDialog(getContext(), getString(StringResourceIds2.main_menu_theft_protection), getString(AppBase.hasAppBlocking() ? StringResourceIds2.theft_protection_pw_pin_description_full : StringResourceIds2.theft_protection_pw_pin_description), false);
        } else if (passwordSet && !pinSet) {
            DialogUtils.showInfoDialog(getActivity(), TheftProtectionText.getInstance().getPinMissingTitle(), TheftProtectionText.getInstance().getPinMissingMessage(), false);
        }
        // Inputs are cleared before updateUi decides which sections are shown.
        resetPasswordInputs();
        updateUi();
        // Guarded because getContext returns null while the fragment is not attached.
        if (getContext() != null) {
            FirebaseAnalytics.getInstance(getContext()).logEvent("TheftProtection_screen_init", null);
        }
        // Header text: type 1 gets its SIM detection text. Otherwise API 24 (Android 7.0) and
        // above get their own text, and older versions keep the layout's default.
        if (AppBase.getTheftProtectionType() == 1) {
            ((IkarusFragmentHeader) findViewById(ResourceIds.fragmentHeader)).setDescription(getString(StringResourceIds2.theft_protection_header_text_with_sim_detection));
        } else if (Build.VERSION.SDK_INT >= 24) {
            ((IkarusFragmentHeader) findViewById(ResourceIds.fragmentHeader)).setDescription(getString(StringResourceIds2.theft_protection_header_text_above_android_n));
        }
    }

    /**
     * Example: visible true outside full mode → setup container VISIBLE and PIN layout GONE.
     * visible false hides both in every mode.
     */
    public final void setSetupVisibility(boolean visible) {
        int i;
        int i2 = 0;
        View setupContainer = getSetupContainer();
        if (visible) {
            i = 0;
        } else {
            i = 8;
        }
        setupContainer.setVisibility(i);
        View pinLayout = getPinLayout();
        if (!visible || !AppBase.isFullTheftProtection()) {
            i2 = 8;
        }
        pinLayout.setVisibility(i2);
    }

    /**
     * The refresh is posted to the handler instead of running inside this callback.
     */
    @Override
    public void onSafetyStateChanged(Context context) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                updateUi();
            }
        });
    }

    /**
     * updateUi shows this only in full mode, when a password exists but no PIN does.
     */
    public final void setPinNeededVisibility(boolean visible) {
        findViewById(ResourceIds.pinNeeded).setVisibility(visible ? 0 : 8);
    }

    public final void setResetViewVisibility(boolean visible) {
        getResetView().setVisibility(visible ? 0 : 8);
    }

    public final void setSimProtectionCheckboxVisibility(boolean visible) {
        findViewById(ResourceIds.simProtectionCheckbox).setVisibility(visible ? 0 : 8);
    }

    /**
     * updateUi ties this directly to USE_RC_WHITELIST.
     */
    public final void setWhitelistVisibility(boolean visible) {
        findViewById(ResourceIds.editWhitelistView).setVisibility(visible ? 0 : 8);
    }

    /**
     * Runs after ALLOW_RESET_PASSWORD_SMS changes. The guard means turning the option off opens no
     * dialog, so this dialog's own resets to false do not reopen it.
     */
    public final void askResetSmsSender() {
        if (TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.getValue().booleanValue()) {
            final EditText input = new EditText(getContext());
            // Input type 3 is the phone-number keyboard, and the field starts with the previously
            // saved sender.
            input.setInputType(3);
            input.setText(TheftProtectionStorage.RESET_PASSWORD_SMS_ACCEPTED_SENDER.getValue());
            DialogUtils.showViewDialog(getContext(), getString(StringResourceIds2.reset_password_accepted_sender), true, input, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String senderNumber = input.getText().toString();
                    TheftProtectionStorage.RESET_PASSWORD_SMS_ACCEPTED_SENDER.setValue(input.getText().toString());
                    // An empty sender switches the option back off, because applyResetSmsFilter
                    // installs nothing without a sender. refreshSilently is then called on the
                    // checkbox so it shows the stored false.
                    if (senderNumber.length() == 0) {
                        TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.setValue(Boolean.valueOf(false));
                        ((IkarusCheckBoxPreference) TheftProtectionFragment.this.findViewById(ResourceIds.resetPasswordSms)).refreshSilently();
                    }
                }
            }, getString(StringResourceIds2.answersms_savebutton), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancelling also switches the option back off before closing the dialog.
                    TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.setValue(Boolean.valueOf(false));
                    ((IkarusCheckBoxPreference) TheftProtectionFragment.this.findViewById(ResourceIds.resetPasswordSms)).refreshSilently();
                    dialog.cancel();
                }
            }, getString(StringResourceIds2.button_cancel));
        }
    }

    /**
     * Every key change first refreshes the SIM password warning, the location warning and the
     * whole UI. It then handles four keys, compared by reference against the storage constants;
     * other keys get only the refresh.
     */
    @Override
    public void onKeyChanged4(final ObservableKey<?, TheftProtectionStorage.KeyChangeListener> key) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                TheftProtectionFragment.this.updateSimPasswordWarningView();
                TheftProtectionFragment.this.updateLocationServicesWarning();
                TheftProtectionFragment.this.updateUi();
                if (key == TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION) {
                    TheftProtectionFragment.this.updateSimChangeSms();
                } else if (key == TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE) {
                    TheftProtectionFragment.this.askSimChangeMessage();
                } else if (key == TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS) {
                    TheftProtectionFragment.this.askResetSmsSender();
                } else if (key == TheftProtectionStorage.RESET_PASSWORD_SMS_ACCEPTED_SENDER) {
                    // A new or cleared sender rebuilds the SMS reset filter.
                    TheftProtectionFragment.this.applyResetSmsFilter();
                }
            }
        });
    }

    /**
     * Warns only when remote tracking is wanted but location services are off, and tapping the
     * warning opens the system location settings. Each visible refresh sets a new click listener
     * that replaces the previous one.
     */
    public final void updateLocationServicesWarning() {
        TextView view = (TextView) findViewById(ResourceIds.locationServicesWarning);
        if (TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue().booleanValue() && !PermissionChecker.isLocationEnabled(getActivity())) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivity(intent);
                }
            });
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Builds a filter only when the option is on and a sender is stored; otherwise it passes null
     * to ResetSmsController.
     */
    public final void applyResetSmsFilter() {
        SmsResetFilter resetFilter = null;
        if (TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.getValue().booleanValue() && TheftProtectionStorage.RESET_PASSWORD_SMS_ACCEPTED_SENDER.getValue().length() > 0) {
            resetFilter = new SmsResetFilter() {
                // Returns false when the SMS was a reset command from the accepted sender and has been handled.
                @Override
                public boolean onSmsReceived(Context context, String address, String messageBody) {
                    // The flag is checked again on receipt, because it can change after the filter
                    // is installed. PhoneNumberUtils.compare matches numbers despite formatting
                    // separators. The body is lowercased in the default locale and must equal an
                    // arr_remote_command_reset entry exactly, so extra words or spaces prevent a
                    // match.
                    if (TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.getValue().booleanValue() && address != null && PhoneNumberUtils.compare(TheftProtectionStorage.RESET_PASSWORD_SMS_ACCEPTED_SENDER.getValue(), address) && messageBody != null && new HashSet<>(Arrays.asList(context.getResources().getStringArray(ArrayResourceIds.arr_remote_command_reset))).contains(messageBody.toLowerCase(Locale.getDefault()))) {
                        // Resets protection and unlocks the device before returning false.
                        TheftProtectionReset.resetTheftProtection(context);
                        ProtectionResetter.unlockDevice();
                        return false;
                    }
                    return true;
                }
            };
        }
        ResetSmsController.setFilter(resetFilter);
    }

    /**
     * Posted like the safety callback, so the refresh runs on the handler.
     */
    @Override
    public void onPermissionStateChanged(Context context) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                updateUi();
            }
        });
    }

    /**
     * Same pattern as askResetSmsSender, but for the number that gets a message when the SIM
     * changes; input type 2 gives a numeric keyboard.
     */
    public final void askSimChangeMessage() {
        if (TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE.getValue().booleanValue()) {
            final EditText input = new EditText(getContext());
            input.setInputType(2);
            input.setText(TheftProtectionStorage.SIM_CHANGE_MESSAGE_PHONE_NUMBER.getValue());
            FrameLayout parent = new FrameLayout(getContext());
            // MATCH_PARENT width and WRAP_CONTENT height. The field is wrapped in a FrameLayout so
            // it can have side margins inside the dialog.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
            // 15 dp is converted to pixels for the screen density and truncated, for example 30 px
            // at density 2.0. The value is used for both the left and right margins.
            lp.rightMargin = lp.leftMargin = (int) TypedValue.applyDimension(1, 15.0f, getResources().getDisplayMetrics());
            input.setLayoutParams(lp);
            parent.addView(input);
            DialogUtils.showViewDialog(getContext(), getString(StringResourceIds2.sim_changed_message_recipient), true, parent, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String recipient = input.getText().toString();
                    TheftProtectionStorage.SIM_CHANGE_MESSAGE_PHONE_NUMBER.setValue(input.getText().toString());
                    if (recipient.length() == 0) {
                        TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE.setValue(Boolean.valueOf(false));
                        ((IkarusCheckBoxPreference) TheftProtectionFragment.this.findViewById(ResourceIds.simChangeSms)).refreshSilently();
                    }
                    // Both buttons end by reapplying the SMS reset filter after the stored values
                    // change.
                    TheftProtectionFragment.this.applyResetSmsFilter();
                }
            }, getString(StringResourceIds2.answersms_savebutton), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE.setValue(Boolean.valueOf(false));
                    ((IkarusCheckBoxPreference) TheftProtectionFragment.this.findViewById(ResourceIds.simChangeSms)).refreshSilently();
                    TheftProtectionFragment.this.applyResetSmsFilter();
                    dialog.cancel();
                }
            }, getString(StringResourceIds2.button_cancel));
        }
    }

    /**
     * With warnings turned off, the result is SAFE with the status_safe text. Otherwise setup
     * problems are checked first, and only when none is found are the optional features checked.
     */
    public SafetyStatus getSafetyStatus() {
        boolean foundProblem = false;
        List<String> problemList = new ArrayList<>();
        SafetyLevel safetyLevel = null;
        if (TheftProtectionStorage.USER_WANTS_WARNINGS_FOR_DISABLED_THEFT_PROTECTION.getValue().booleanValue()) {
            boolean passwordSet = ProtectionState.isPasswordSet(getContext());
            boolean pinSet = AppBase.getTheftProtectionType() == 1 || RemoteControlState.isPinSet(getContext());
            // Full mode without SMS/location permissions is the only NOT_SAFE case, and it adds no
            // message.
            if (AppBase.isFullTheftProtection() && !PermissionChecker.hasSmsAndLocationPermissions(getContext())) {
                safetyLevel = SafetyLevel.NOT_SAFE;
                foundProblem = true;
            } else if (passwordSet || pinSet) {
                if (!passwordSet) {
                    safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                    problemList.add(getString(StringResourceIds2.no_password_defined));
                    foundProblem = true;
                }
                if (!pinSet) {
                    safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                    problemList.add(getString(StringResourceIds2.no_pin_defined));
                    foundProblem = true;
                }
                if (!DeviceAdminState.isActive(getActivity())) {
                    safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                    problemList.add(getString(StringResourceIds2.system_status_device_admin_not_enabled));
                    foundProblem = true;
                }
            } else {
                // Nothing set at all: PARTIALLY_SAFE with no message.
                safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                foundProblem = true;
            }
            // Each optional feature lowers the level to PARTIALLY_SAFE with its own message but
            // leaves foundProblem unset. The remote command, response SMS, location and whitelist
            // checks run only in full mode; the SIM change detection check runs in every mode.
            if (!foundProblem) {
                if (AppBase.isFullTheftProtection()) {
                    if (!TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue().booleanValue() || !TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue().booleanValue() || !TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue().booleanValue() || !TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue().booleanValue()) {
                        safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                        problemList.add(getString(StringResourceIds2.not_all_rc_commands_enabled));
                    }
                    if (!TheftProtectionStorage.USER_WANTS_RESPONSE_SMS.getValue().booleanValue()) {
                        safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                        problemList.add(getString(StringResourceIds2.responce_sms_disabled));
                    }
                    if (TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue().booleanValue() && !PermissionChecker.isLocationEnabled(getActivity())) {
                        safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                        problemList.add(getString(StringResourceIds2.not_all_location_services_enabled));
                    }
                    // An enabled whitelist with no entries counts as a problem.
                    if (TheftProtectionStorage.USE_RC_WHITELIST.getValue().booleanValue() && WhitelistStore.getInstance().getWhitelistCount() == 0) {
                        safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                        problemList.add(getString(StringResourceIds2.whitelist_empty));
                    }
                }
                if (!TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue().booleanValue()) {
                    safetyLevel = SafetyLevel.PARTIALLY_SAFE;
                    problemList.add(getString(StringResourceIds2.main_screen_theft_protection_sim_disabled));
                }
            }
        }
        // A path that never picked a level ends as SAFE, with status_safe as its message.
        if (safetyLevel == null) {
            safetyLevel = SafetyLevel.SAFE;
            problemList.add(getString(StringResourceIds2.status_safe));
        }
        return new SafetyStatus(safetyLevel, problemList);
    }

    /**
     * The SIM change SMS option shows only in full mode with SIM change detection on.
     */
    public final void updateSimChangeSms() {
        int i;
        View simChangeSms = findViewById(ResourceIds.simChangeSms);
        if (AppBase.isFullTheftProtection() && TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue().booleanValue()) {
            i = 0;
        } else {
            i = 8;
        }
        simChangeSms.setVisibility(i);
    }

    /**
     * The SIM password warning follows SIM change detection directly.
     */
    public final void updateSimPasswordWarningView() {
        ((TextView) findViewById(ResourceIds.simPasswordWarning)).setVisibility(TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue().booleanValue() ? 0 : 8);
    }

    /**
     * Marks each option green when enabled and orange when not. The remote command options are
     * handled only in full mode; SIM protection is handled in every mode.
     */
    public final void updateCheckboxStates() {
        IkarusCheckBoxPreference remoteAlarm = (IkarusCheckBoxPreference) findViewById(ResourceIds.remoteAlarm);
        if (AppBase.isFullTheftProtection()) {
            if (TheftProtectionStorage.USER_WANTS_RESPONSE_SMS.getValue().booleanValue()) {
                remoteAlarm.showGreenWarning();
            } else {
                remoteAlarm.showOrangeWarning();
            }
            if (TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue().booleanValue()) {
                remoteAlarm.showGreenWarning();
            } else {
                remoteAlarm.showOrangeWarning();
            }
            IkarusCheckBoxPreference remoteLock = (IkarusCheckBoxPreference) findViewById(ResourceIds.remoteLock);
            if (TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue().booleanValue()) {
                remoteLock.showGreenWarning();
            } else {
                remoteLock.showOrangeWarning();
            }
            IkarusCheckBoxPreference remoteTrack = (IkarusCheckBoxPreference) findViewById(ResourceIds.remoteTrack);
            if (TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue().booleanValue()) {
                remoteTrack.showGreenWarning();
            } else {
                remoteTrack.showOrangeWarning();
            }
            IkarusCheckBoxPreference remoteWipe = (IkarusCheckBoxPreference) findViewById(ResourceIds.remoteWipe);
            if (TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue().booleanValue()) {
                remoteWipe.showGreenWarning();
            } else {
                remoteWipe.showOrangeWarning();
            }
        }
        IkarusCheckBoxPreference simprotection = (IkarusCheckBoxPreference) findViewById(ResourceIds.simProtection);
        if (TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue().booleanValue()) {
            simprotection.showGreenWarning();
        } else {
            simprotection.showOrangeWarning();
        }
    }

    /**
     * Shows the safety level and its messages in the screen's header.
     */
    public final void updateSafetyStatus() {
        // Icon: check for SAFE, exclamation for NOT_SAFE and warning for any other level.
        // requireContext throws if the fragment is detached.
        SafetyStatus safetyStatus = getSafetyStatus();
        IkarusFragmentHeader header = (IkarusFragmentHeader) findViewById(ResourceIds.fragmentHeader);
        header.setSafetyStatusDescription(safetyStatus.getMessages());
        header.setSafetyStatusIcon(ContextCompat.getDrawable(requireContext(), safetyStatus.getLevel() == SafetyLevel.SAFE ? ResourceIcons.icon_check : safetyStatus.getLevel() == SafetyLevel.NOT_SAFE ? ResourceIcons.icon_exclamation : ResourceIcons.icon_warning));
    }

    /**
     * Recomputes every section from stored state; the key, safety and permission callbacks, the
     * admin result and onScreenInit all end here.
     */
    public void updateUi() {
        boolean passwordSet = ProtectionState.isPasswordSet(getContext());
        boolean pinSet = RemoteControlState.isPinSet(getContext());
        // Setup shows while no password exists, except outside full mode when a PIN is already
        // stored. Example: full mode with nothing set → setup visible; once a password is set →
        // setup hidden.
        setSetupVisibility(!passwordSet && (!pinSet || AppBase.isFullTheftProtection()));
        setPinNeededVisibility(passwordSet && !pinSet && AppBase.isFullTheftProtection());
        // The enable button shows when neither a PIN nor a password is stored, or whenever device
        // admin is inactive.
        setEnableButtonVisibility(!RemoteControlState.isPinSet(getActivity()) && !ProtectionState.isPasswordSet(getActivity()) || !DeviceAdminState.isActive(getContext()));
        // Protection options need full mode, both secrets and active device admin. Outside full
        // mode the SIM checkbox needs only a password and active admin. The reset view follows the
        // same rule, except that it stays hidden whenever app blocking exists.
        setCheckboxesVisibility(AppBase.isFullTheftProtection() && passwordSet && pinSet && DeviceAdminState.isActive(getActivity()));
        setSimProtectionCheckboxVisibility(AppBase.isFullTheftProtection() && passwordSet && pinSet && DeviceAdminState.isActive(getActivity()) || !AppBase.isFullTheftProtection() && passwordSet && DeviceAdminState.isActive(getActivity()));
        setResetViewVisibility(!AppBase.hasAppBlocking() && (AppBase.isFullTheftProtection() && passwordSet && pinSet && DeviceAdminState.isActive(getActivity()) || !AppBase.isFullTheftProtection() && passwordSet && DeviceAdminState.isActive(getActivity())));
        setWhitelistVisibility(TheftProtectionStorage.USE_RC_WHITELIST.getValue().booleanValue());
        updateSimPasswordWarningView();
        updateLocationServicesWarning();
        updateSimChangeSms();
        updateSafetyStatus();
        updateCheckboxStates();
        // Offers the send dialog only while the static password and PIN from
        // enablePrivilegedProtection are still held. They are copied into locals for the click
        // handler and cleared right after the dialog is shown, so later refreshes do not offer it
        // again.
        if (AppBase.hasInstructionMailForTheftProtection() && AppBase.isFullTheftProtection() && passwordSet && pinSet && TheftProtectionStorage.password != null && TheftProtectionStorage.pin != null && DeviceAdminState.isActive(getContext())) {
            final String password = TheftProtectionStorage.password;
            final String pin = TheftProtectionStorage.pin;
            DialogUtils.showDialogWithCancel(getContext(), "", getString(StringResourceIds2.send_password_and_pin_description), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new PasswordSender(getContext()).sendPasswordAndPin(password, pin);
                    dialog.dismiss();
                }
            }, getString(StringResourceIds2.send_password_and_pin));
            TheftProtectionStorage.password = null;
            TheftProtectionStorage.pin = null;
        } else if (AppBase.hasInstructionMailForTheftProtection() && AppBase.getTheftProtectionType() == 1 && passwordSet && TheftProtectionStorage.password != null && DeviceAdminState.isActive(getContext())) {
            final String password = TheftProtectionStorage.password;
            DialogUtils.showDialogWithCancel(getContext(), "", getString(StringResourceIds2.send_password_and_pin_description), true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new PasswordSender(getContext()).sendPassword(password);
                    dialog.dismiss();
                }
            }, getString(StringResourceIds2.send_password_and_pin));
            TheftProtectionStorage.password = null;
            TheftProtectionStorage.pin = null;
        }
    }
}
