/*
 * Broadcast receiver that forwards each received intent's action to SimChangeMonitor.handleAction
 * on a Handler registered through setHandler, which must be called before any broadcast arrives;
 * otherwise onReceive throws NoHandlerException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;

public final class SimChangeReceiver extends BroadcastReceiver {
    public static final Object lock = new Object();
    public static Handler handler = null;

    public static void setHandler(Handler handler) {
        synchronized (lock) {
            SimChangeReceiver.handler = handler;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Reading and posting under the same lock as setHandler means a concurrent setHandler
        // cannot swap the handler between the null check and the post.
        synchronized (lock) {
            if (handler == null) {
                Log.e("No handler set. Guess: did you forget to call IkarusSimChangeDetector.initialize" +
                        " in the onCreate method of your Application subclass?");
                throw new NoHandlerException();
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    final String action = intent.getAction();
                    SimChangeMonitor.handleAction(action);
                }
            });
        }
    }
}
