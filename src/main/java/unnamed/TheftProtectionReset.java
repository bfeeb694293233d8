package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

public final class TheftProtectionReset {

    /**
     * Turns off every remote feature, including SIM change detection. Remote control state is
     * reset only when app blocking is unavailable, and ProtectionState is always reset.
     */
    public static void resetTheftProtection(Context context) {
        Log.i("Received RESET SMS or manual reset --> removing password & device lock");

        TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.setValue(false);
        TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.setValue(false);

        if (!FeatureFlags.hasAppBlocking()) {
            RemoteControlState.reset(context);
        }
        ProtectionState.reset(context);
    }


    /**
     * Unlike resetTheftProtection, this leaves the SIM change detection flag alone but clears its
     * phone number and response SMS. It always resets remote control state and leaves
     * ProtectionState untouched.
     */
    public static void removePinAndDeactivate(Context context) {
        Log.i("Remove Pin and deactivate remote features");

        TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.setValue(false);
        TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.setValue(false);
        TheftProtectionStorage.SIM_CHANGE_MESSAGE_PHONE_NUMBER.setValue("");
        TheftProtectionStorage.USER_WANTS_RESPONSE_SMS.setValue(false);

        RemoteControlState.reset(context);
    }
}
