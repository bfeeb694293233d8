package unnamed;

import android.content.Context;

/**
 * State of the device-lock password of theft protection, kept by a PasswordManager.
 */
public final class ProtectionState {
    public static final PasswordManager passwords = new PasswordManager(
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.LOCK_PASSWORD", ""),
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.LOCK_PASSWORD_HASH", ""));

    public static boolean isPasswordSet(Context context) {
        return passwords.isPasswordSet(context);
    }

    /**
     * Theft protection is configured once its password is saved.
     */
    public static boolean isConfigured(Context context) {
        return passwords.isPasswordSet(context);
    }

    /**
     * A saved password must be entered before protected actions (such as uninstalling).
     */
    public static boolean isPasswordRequired(Context context) {
        return passwords.isPasswordSet(context);
    }

    public static void savePassword(Context context, String password) {
        passwords.setPassword(context, password);
    }

    public static boolean checkPassword(Context context, String password) {
        return passwords.verifyPassword(context, password);
    }

    /**
     * True when the password is kept only as a hash, so its plain text is not at hand.
     */
    public static boolean isPasswordManaged(Context context) {
        return passwords.hasPassword(context);
    }

    /**
     * The plain password, or null if none can be read.
     */
    public static String getPassword(Context context) {
        return passwords.getPlainPassword(context);
    }

    /**
     * For a password kept as a hash: the hash, which the unlock screen checks entries against.
     */
    public static String getUnlockPassword(Context context) {
        return passwords.getHashValue(context);
    }

    /**
     * True when the PIN equals the saved password.
     */
    public static boolean isPinInUse(Context context, String pin) {
        return passwords.isPasswordSet(context) && passwords.verifyPassword(context, pin);
    }

    /**
     * Removes the password.
     */
    public static void reset(Context context) {
        passwords.clearPasswords(context);
    }
}
