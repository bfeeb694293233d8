package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the remote-control screens when the device administrator state changes.
 */
public final class RemoteCommandRegistry {

    public interface RegistryListener {
        void onSafetyStateChanged(Context context);

        void onPermissionStateChanged(Context context);
    }

    public static final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public static void handleAdminEnabled(Context context) {
        notifyPermissionStateChanged(context);
    }

    public static void handleAdminDisabled(Context context) {
        notifyPermissionStateChanged(context);
    }

    public static void notifyPermissionStateChanged(Context context) {
        for (RegistryListener listener : listeners) {
            listener.onPermissionStateChanged(context);
        }
    }
}
