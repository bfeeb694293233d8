package unnamed;

import android.content.Context;

/**
 * State of the device-lock password of theft protection, kept by a PasswordManager.
 */
public final class ProtectionState {
    public static final PasswordManager passwords = new PasswordManager(
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.LOCK_PASSWORD", ""),
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.LOCK_PASSWORD_HASH", ""));

    public static boolean isPasswordSaved(Context context) {
        return passwords.isPasswordSet(context);
    }
}
