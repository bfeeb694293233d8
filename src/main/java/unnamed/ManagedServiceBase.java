package unnamed;

public class ManagedServiceBase extends ComponentDelegate implements ComponentHost {

    public ManagedServiceBase(AppComponent wrapped) {
        super(wrapped);
        ArgumentChecks.checkNotNull(wrapped);
    }

    /**
     * Stopping goes to the wrapped component's lifecycle.
     */
    @Override public final void stop() {
        component.getLifecycle().stop();
    }
}
