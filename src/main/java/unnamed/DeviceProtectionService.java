package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telnolin.android.internal.utils.Log;

/**
 * Started service of the device protection: it keeps the process, and with it the receivers that
 * the theft protection registers at start (SMS commands, SIM change, unlock), running.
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
        return START_STICKY;
    }
}
