package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the runtime's component list, started and stopped as one.
 */
public final class ComponentContainer {
    public final AppComponent app;
    private boolean started;

    public ComponentContainer(AppComponent app) {
        this.app = app;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
