package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: applies a change of timed specs.
 */
public class TaskScheduler {
    public TimedAlarmSpec current;

    public static void applySpecChange(TaskScheduler scheduler, TimedAlarmSpec previous, TimedAlarmSpec next, long delay,
            boolean force, String reason) {
        scheduler.current = next;
    }
}
