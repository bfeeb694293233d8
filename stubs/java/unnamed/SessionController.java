package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the session controller whose pending release a task runs.
 */
public class SessionController {
    public final AppComponent component;
    public Runnable pending;

    public SessionController(AppComponent component) {
        this.component = component;
    }
}
