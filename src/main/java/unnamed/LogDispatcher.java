package unnamed;

import java.io.IOException;

/**
 * Hands log lines on to the internal log file once one is installed.
 */
public final class LogDispatcher {
    public static volatile InternalLogFile internalLog;

    public static void setInternalLog(InternalLogFile log) {
        internalLog = log;
    }

    /**
     * Appends the line when an internal log is installed; a write failure drops the line.
     */
    public static void dispatch(String line) {
        InternalLogFile log = internalLog;
        if (log != null) {
            try {
                log.append(line);
            } catch (IOException e) {
                android.util.Log.w("IKARUS", "internal log write failed: " + e);
            }
        }
    }
}
