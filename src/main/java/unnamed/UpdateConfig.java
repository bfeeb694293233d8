package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The permissions the app needs to run. Listeners hear when refresh finds them all granted, so
 * a start step that waited for them can run.
 */
public abstract class UpdateConfig {
    public interface UpdateListener {
        void onUpdated();
    }

    public static UpdateConfig instance;

    public final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static void setInstance(UpdateConfig config) {
        instance = config;
    }

    public static UpdateConfig getInstance() {
        return instance;
    }

    /**
     * The permissions not granted yet; an empty array when nothing is missing.
     */
    public abstract String[] findMissingPermissions(Context context);

    public final boolean arePermissionsGranted(Context context) {
        return findMissingPermissions(context).length == 0;
    }

    public final boolean isSetupComplete(Context context) {
        return arePermissionsGranted(context);
    }

    public final boolean shouldReport(Context context) {
        return arePermissionsGranted(context);
    }

    public final void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners once all permissions are granted.
     */
    public final void refresh() {
        if (arePermissionsGranted(AppBase.getContext())) {
            for (UpdateListener listener : listeners) {
                listener.onUpdated();
            }
        }
    }
}
