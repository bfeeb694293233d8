package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: a delayed task that can be scheduled and cancelled.
 */
public interface Timer {
    void schedule(long delayMillis);

    void cancel();
}
