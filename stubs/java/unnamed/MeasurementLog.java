package unnamed;

import android.util.Log;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the measurement's logger, a line per level, written to Android's log.
 */
public final class MeasurementLog {
    public static final String TAG = "FA";

    /** One level of the log. */
    public static final class Line {
        private final int priority;

        Line(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object... args) {
            if (Log.isLoggable(TAG, priority)) {
                Log.println(priority, TAG, args.length == 0 ? message : message + " " + java.util.Arrays.toString(args));
            }
        }
    }

    private final Line error = new Line(Log.ERROR);
    private final Line warn = new Line(Log.WARN);
    private final Line info = new Line(Log.INFO);
    private final Line debug = new Line(Log.DEBUG);
    private final Line verbose = new Line(Log.VERBOSE);

    public Line error() {
        return error;
    }

    public Line getError() {
        return error;
    }

    public Line warn() {
        return warn;
    }

    public Line info() {
        return info;
    }

    public Line debug() {
        return debug;
    }

    public Line verbose() {
        return verbose;
    }

    public String getLogTag() {
        return TAG;
    }
}
