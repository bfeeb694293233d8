package unnamed;

import android.content.ComponentName;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the client of the measurement service: holds the bound service, and
 * what calls it. Nothing binds here, so the service stays null and callers log and return.
 */
public class Measurement {
    public final AppComponent runtime;
    public final AppComponent app;
    public final AppComponent host;
    public final AppComponent component;
    public ScanService service;
    public long lastUsed;

    public Measurement(AppComponent runtime) {
        this.runtime = runtime;
        this.app = runtime;
        this.host = runtime;
        this.component = runtime;
    }

    public static ScanService getService(Measurement measurement) {
        return measurement.service;
    }

    public static ScanService getScanService(Measurement measurement) {
        return measurement.service;
    }

    public static void notifyServiceUsed(Measurement measurement) {
        measurement.lastUsed = measurement.runtime.getClock().elapsedRealtime();
    }

    public static void onServiceCalled(Measurement measurement) {
        notifyServiceUsed(measurement);
    }

    public static void onServiceUsed(Measurement measurement) {
        notifyServiceUsed(measurement);
    }

    public static void onEventSent(Measurement measurement) {
        notifyServiceUsed(measurement);
    }

    public static void release(Measurement measurement) {
        notifyServiceUsed(measurement);
    }

    /** Binding is not available: the service stays unbound. */
    public static void connectTo(Measurement measurement, ComponentName name) {
        measurement.runtime.getLogger().verbose().log("Measurement service not available", name);
    }

    public static void onDisconnected(Measurement measurement, ComponentName name) {
        measurement.service = null;
    }

    public void sendEvent(ScanService service, Record payload, Request2 request) {
        dispatch(service, payload, request);
    }

    public void dispatch(ScanService service, Record payload, Request2 request) {
        if (payload == null) {
            return;
        }
        try {
            service.startScan(payload, request);
        } catch (android.os.RemoteException e) {
            runtime.getLogger().error().log("Failed to send event to the service", e);
        }
    }
}
