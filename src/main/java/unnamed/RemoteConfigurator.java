package unnamed;

import android.content.Context;

/**
 * Gets the alarm player ready when the remote alarm is switched on and stops a sounding alarm
 * when it is switched off.
 */
public final class RemoteConfigurator {

    public static void configure(Context context, boolean enabled) {
        if (enabled) {
            AlarmPlayer.initWakeLock(context);
        } else {
            AlarmPlayer.stopAlarm(context);
        }
    }
}
