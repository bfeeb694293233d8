package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolin.android.internal.utils.Log;

/**
 * On an app installed or removed, brings the app-blocking store in step with the launcher apps.
 */
public final class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppBlocker.getStore() == null) {
            return;
        }
        Log.i("Package change: " + intent.getAction() + " " + intent.getData());
        synchronized (AppBlocker.getLock()) {
            AppBlocker.syncBlockedApps();
        }
    }
}
