package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolin.android.internal.utils.Log;

/**
 * Receives boot, unlock and power-on broadcasts. Receiving one is enough to bring the process
 * up; subclasses start the app from here.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Received " + (intent == null ? null : intent.getAction()));
    }
}
