package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telnolin.android.internal.utils.Log;

/**
 * Started service of the device protection: on every start it applies the stored lock state, so a
 * device that should stay locked is locked again after the app was restarted.
 */
public final class DeviceProtectionService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, DeviceProtectionService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Device protection service started");
        ProtectionResetter.refreshLock(this);
        return START_STICKY;
    }
}
