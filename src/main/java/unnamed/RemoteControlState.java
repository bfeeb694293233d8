package unnamed;

import android.content.Context;

import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the PIN that authorises remote-control SMS commands, kept by a PasswordManager.
 */
public final class RemoteControlState {
    public static final PasswordManager pins = new PasswordManager(
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.COMMAND_PASSWORD", ""),
            ConfigSetting.stringSetting("com.telnolin.android.owntheftprotection.COMMAND_PASSWORD_HASH", ""));

    /**
     * Told when a PIN is saved.
     */
    public static final List<RemoteControlStateListener> listeners = new CopyOnWriteArrayList<>();

    public static boolean isPinSet(Context context) {
        return pins.isPasswordSet(context);
    }

    /**
     * Remote control is configured once its PIN is saved.
     */
    public static boolean isConfigured(Context context) {
        return pins.isPasswordSet(context);
    }

    /**
     * Saves the PIN and tells the listeners that remote control is configured.
     */
    public static void savePin(Context context, String pin) {
        pins.setPassword(context, pin);
        for (RemoteControlStateListener listener : listeners) {
            listener.onConfigured();
        }
    }

    /**
     * Takes over a PIN kept as its MD5 hash, as earlier versions stored it; the first right PIN
     * entered replaces the hash by the encrypted PIN.
     */
    public static void setRemotePassword(Context context, String hash) {
        pins.hashStore.set(context, hash);
    }

    /**
     * True when the PIN of a remote command equals the saved PIN.
     */
    public static boolean checkPin(Context context, String pin) {
        return pins.isPasswordSet(context) && pins.verifyPassword(context, pin);
    }

    /**
     * Removes the PIN and tells the listeners that remote control is no longer configured.
     */
    public static void reset(Context context) {
        pins.clearPasswords(context);
        for (RemoteControlStateListener listener : listeners) {
            listener.onUnconfigured();
        }
    }

    /**
     * True when the user wants at least one remote command.
     */
    public static boolean isEnabled(Context context) {
        return TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue()
                || TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue()
                || TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue()
                || TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue();
    }

    /**
     * True when remote commands by SMS are wanted and a PIN authorises them.
     */
    public static boolean isSmsControlActive(Context context) {
        return isEnabled(context) && isPinSet(context);
    }

    public static void addListener(RemoteControlStateListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(RemoteControlStateListener listener) {
        listeners.remove(listener);
    }
}
