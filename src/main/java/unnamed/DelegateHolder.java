/*
 * Creates a lifecycle registry owned by this object on first need and forwards lifecycle events to
 * it, so getLifecycle or ensureDelegate must run before addCallback.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class DelegateHolder implements LifecycleOwner {

    public LifecycleRegistry delegate = null;

    @Override
    public Lifecycle getLifecycle() {
        ensureDelegate();
        return delegate;
    }

    /**
     * Requires the registry to exist already, since this method uses delegate without creating it.
     */
    public void addCallback(Lifecycle.Event state) {
        delegate.handleLifecycleEvent(state);
    }

    public void ensureDelegate() {
        if (delegate == null) {
            delegate = new LifecycleRegistry(this);
        }
    }

    public boolean hasDelegate() {
        return delegate != null;
    }
}
