package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Apps known to app blocking, kept in shared preferences as package name to locked flag and
 * mirrored in memory. An added app starts locked; contains answers whether a package is stored
 * and locked.
 */
public final class BlockedAppStore {
    public static final String PREFERENCES_NAME = "com.telnolin.android.appblocking.apps";

    public final SharedPreferences preferences;
    public final Map<String, AppEntry> entries = new LinkedHashMap<>();

    public BlockedAppStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void load() {
        entries.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            entries.put(entry.getKey(), new AppEntry(entry.getKey(), (Boolean) entry.getValue()));
        }
    }

    public synchronized AppEntry get(String packageName) {
        return entries.get(packageName);
    }

    public synchronized List<AppEntry> getAll() {
        return new ArrayList<>(entries.values());
    }

    public synchronized void add(Context context, ApplicationInfo info) {
        put(info.packageName, true);
    }

    public synchronized boolean contains(String packageName) {
        AppEntry entry = entries.get(packageName);
        return entry != null && entry.isLocked();
    }

    public synchronized void unlock(String packageName) {
        if (entries.containsKey(packageName)) {
            put(packageName, false);
        }
    }

    /**
     * Locks every stored app again, for example when the screen goes off.
     */
    public synchronized void lockAll() {
        for (AppEntry entry : getAll()) {
            put(entry.getPackageName(), true);
        }
    }

    public synchronized void remove(String packageName) {
        entries.remove(packageName);
        preferences.edit().remove(packageName).apply();
    }

    public final void put(String packageName, boolean locked) {
        entries.put(packageName, new AppEntry(packageName, locked));
        preferences.edit().putBoolean(packageName, locked).apply();
    }
}
