package unnamed;

/**
 * Binds owner, key and time so that Scheduler.runScheduled can be posted as a plain Runnable. All
 * three are fixed at construction.
 */
public final class ScheduledRunnable implements Runnable {
    public final Scheduler owner;
    public final String key;
    public final long time;

    public ScheduledRunnable(Scheduler owner, String key, long time) {
        this.owner = owner;
        this.key = key;
        this.time = time;
    }
    @Override
    public final void run() {
        Scheduler.runScheduled(owner, key, time);
    }
}
