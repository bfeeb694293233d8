package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Sets up the theft protection at app start: the device locker with its lock screen and the SIM
 * change detection that SimChangeReceiver feeds.
 */
public final class TheftProtectionSetup {

    public static void initialize(Context context, Class<?> lockActivity) {
        ProtectionResetter.initialize(context, lockActivity);
        SimChangeMonitor.initialize(context);
        SimChangeReceiver.setHandler(new Handler(Looper.getMainLooper()));
    }
}
