package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class ManagedServiceBase extends ComponentDelegate implements ComponentHost {

    public ManagedServiceBase(AppComponent wrapped) {
        super(wrapped);
        Preconditions.checkNotNull(wrapped);
    }

    /**
     * Stopping goes to the wrapped component's lifecycle.
     */
    @Override public final void stop() {
        component.getLifecycle().stop();
    }
}
