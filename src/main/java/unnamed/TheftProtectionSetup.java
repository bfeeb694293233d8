package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Sets up the theft protection at app start: the device locker with its lock screen (and the
 * notice to set a new screen lock once the user unlocks a locked device) and the SIM change
 * detection that SimChangeReceiver feeds.
 */
public final class TheftProtectionSetup {

    public static void initialize(Context context, Class<?> lockActivity) {
        ScreenLockNotifier.showAfterUnlock(context, lockActivity);
        SimChangeMonitor.initialize(context);
        SimChangeReceiver.setHandler(new Handler(Looper.getMainLooper()));
    }
}
