package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the base of a task run once after a delay on the main thread.
 */
public abstract class DelayedTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = this::execute;
    public final SchedulerScope scope;

    public DelayedTask(SchedulerScope scope) {
        this.scope = scope;
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public final void cancel() {
        handler.removeCallbacks(task);
    }
}
