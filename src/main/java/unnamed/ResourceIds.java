package unnamed;

/**
 * View ids (R.id).
 */
public final class ResourceIds {
    public static final int Title = R.id.Title;
    public static final int above = R.id.above;
    public static final int buttonNext = R.id.buttonNext;
    public static final int buttonResetTheftProtection = R.id.buttonResetTheftProtection;
    public static final int createPinButton = R.id.createPinButton;
    public static final int disabledAlarm = R.id.disabledAlarm;
    public static final int disabledLock = R.id.disabledLock;
    public static final int disabledTrack = R.id.disabledTrack;
    public static final int disabledWipe = R.id.disabledWipe;
    public static final int editTextPassword = R.id.editTextPassword;
    public static final int editTextPassword2 = R.id.editTextPassword2;
    public static final int editTextPin = R.id.editTextPin;
    public static final int editTextPin2 = R.id.editTextPin2;
    public static final int editWhitelistView = R.id.editWhitelistView;
    public static final int enableTheftProtectionButton = R.id.enableTheftProtectionButton;
    public static final int fragmentHeader = R.id.fragmentHeader;
    public static final int goToContactList = R.id.goToContactList;
    public static final int initialSetupContainer = R.id.initialSetupContainer;
    public static final int locationServicesWarning = R.id.locationServicesWarning;
    public static final int pinNeeded = R.id.pinNeeded;
    public static final int pin_layout = R.id.pin_layout;
    public static final int remoteAlarm = R.id.remoteAlarm;
    public static final int remoteLock = R.id.remoteLock;
    public static final int remoteTrack = R.id.remoteTrack;
    public static final int remoteWipe = R.id.remoteWipe;
    public static final int resetPasswordSms = R.id.resetPasswordSms;
    public static final int resetTheftProtectionView = R.id.resetTheftProtectionView;
    public static final int simChangeSms = R.id.simChangeSms;
    public static final int simPasswordWarning = R.id.simPasswordWarning;
    public static final int simProtection = R.id.simProtection;
    public static final int simProtectionCheckbox = R.id.simProtectionCheckbox;
    public static final int textViewPinNeeded = R.id.textViewPinNeeded;
    public static final int theftProtectionCheckboxes = R.id.theftProtectionCheckboxes;
    public static final int theft_protection_upgrade = R.id.theft_protection_upgrade;
    public static final int title_with_help_alarm_body = R.id.title_with_help_alarm_body;
    public static final int title_with_help_locate_body = R.id.title_with_help_locate_body;
    public static final int title_with_help_lock_body = R.id.title_with_help_lock_body;
    public static final int title_with_help_wipe_body = R.id.title_with_help_wipe_body;
}
