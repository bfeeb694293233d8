package unnamed;

import android.content.Context;

/**
 * Texts of theft protection: the answers sent by SMS after a remote command and the texts of the
 * PIN screens. The instance in use is set by AppBootstrap; a subclass may give other texts.
 */
public class TheftProtectionText {
    public static TheftProtectionText instance = null;

    public static TheftProtectionText getInstance() {
        return instance;
    }

    public static void setInstance(TheftProtectionText text) {
        instance = text;
    }

    public String getString(int id) {
        Context context = AppBase.getContext();
        return context.getString(id);
    }

    /** Title of the password dialog. */
    public String getTitle() {
        return getString(AppStringIds.password_title);
    }

    public String getAlarmRaisedMessage() {
        return getString(R.string.prefs_radmin_alarm_raised);
    }

    public String getAlarmFailedMessage() {
        return getString(R.string.prefs_radmin_alarm_failed);
    }

    /**
     * Format with the location as its one %1$s argument.
     */
    public String getLocateMessageFormat() {
        return getString(R.string.prefs_radmin_track_located_sms);
    }

    public String getLocateFailedMessage() {
        return getString(R.string.prefs_radmin_locate_not_activated);
    }

    public String getLockSuccessMessage() {
        return getString(R.string.prefs_radmin_lock_is_performed);
    }

    public String getLockFailedMessage() {
        return getString(R.string.prefs_radmin_lock_not_activated);
    }

    public String getWipeSuccessMessage() {
        return getString(R.string.prefs_radmin_wipeout_is_performed);
    }

    public String getWipeFailedMessage() {
        return getString(R.string.prefs_radmin_wipeout_not_activated);
    }

    public String getPinTitle() {
        return getString(R.string.pin_title);
    }

    public String getPinDescription() {
        return getString(R.string.pin_for_security_description);
    }

    public String getPinInUseMessage() {
        return getString(R.string.pin_password_different);
    }

    public String getPinNeededText() {
        return getString(R.string.pin_needed);
    }

    public String getCreatePinButtonText() {
        return getString(R.string.btn_create_pin);
    }

    public String getPinMissingTitle() {
        return getString(R.string.no_pin_defined);
    }

    public String getPinMissingMessage() {
        return getString(R.string.enter_pin_description);
    }
}
