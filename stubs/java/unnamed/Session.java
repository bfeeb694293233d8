package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the session component an engagement tracker belongs to.
 */
public class Session {
    public final AppComponent app;

    public Session(AppComponent app) {
        this.app = app;
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }
}
