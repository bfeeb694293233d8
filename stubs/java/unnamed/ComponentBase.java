package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the base of a measurement component that tells whether it logs at debug level.
 */
public abstract class ComponentBase {
    public final AppComponent component;

    public ComponentBase(AppComponent component) {
        this.component = component;
    }

    public abstract boolean isDebugEnabled();
}
