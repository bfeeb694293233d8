package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement's worker queue.
 */
public interface EventBus2 {
}
