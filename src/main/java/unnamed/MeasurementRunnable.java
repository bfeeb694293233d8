/*
 * Captures a listener, name and origin at construction and, when run, passes them unchanged to the
 * dispatcher reached through the service's a field, so the dispatch happens on whichever thread
 * executes this Runnable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final Event listener;
    public final String name;
    public final String origin;

    public MeasurementRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService,
        Event listener, String name, String origin) {
        this.service = appMeasurementDynamiteService;
        this.listener = listener;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        this.service.a.getDispatcher().dispatch(this.listener, this.name, this.origin);
    }
}
