package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the session flags that MeasurementSessionFlags answers.
 */
public interface SessionFlags extends SharedService {
    boolean isCheckOnResetEnabled();
}
