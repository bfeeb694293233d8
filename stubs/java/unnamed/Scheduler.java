package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: runs what was scheduled at a time, or under a key at a time.
 */
public class Scheduler {
    public long lastRun;
    public String lastKey;

    public static void runScheduled(Scheduler scheduler, long timeMillis) {
        scheduler.lastRun = timeMillis;
    }

    public static void runScheduled(Scheduler scheduler, String key, long timeMillis) {
        scheduler.lastKey = key;
        scheduler.lastRun = timeMillis;
    }
}
