package unnamed;

import android.content.Context;

/**
 * Password that unlocks blocked apps, kept by a PasswordManager like the theft-protection
 * password. App blocking counts as set up once a password is stored.
 */
public final class PackageValidator {
    public static final PasswordManager passwords = new PasswordManager(
            ConfigSetting.stringSetting(AppBlocker.toSettingKey("UNLOCK_PASSWORD"), ""),
            ConfigSetting.stringSetting(AppBlocker.toSettingKey("UNLOCK_PASSWORD_HASH"), ""));

    public static void storePassword(String password, Context context) {
        passwords.setPassword(context, password);
    }

    public static boolean validate(String credential, Context context) {
        return passwords.verifyPassword(context, credential);
    }

    public static boolean isValid(Context context) {
        return passwords.isPasswordSet(context);
    }
}
