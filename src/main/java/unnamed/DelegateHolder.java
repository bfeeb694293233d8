package unnamed;

public class DelegateHolder implements DelegateOwner {

    public LifecycleDelegateRegistry delegate = null;

    @Override
    public LifecycleDelegate getDelegate() {
        ensureDelegate();
        return delegate;
    }

    public void addCallback(LifecycleDelegate.Event state) {
        // delegate starts null; call ensureDelegate or getDelegate before this.
        delegate.handleEvent(state);
    }

    public void ensureDelegate() {
        // Created lazily, once per holder.
        if (delegate == null) {
            delegate = new LifecycleDelegateRegistry(this);
        }
    }

    public boolean hasDelegate() {
        return delegate != null;
    }
}
