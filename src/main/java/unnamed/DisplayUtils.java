package unnamed;

import android.content.Context;

import com.telnolin.android.internal.utils.Log;

public final class DisplayUtils {
    /**
     * Only logs. Values outside 0.0 to 1.0 are passed through unchanged.
     */
    public static void warnIfRatingOutOfRange(double rating) {
        if (rating < 0.0) {
            Log.w(rating + " < 0.0");
        } else if (rating > 1.0) {
            Log.w(rating + " > 1.0");
        }
    }

    /**
     * The warnings are diagnostic only. The rate is returned even when it is out of range or below
     * the level.
     */
    public static double getSafeRating() {
        double rating = ScanFacade.getRate();
        warnIfRatingOutOfRange(rating);
        if (rating < ScanFacade.getLevel()) {
            Log.w(rating + " < threshold for safe ratings");
        }
        return rating;
    }

    public static double getSafeRatingFor(Context context) {
        return getSafeRating();
    }

    /**
     * Returns the level and logs a warning when it exceeds the rate.
     */
    public static double getDangerousRating() {
        double dangerousRating = ScanFacade.getLevel();
        if (dangerousRating > ScanFacade.getRate()) {
            Log.w(dangerousRating + " > threshold for dangerous ratings");
        }
        return dangerousRating;
    }

    public static double getDangerousRatingFor(Context context) {
        return getDangerousRating();
    }
}
