package unnamed;

import java.util.Iterator;

/**
 * Stand-in for an internal of Play Services measurement, which no registry serves: walks the keys of a BundleWrapper's bundle.
 */
public final class BundleWrapperIterator implements Iterator<String> {
    private final Iterator<String> keys;

    public BundleWrapperIterator(BundleWrapper wrapper) {
        keys = BundleWrapper.getBundle(wrapper).keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public String next() {
        return keys.next();
    }
}
