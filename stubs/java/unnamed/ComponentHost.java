package unnamed;

import android.content.Context;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: what a measurement component reaches through its host.
 */
public interface ComponentHost {
    AppState getAppState();

    EventBus2 getScheduler();

    TaskExecutor getExecutor();

    ComponentContainer getComponent();

    Context getContext();
}
