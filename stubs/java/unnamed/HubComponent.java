package unnamed;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: the base of a component registered with a LifecycleHub.
 */
public abstract class HubComponent {
    public final LifecycleHub hub;

    public HubComponent(LifecycleHub hub) {
        this.hub = hub;
    }
}
