package unnamed;

import java.util.List;

/**
 * Static access to the privacy-control weights and thresholds kept by WeightStore in the app's
 * database.
 */
public final class ScanFacade {

    public static WeightStore store() {
        return new WeightStore(AppBase.getContext());
    }

    /**
     * Upper threshold: ratings at or above it count as dangerous.
     */
    public static double getRate() {
        return store().getThresholdHigh();
    }

    /**
     * Lower threshold: ratings at or below it count as safe.
     */
    public static double getLevel() {
        return store().getThresholdLow();
    }

    /**
     * Timestamp of the weights in use.
     */
    public static long getCount() {
        return store().getTimestamp();
    }

    /**
     * Stores new weights, thresholds and their timestamp.
     */
    public static void scan(List<WeightedLabel> weights, double thresholdLow, double thresholdHigh, long timestamp) {
        store().saveAll(weights, thresholdLow, thresholdHigh, timestamp);
    }
}
