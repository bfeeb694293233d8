package unnamed;

import android.content.ComponentName;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: ends a measurement service connection.
 */
public final class ServiceConnectionManager {
    public static void unbindComponent(Measurement connection, ComponentName name) {
        Measurement.onDisconnected(connection, name);
    }
}
