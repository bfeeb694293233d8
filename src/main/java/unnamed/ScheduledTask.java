package unnamed;

/**
 * Base of the tasks AutomaticScanScheduler runs: RecurringTask (repeated at an interval) and
 * MultipleOneShotTask (run at given times). Subclasses need a public no-argument constructor,
 * because the scheduler creates them from their class.
 */
public abstract class ScheduledTask {
}
