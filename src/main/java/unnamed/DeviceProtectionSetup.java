package unnamed;

import android.content.Context;

/**
 * Sets up the SMS remote control (lock, alarm, locate, wipe commands) at app start.
 */
public final class DeviceProtectionSetup {

    public static void initialize(Context context) {
        ResetSmsController.init(context);
    }
}
