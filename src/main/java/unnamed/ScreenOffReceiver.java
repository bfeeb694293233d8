package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolin.android.internal.utils.Log;

/**
 * On screen off, apps unlocked while "block apps if screen is off" is on are locked again.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) || AppBlocker.getStore() == null) {
            return;
        }
        synchronized (AppBlocker.getLock()) {
            if (AppBlocker.blockIfScreenOffSetting.read(context)) {
                Log.i("Screen off: locking apps again");
                AppBlocker.getStore().lockAll();
            }
        }
    }
}
