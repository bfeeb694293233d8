package unnamed;

import android.content.Context;

/**
 * State of the PIN that authorises remote-control SMS commands, kept by a PasswordManager.
 */
public final class RemoteControlState {
    public static final PasswordManager pins = new PasswordManager(
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.COMMAND_PASSWORD", ""),
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.COMMAND_PASSWORD_HASH", ""));

    public static boolean isCommandPasswordSaved(Context context) {
        return pins.isPasswordSet(context);
    }
}
