package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.telnolin.android.internal.utils.Log;

/**
 * Started service of the device protection: on every start it applies the stored lock state, and
 * while it runs it hears the user unlock the device (USER_PRESENT, which no manifest receiver
 * gets), when the locker clears its lock.
 */
public final class DeviceProtectionService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, DeviceProtectionService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new ProtectionResetter.UserPresentReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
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
