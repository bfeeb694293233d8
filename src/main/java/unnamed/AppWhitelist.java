package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Apps the user chose to ignore in the privacy control, kept by package name in the app's
 * preferences. load must run first.
 */
public final class AppWhitelist {
    /**
     * Also hears, through Money, when the ratings were reloaded (onStarted) or their flags changed
     * (onStopped).
     */
    public interface Listener extends LifecycleCallback {
        void onDataReloaded();

        void onDismissed();
    }

    public static final String PREFERENCES_NAME = "app_whitelist";
    public static final String KEY_IGNORED_PACKAGES = "ignored_packages";

    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public static final Set<String> ignoredPackages = new HashSet<>();
    public static SharedPreferences preferences;

    /**
     * Reads the stored list and tells the listeners it was reloaded.
     */
    public static synchronized void load(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        ignoredPackages.clear();
        ignoredPackages.addAll(preferences.getStringSet(KEY_IGNORED_PACKAGES, new HashSet<String>()));
        for (Listener listener : listeners) {
            listener.onDataReloaded();
        }
    }

    /**
     * Marks the app as ignored or not and stores the list.
     */
    public static synchronized void setIgnored(AppEntry2 item, boolean ignored) {
        item.enabled = ignored;
        if (ignored) {
            ignoredPackages.add(item.packageName);
        } else {
            ignoredPackages.remove(item.packageName);
        }
        preferences.edit().putStringSet(KEY_IGNORED_PACKAGES, new HashSet<>(ignoredPackages)).apply();
        // The privacy ratings keep the same flag; their counts drive the privacy control status.
        Money.dao().updateRating(item.packageName, item.label, item.weight, ignored);
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
        Money.registerListener(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
        Money.unregisterListener(listener);
    }
}
