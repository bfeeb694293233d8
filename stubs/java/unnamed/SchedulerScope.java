package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the runtime a delayed task runs in.
 */
public class SchedulerScope {
    public final AppComponent host;

    public SchedulerScope(AppComponent host) {
        this.host = host;
    }
}
