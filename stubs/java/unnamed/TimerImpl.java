package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the engagement tracker's timer: records the engagement when it fires,
 * on a main-thread handler.
 */
public final class TimerImpl implements Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    public TimerImpl(EngagementTracker tracker, AppComponent app) {
        task = () -> tracker.recordEngagement(false, false, app.getClock().elapsedRealtime());
    }

    @Override
    public void schedule(long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(task);
    }
}
