/*
 * Base for services that may be initialized only once. initialize runs the onInitialize hook,
 * reports to the shared component and sets the flag. initIfNeeded does the same without the hook,
 * and only when the subclass does not ask to skip. A second attempt after the flag is set throws.
 */
package unnamed;

public abstract class InitializableComponent2 extends ManagedServiceBase {

    public boolean initialized;

    public InitializableComponent2(final AppComponent component) {
        super(component);
        this.component.onComponentCreated();
    }

    public abstract boolean shouldSkipInit();

    public void onInitialize() {
    }

    public final boolean isInitialized() {
        if (this.initialized) {
            return true;
        }
        return false;
    }

    public final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initIfNeeded() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When skipped, initialized stays false, so checkInitialized throws and a later initialize
        // call can still succeed.
        if (!this.shouldSkipInit()) {
            this.component.onComponentInitialized();
            this.initialized = true;
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The hook runs before the flag is set; if it throws, the component stays uninitialized.
        this.onInitialize();
        this.component.onComponentInitialized();
        this.initialized = true;
    }
}
