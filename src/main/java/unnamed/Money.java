package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.telnolin.android.internal.utils.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The privacy ratings of the installed apps, kept in PrivacyRatingDao, and the listeners told
 * when they were reloaded (onStarted) or their whitelist flags changed (onStopped).
 */
public final class Money {

    public static final List<LifecycleCallback> listeners = new CopyOnWriteArrayList<>();
    public static PrivacyRatingDao dao;

    public static synchronized PrivacyRatingDao dao() {
        if (dao == null) {
            dao = new PrivacyRatingDao(AppBase.getContext());
        }
        return dao;
    }

    public static void registerListener(LifecycleCallback listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(LifecycleCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Marks every rated app as whitelisted (ignored) or not.
     */
    public static void setAllWhitelisted(boolean whitelisted) {
        dao().setAllIgnored(whitelisted);
        for (LifecycleCallback listener : listeners) {
            listener.onStopped();
        }
    }

    /**
     * Number of rated apps with a rating from min to max.
     */
    public static int compareRating(double min, double max) {
        return dao().countInRange(min, max);
    }

    /**
     * Number of rated, not whitelisted apps with a rating from min to max.
     */
    public static int compareToThreshold(double min, double max) {
        return dao().countUnignoredInRange(min, max);
    }

    public static Map<String, AppEntry2> getAppEntries(double minRating) {
        return dao().getRatingsAtLeast(minRating);
    }

    /**
     * Rates every installed app again with the current weights (sum of the weights of its
     * permissions over the sum of all weights), keeps each app's whitelist flag, drops apps no
     * longer installed and tells the listeners.
     */
    public static void loadWhitelist(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Map<String, Double> weights = new WeightStore(context).getAllPermissions();
        double total = 0.0;
        for (Double weight : weights.values()) {
            total += weight;
        }
        Map<String, AppEntry2> previous = dao().getRatingsAtLeast(-1.0);
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if (app.packageName.equals(context.getPackageName())) {
                continue;
            }
            double sum = 0.0;
            try {
                for (Double weight : PermissionRatings.retrievePermissionRatings(context, app.packageName).values()) {
                    sum += weight;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Package vanished while rating: " + app.packageName);
                continue;
            }
            double rating = total > 0.0 ? sum / total : 0.0;
            String label = String.valueOf(packageManager.getApplicationLabel(app));
            AppEntry2 old = previous.remove(app.packageName);
            if (old != null) {
                dao().updateRating(app.packageName, label, rating, old.isEnabled());
            } else {
                dao().insertRating(app.packageName, label, rating, false);
            }
        }
        for (String gone : previous.keySet()) {
            dao().deleteRating(gone);
        }
        for (LifecycleCallback listener : listeners) {
            listener.onStarted();
        }
    }
}
