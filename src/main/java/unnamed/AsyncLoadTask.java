package unnamed;

/**
 * Defers one spec change to TaskScheduler.applySpecChange with the captured arguments. The last
 * argument is always passed as null.
 */
public final class AsyncLoadTask implements Runnable {
    public final TaskScheduler taskScheduler;
    public final TimedAlarmSpec timedAlarmSpec;
    public final TimedAlarmSpec timedAlarmSpec2;
    public final long delay;
    public final boolean isForced;

    public AsyncLoadTask(TaskScheduler taskScheduler, TimedAlarmSpec timedAlarmSpec, TimedAlarmSpec timedAlarmSpec2, long delay, boolean isForced) {
        this.taskScheduler = taskScheduler;
        this.timedAlarmSpec = timedAlarmSpec;
        this.timedAlarmSpec2 = timedAlarmSpec2;
        this.delay = delay;
        this.isForced = isForced;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskScheduler.applySpecChange(this.taskScheduler, this.timedAlarmSpec, this.timedAlarmSpec2, this.delay, this.isForced, null);
    }
}
