/*
 * Iterates an UnmodifiableStringList by delegating to an iterator over its underlying list, and
 * refuses removal.
 */
package unnamed;

import java.util.Iterator;

/**
 * Unmodifiable Iterator for strings.
 */
public final class StringListIterator2 implements Iterator {

    /** Underlying list. */
    public final UnmodifiableStringList owner;

    /** Underlying iterator. */
    public final Iterator<String> iterator;

    public StringListIterator2(UnmodifiableStringList owner) {
        this.owner = owner;
        // The iterator is taken once, at construction.
        this.iterator = this.owner.underlying.iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return iterator.next();
    }

    @Override
    public final void remove() {
        // Removal always throws, so the list cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }
}
