package unnamed;

import android.content.ComponentName;
import android.content.Context;

/**
 * Runnable that checks the connector's component is ready and then connects the measurement
 * connector to the app's measurement service.
 */
public final class StartServiceTask implements Runnable {
    public final ConnectionTask owner;

    public StartServiceTask(final ConnectionTask
                             owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final Measurement connector = this.owner.connector;
        final Context context = connector.component.getContext();
        this.owner.connector.component.checkReady();
        // ComponentName pairs this app's package, taken from the context, with the service class
        // name.
        Measurement.connectTo(connector, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }
}
