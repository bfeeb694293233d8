package unnamed;

import com.telnolin.android.internal.utils.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects facts that help to explain a crash: named flags and log lines. They are kept in
 * memory and written to the app log.
 */
public final class CrashReporter {
    public static final CrashReporter instance = new CrashReporter();
    public final Map<String, Boolean> keys = new LinkedHashMap<String, Boolean>();

    public static CrashReporter getInstance() {
        return instance;
    }

    public synchronized void setBoolean(String key, boolean value) {
        keys.put(key, value);
        Log.i("crash key " + key + " = " + value);
    }

    public void log(String message) {
        Log.i("crash log: " + message);
    }
}
