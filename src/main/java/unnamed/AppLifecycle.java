package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners told when an update needs the app to restart and when it has restarted.
 */
public final class AppLifecycle {

    public static final List<LifecycleListener> listeners = new CopyOnWriteArrayList<LifecycleListener>();

    public static void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public interface LifecycleListener {
        void onRestartRequired();

        void onRestartCompleted();
    }
}
