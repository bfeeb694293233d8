/*
 * Runnable that reads the default data-collection flag when it runs and passes it to the stored
 * Callback through sendBoolean, so the value reported is the one current at run time.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask implements Runnable {

    public final AppMeasurementDynamiteService service;
    public final Callback event;

    public ServiceEventTask(AppMeasurementDynamiteService service, Callback event) {
        this.service = service;
        this.event = event;
    }

    @Override
    public final void run() {
        this.service.a.getUtils().sendBoolean(this.event, this.service.a.isDefaultDataCollectionEnabled());
    }
}
