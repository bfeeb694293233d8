package unnamed;

public abstract class InitializableComponent extends HubComponent {

    public boolean initialized;

    public InitializableComponent(LifecycleHub lifecycleHub) {
        super(lifecycleHub);
        // Registers with the hub during construction, before any initialization.
        hub.registerComponent();
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean doInitialize();

    /**
     * Throws on a second call. If doInitialize throws, the flag stays false.
     */
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        doInitialize();
        hub.markComponentInitialized();
        this.initialized = true;
    }
}
