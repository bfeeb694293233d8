package unnamed;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the component that logs the app's events and user properties and
 * holds the data-collection and consent state. Without a measurement service events are only
 * logged.
 */
public class Owner {
    public final AppComponent host;
    public final AppComponent app;
    public final AppComponent component;
    public final List<Request> pending = new ArrayList<>();
    public Boolean dataCollectionFlag;

    public Owner(AppComponent host) {
        this.host = host;
        this.app = host;
        this.component = host;
    }

    public static void updateDataCollection(Owner owner) {
        owner.host.getLogger().verbose().log("Data collection", owner.host.isDataCollectionEnabled());
    }

    public static void updateFlag(Owner owner, Boolean flag, boolean persist) {
        owner.dataCollectionFlag = flag;
    }

    public static void dispatch(Owner owner, Request request, int mode, long duration, boolean notify, boolean force) {
        owner.pending.remove(request);
    }

    public void checkInitialized() {
    }

    public void addPending(Request request) {
        pending.add(request);
    }

    public void scheduleDelay(long delayMillis, boolean force) {
    }

    public void put(String key, String origin, Object value, long timestamp) {
        host.getLogger().verbose().log("Setting user property", key, value);
    }

    public void logEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, host.getClock().currentTimeMillis(), params, true, true, false, null);
    }

    public void logEvent(String origin, String name, long timestamp, Bundle params, boolean enabled, boolean notify,
            boolean force, String source) {
        host.getLogger().verbose().log("Logging event", origin, name, params);
    }
}
