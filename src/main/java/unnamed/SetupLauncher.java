/*
 * Restores remote-control and SIM change preferences read through PreferenceReader into theft
 * protection storage. When any of those features ends up enabled, it reopens setup by resetting
 * the setup state and launching the main screen. launchMainScreen can also be called on its own
 * with any Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.telnolin.android.endconsumerappcomponents.EndConsumerAppStorage;
import com.telnolin.android.endconsumerappcomponents.mainscreen.MainScreen;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

public final class SetupLauncher {

    public static void launchMainScreen(final Context context) {
        Log.i("Launching MainScreen");
        final Intent launchIntent = new Intent(context, MainScreen.class);
        // NEW_TASK is needed to start an activity from a Context that is not an Activity, such as
        // an application or service context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    /**
     * Copies the stored remote-control preferences into theft-protection storage. The master
     * switch turns on all four remote features and ignores the individual flags; a flag that is
     * not stored leaves its setting as it is.
     */
    public static void restoreRemoteSettings(final Context context) {
        if (PreferenceReader.getBoolean("remoteControlEnabledMaster")) {
            TheftProtectionStorage.USER_WANTS_REMOTE_ALARM
                .setValue(Boolean.TRUE);
            TheftProtectionStorage.USER_WANTS_REMOTE_LOCK
                .setValue(Boolean.TRUE);
            TheftProtectionStorage.USER_WANTS_REMOTE_TRACK
                .setValue(Boolean.TRUE);
            TheftProtectionStorage.USER_WANTS_REMOTE_WIPE
                .setValue(Boolean.TRUE);
        } else {
            // For example, with the master switch off, remoteLockEnabled stored as false, and
            // remoteWipeEnabled not stored while wipe is already on, lock becomes false and wipe
            // stays on, which still triggers the reset below.
            TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.setValue(
                PreferenceReader.getBoolean("remoteAlarmEnabled",
                TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue()));
            TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.setValue(
                PreferenceReader.getBoolean("remoteLockEnabled",
                TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue()));
            TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.setValue(
                PreferenceReader.getBoolean("remoteTrackEnabled",
                TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue()));
            TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.setValue(
                PreferenceReader.getBoolean("remoteWipeEnabled",
                TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue()));
        }

        // The SIM read now is saved as the last known SIM before the detection flag is restored,
        // so detection starts from the card currently inserted.
        SimChangeMonitor.LAST_SIM.set(context, SimChangeMonitor.readSim(context));
        TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION
            .setValue(PreferenceReader.getBoolean("simCardLockEnabled",
                TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION.getValue()));

        // Reset the setup when any theft protection feature is enabled
        if (TheftProtectionStorage.USER_WANTS_REMOTE_ALARM.getValue()
                || TheftProtectionStorage.USER_WANTS_REMOTE_LOCK.getValue()
                || TheftProtectionStorage.USER_WANTS_REMOTE_TRACK.getValue()
                || TheftProtectionStorage.USER_WANTS_REMOTE_WIPE.getValue()
                || TheftProtectionStorage.USER_WANTS_SIM_CHANGE_DETECTION
                    .getValue()) {
            // Reached whenever the master switch is on, since it sets all four remote flags. Setup
            // is marked incomplete and flagged for an upgrade reset before the main screen opens,
            // so the screen starts with that state already stored.
            EndConsumerGuiStorage.SETUP_COMPLETED.setValue(false);
            EndConsumerAppStorage.RESET_SETUP_FOR_APP_UPGRADE.setValue(true);
            launchMainScreen(context);
        }
    }
}
