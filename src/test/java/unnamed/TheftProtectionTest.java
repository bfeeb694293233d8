package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolin.android.guicomponents.preferences.IkarusCheckBoxPreference;
import com.telnolin.android.mdm.MdmStorage;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Theft protection, each job from the app's start (AppHost). The app runs unlicensed, so the
 * protection level is NONE and FeatureController.applyTheftProtection switches every remote
 * command off; the tests switch on what it switches on past that gate.
 */
@RunWith(RobolectricTestRunner.class)
public class TheftProtectionTest {
    static final String OWNER = "+436641234567";
    static final String PIN = "pin2468";

    Application app;
    MainScreenActivity main;

    @Before
    public void startSetUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test is a fresh process start: the device locker and the whitelist database that
        // the app keeps for its process life are let go of the last test's application. (The
        // storage keys keep the first test's context for the JVM's life: each test sets those
        // it relies on.)
        ProtectionResetter.appContext = null;
        WhitelistStore.instance = null;
        AppHost.completeSetup();
    }

    /** Theft protection as its screen leaves it: password, PIN, device admin, whitelist. */
    void setUpProtection() {
        ProtectionState.savePassword(app, "secret1");
        RemoteControlState.savePin(app, PIN);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(DeviceAdminState.getAdminComponent(app));
        TheftProtectionStorage.USE_RC_WHITELIST.setValue(true);
    }

    void startApp() throws Exception {
        main = (MainScreenActivity) AppHost.followFrom(AppHost.launchIntent());
    }

    /** The SMS_RECEIVED broadcast of the radio: one SMS-DELIVER PDU in GSM 7-bit. */
    void receiveSms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x62, 0x21, 0x41, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        pdu.write(text.length());
        int bits = 0;
        int buffer = 0;
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(buffer & 0xFF);
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer SMS, sent on a thread of its own; null when none comes within 4 s. */
    static ShadowSmsManager.TextSmsParams awaitSentSms() throws InterruptedException {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        for (int i = 0; i < 200 && sms.getLastSentTextMessageParams() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        sms.clearLastSentTextMessageParams();
        return sent;
    }

    boolean keyguardLocked() {
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Test
    public void lockSmsFromWhitelistedNumberWithRightPinLocksAndAnswersAndUnlockAsksForANewScreenLock() throws Exception {
        setUpProtection();
        WhitelistStore.getInstance().addNumber(new PhoneNumber(OWNER));
        startApp();
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        FeatureController.theftProtection.setLockEnabled(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());

        receiveSms("+436649999999", "lock " + PIN);
        receiveSms(OWNER, "lock wrong123");
        assertNull(awaitSentSms());
        assertFalse(keyguardLocked());

        // The owner's number as the network may show it: without the country code.
        receiveSms("06641234567", "LOCK " + PIN);
        ShadowSmsManager.TextSmsParams answer = awaitSentSms();
        assertEquals("06641234567", answer.getDestinationAddress());
        assertEquals(TheftProtectionText.getInstance().getLockSuccessMessage(), answer.getText());
        assertTrue(keyguardLocked());
        assertEquals("secret1", shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).getLastSetPassword());

        // The owner unlocks the device with the password: the locker lets go, and
        // ScreenLockNotifier asks for a screen lock of the owner's own.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProtectionResetter.preferences.read(app));
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Ids.screen_lock_reset);
        assertEquals(app.getString(Strings.reset_screen_lock_short), shadowOf(notice).getContentTitle().toString());
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(notice.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void locateAlarmAndWipeSmsDoWhatTheirCodeSays() throws Exception {
        setUpProtection();
        startApp();
        TheftProtectionStorage.USE_RC_WHITELIST.setValue(false);
        FeatureController.theftProtection.setLocateEnabled(true);
        FeatureController.theftProtection.setAlarmEnabled(true, app.getResources().getBoolean(ResourceBools.use_default_alarm));
        FeatureController.theftProtection.setWipeEnabled(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(48.2);
        last.setLongitude(16.37);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);

        // No fix comes within the minute: the answer holds the last known location.
        receiveSms(OWNER, "locate " + PIN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ShadowSmsManager.TextSmsParams located = awaitSentSms();
        assertEquals(OWNER, located.getDestinationAddress());
        assertTrue(located.getText(), located.getText().contains("https://maps.google.com/maps?q=48.200000,16.370000"));

        // The device's alarm sound and alarm volume.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, "content://media/internal/audio/media/1");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarmSound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        receiveSms(OWNER, "alarm " + PIN);
        assertTrue(AlarmPlayer.isAlarmActive());
        assertTrue(AlarmPlayer.ringtone.isPlaying());
        assertEquals(app.getString(StringResourceIds2.prefs_radmin_alarm_raised), awaitSentSms().getText());

        receiveSms(OWNER, "wipe " + PIN);
        assertEquals(TheftProtectionText.getInstance().getWipeSuccessMessage(), awaitSentSms().getText());
        assertEquals(1, shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).getWipeCalledTimes());
    }

    @Test
    public void simChangeIsToldBySmsAndLocksTheDevice() throws Exception {
        setUpProtection();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("23201");
        shadowOf(telephony).setSimCountryIso("at");
        TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.setValue(true);
        TheftProtectionStorage.SEND_SIM_CHANGE_MESSAGE.setValue(true);
        TheftProtectionStorage.SIM_CHANGE_MESSAGE_PHONE_NUMBER.setValue(OWNER);
        startApp();
        SimChangeMonitor.setEnabled(TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue());

        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(awaitSentSms());

        shadowOf(telephony).setSimOperator("23203");
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSmsManager.TextSmsParams told = awaitSentSms();
        assertEquals(OWNER, told.getDestinationAddress());
        assertEquals(app.getString(R.string.theft_sim_changed_sms), told.getText());
        assertTrue(keyguardLocked());
    }

    /**
     * The theft protection screen, as the MDM flavour reaches it (its main screen has no theft
     * tile): by a tap on the notice TheftProtectionNotifier shows while remote commands are wanted
     * and no PIN is set.
     */
    BaseSettingsScreen openTheftProtectionScreen() throws Exception {
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ResourceIds.theft_protection_upgrade);
        main = (MainScreenActivity) AppHost.start(shadowOf(notice.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseSettingsScreen) MainScreenActivity.getNavigator(main).getCurrentFragment();
    }

    @Test
    public void theftSwitchesStoreWhatIsTappedAndTheWhitelistSwitchRefusesAStranger() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        startApp();
        Intent notice = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(ResourceIds.theft_protection_upgrade).contentIntent).getSavedIntent();
        setUpProtection();
        for (com.telnolin.android.commonappcomponents.ObservableKey<Boolean, ?> key : Arrays.asList(TheftProtectionStorage.USER_WANTS_REMOTE_ALARM,
                TheftProtectionStorage.USER_WANTS_REMOTE_TRACK, TheftProtectionStorage.USER_WANTS_REMOTE_WIPE,
                TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION, TheftProtectionStorage.USE_RC_WHITELIST)) {
            key.setValue(false);
        }
        int[] switches = {ResourceIds.remoteAlarm, ResourceIds.remoteTrack, ResourceIds.remoteWipe, ResourceIds.simProtection, R.id.rcWhitelist};
        BaseSettingsScreen theft = null;
        for (int pass = 0; pass < 2; pass++) {
            main = (MainScreenActivity) AppHost.start(new Intent(notice));
            shadowOf(Looper.getMainLooper()).idle();
            theft = (BaseSettingsScreen) MainScreenActivity.getNavigator(main).getCurrentFragment();
            for (int id : switches) {
                IkarusCheckBoxPreference preference = (IkarusCheckBoxPreference) theft.findViewById(id);
                assertEquals(pass == 1, preference.getSwitch().isChecked());
                if (pass == 0) {
                    preference.getSwitch().performClick();
                }
            }
        }
        assertTrue(TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue() && TheftProtectionStorage.USE_RC_WHITELIST.getValue());
        assertEquals(View.VISIBLE, theft.findViewById(ResourceIds.editWhitelistView).getVisibility());

        // Switched on there, the whitelist (empty) keeps a stranger with the right PIN out.
        FeatureController.theftProtection.setLockEnabled(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());
        receiveSms("+436649999999", "lock " + PIN);
        assertNull(awaitSentSms());
        assertFalse(keyguardLocked());
    }

    @Test
    public void earlierVersionsRemotePasswordAndSwitchesAreTakenOverAtTheStart() throws Exception {
        MdmStorage.LEGACY_STORAGE_CONVERTED.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.setValue(true);
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(false);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("remotePassword", PasswordManager.hashPassword("1357")).putBoolean("remoteLockEnabled", true).commit();
        AppHost.followFrom(AppHost.launchIntent());
        assertTrue(RemoteControlState.checkPin(app, "1357"));
        assertTrue(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());
        // An absent switch keeps its value.
        assertTrue(TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue());
        assertTrue(MdmStorage.LEGACY_STORAGE_CONVERTED.getValue());
    }

    static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void createPinScreenRefusesBadPinsWithTheCodesMessagesAndStoresAGoodOne() throws Exception {
        ProtectionState.savePassword(app, "secret1");
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        startApp();
        TheftProtectionFragment theft = (TheftProtectionFragment) openTheftProtectionScreen();
        theft.getCreatePinButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreatePinScreen pinScreen = (CreatePinScreen) MainScreenActivity.getNavigator(main).getCurrentFragment();
        String[][] refused = {{"", "", "error_empty_pin"}, {"pin2468", "pin2469", "error_pins_not_identical"}, {"abcdefg", "abcdefg", "error_pins_syntax_incorrect"}};
        for (String[] entry : refused) {
            PinFieldHelper.getPinEditText(pinScreen).setText(entry[0]);
            PinFieldHelper.getConfirmPinEditText(pinScreen).setText(entry[1]);
            pinScreen.findViewById(ResourceIds.buttonNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(app.getResources().getIdentifier(entry[2], "string", app.getPackageName())), latestDialogMessage());
            assertFalse(RemoteControlState.isPinSet(app));
        }
        PinFieldHelper.getPinEditText(pinScreen).setText(PIN);
        PinFieldHelper.getConfirmPinEditText(pinScreen).setText(PIN);
        pinScreen.findViewById(ResourceIds.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RemoteControlState.checkPin(app, PIN));
        assertTrue(MainScreenActivity.getNavigator(main).getCurrentFragment() instanceof TheftProtectionFragment);
    }

    @Test
    public void theftProtectionScreenSetsPasswordPinAndDeviceAdminAndOffersTheInstructionMail() throws Exception {
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        startApp();
        TheftProtectionFragment theft = (TheftProtectionFragment) openTheftProtectionScreen();
        ((EditText) theft.findViewById(ResourceIds.editTextPassword)).setText("secret1");
        ((EditText) theft.findViewById(ResourceIds.editTextPassword2)).setText("secret1");
        ((EditText) theft.findViewById(ResourceIds.editTextPin)).setText(PIN);
        ((EditText) theft.findViewById(ResourceIds.editTextPin2)).setText(PIN);
        theft.getEnableButton().performClick();
        assertTrue(ProtectionState.checkPassword(app, "secret1"));
        assertTrue(RemoteControlState.checkPin(app, PIN));

        // The system asks the user to make the app a device administrator; the user agrees.
        Intent askAdmin = shadowOf(main).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, askAdmin.getAction());
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(DeviceAdminState.getAdminComponent(app));
        app.sendBroadcast(new Intent(android.app.admin.DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        shadowOf(main).receiveResult(askAdmin, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, theft.findViewById(ResourceIds.theftProtectionCheckboxes).getVisibility());
        assertEquals(View.GONE, theft.getSetupContainer().getVisibility());

        // hasInstructionMailForTheftProtection: the password and PIN just set go out by mail.
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringResourceIds2.send_password_and_pin_description), latestDialogMessage());
        mail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("secret1") && text.contains(PIN));
    }

    @Test
    public void withoutSmsAndLocationPermissionsTheTheftScreenAsksForThem() throws Exception {
        ProtectionState.savePassword(app, "secret1");
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(DeviceAdminState.getAdminComponent(app));
        startApp();
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_SMS, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The PIN made on its screen leads back to the theft protection screen, which finds them missing.
        ((TheftProtectionFragment) openTheftProtectionScreen()).getCreatePinButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreatePinScreen pinScreen = (CreatePinScreen) MainScreenActivity.getNavigator(main).getCurrentFragment();
        PinFieldHelper.getPinEditText(pinScreen).setText(PIN);
        PinFieldHelper.getConfirmPinEditText(pinScreen).setText(PIN);
        pinScreen.findViewById(ResourceIds.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.telnolin.android.guicomponents.PermissionsScreen screen =
                (com.telnolin.android.guicomponents.PermissionsScreen) AppHost.start(shadowOf(main).getNextStartedActivity());
        assertTrue(screen.getMissingPermissionsTextView().getText().toString().contains("READ_SMS"));
        screen.getGrantPermissionsButton().performClick();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(android.Manifest.permission.READ_SMS, android.Manifest.permission.ACCESS_FINE_LOCATION)));
    }

    @Test
    public void uninstallFromTheMenuAsksForThePasswordAndGivesUpDeviceAdmin() throws Exception {
        setUpProtection();
        startApp();
        android.view.Menu menu = new android.widget.PopupMenu(main, main.getWindow().getDecorView()).getMenu();
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(ViewIds.actionbarMenuUninstall).isVisible());
        main.onOptionsItemSelected(menu.findItem(ViewIds.actionbarMenuUninstall));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PasswordDialog password = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(ResourceIds.editTextPassword)).setText("wrong1");
        password.findViewById(ViewIds.btnOk).performClick();
        assertTrue(DeviceAdminState.isActive(app));
        ((EditText) password.findViewById(ResourceIds.editTextPassword)).setText("secret1");
        password.findViewById(ViewIds.btnOk).performClick();
        assertFalse(DeviceAdminState.isActive(app));
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
    }

    @Test
    public void contactsAndTypedNumbersGoOnTheWhitelist() throws Exception {
        RoboCursor people = new RoboCursor();
        people.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER));
        people.setResults(new Object[][]{{"1", "Anna Müller", "1"}});
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        phones.setResults(new Object[][]{{"+43 664 1234567"}});
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, people);
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        ProtectionState.savePassword(app, "secret1");
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        TheftProtectionStorage.USE_RC_WHITELIST.setValue(true);
        startApp();
        TheftProtectionFragment theft = (TheftProtectionFragment) openTheftProtectionScreen();
        theft.findViewById(ResourceIds.goToContactList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContactListScreen contacts = (ContactListScreen) MainScreenActivity.getNavigator(main).getCurrentFragment();

        ListView list = (ListView) contacts.findViewById(R.id.contactList);
        assertEquals("Anna Müller (+43 664 1234567)", list.getAdapter().getItem(0).toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(WhitelistStore.getInstance().isNumberInWhitelist(new PhoneNumber("06641234567")));

        // Typing part of a name suggests the contact; picking it puts the number in the field.
        AutoCompleteTextView field = (AutoCompleteTextView) contacts.findViewById(R.id.whitelistNumber);
        field.setText("mul");
        for (int i = 0; i < 100 && field.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, field.getAdapter().getCount());
        field.setText(((SuggestionAdapter) field.getAdapter()).getFilter().convertResultToString(field.getAdapter().getItem(0)));
        assertEquals("+43 664 1234567", field.getText().toString());
        field.setText("+43 699 7654321");
        contacts.findViewById(R.id.addToWhitelist).performClick();
        assertTrue(WhitelistStore.getInstance().isNumberInWhitelist(new PhoneNumber("0699 7654321")));
        assertEquals(2, WhitelistStore.getInstance().getWhitelistCount());
    }

    @Test
    public void withoutTheContactsPermissionTheContactListButtonAsksForIt() throws Exception {
        ProtectionState.savePassword(app, "secret1");
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        startApp();
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        TheftProtectionFragment theft = (TheftProtectionFragment) openTheftProtectionScreen();
        theft.findViewById(ResourceIds.goToContactList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutDeviceAdminLockAndWipeAnswerWithTheirFailureTexts() throws Exception {
        ProtectionState.savePassword(app, "secret1");
        RemoteControlState.savePin(app, PIN);
        startApp();
        TheftProtectionStorage.USE_RC_WHITELIST.setValue(false);
        FeatureController.theftProtection.setLockEnabled(true);
        FeatureController.theftProtection.setWipeEnabled(true);

        receiveSms(OWNER, "lock " + PIN);
        assertEquals(TheftProtectionText.getInstance().getLockFailedMessage(), awaitSentSms().getText());
        assertFalse(keyguardLocked());
        receiveSms(OWNER, "wipe " + PIN);
        assertEquals(TheftProtectionText.getInstance().getWipeFailedMessage(), awaitSentSms().getText());
        assertEquals(0, shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).getWipeCalledTimes());
    }

    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void resetSmsFromTheAcceptedSenderClearsTheTheftProtection() throws Exception {
        ProtectionState.savePassword(app, "secret1");
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(true);
        TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.setValue(false);
        startApp();
        openTheftProtectionScreen();

        // The user allows the reset SMS and names the number it may come from.
        TheftProtectionStorage.ALLOW_RESET_PASSWORD_SMS.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(ask.getWindow().getDecorView()).setText(OWNER);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user leaves the screen before the SMS comes.
        AppHost.controllers.get(main).pause().stop().destroy();

        receiveSms("+436649999999", "reset");
        assertTrue(ProtectionState.isPasswordSet(app));
        receiveSms(OWNER, "Reset");
        assertFalse(ProtectionState.isPasswordSet(app));
        assertFalse(TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue());
    }
}
