package unnamed;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: turns the
 * service's conditional user properties into the bundles handed back to a caller.
 */
public final class MeasurementUtils {
    public static ArrayList<Bundle> toBundleList(List<StatsEntry> entries) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (entries == null) {
            return bundles;
        }
        for (StatsEntry entry : entries) {
            Bundle bundle = new Bundle();
            bundle.putString("app_id", entry.appId);
            bundle.putString("origin", entry.origin);
            bundle.putLong("creation_timestamp", entry.creationTimestamp);
            if (entry.property != null) {
                bundle.putString("name", entry.property.name);
                bundle.putString("value", entry.property.value);
            }
            bundle.putBoolean("active", entry.active);
            bundle.putString("trigger_event_name", entry.triggerEventName);
            bundle.putLong("trigger_timeout", entry.triggerTimeout);
            bundle.putLong("time_to_live", entry.timeToLive);
            bundles.add(bundle);
        }
        return bundles;
    }
}
