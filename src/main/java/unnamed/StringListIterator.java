/*
 * Read-only list iterator over the underlying list of an UnmodifiableStringList, starting at a
 * given index. Movement and index queries delegate to one iterator of that list, while add, remove
 * and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {
    public final UnmodifiableStringList owner;
    public final int startIndex;
    public final ListIterator<String> iterator;

    public StringListIterator(UnmodifiableStringList owner, int i) {
        this.owner = owner;
        this.startIndex = i;
        // Valid start indexes run from 0 to the list size. For a three-element list, 3 gives
        // hasNext false, and previous returns the last element.
        this.iterator = this.owner.underlying.listIterator(this.startIndex);
    }

    @Override
    public final void add(String e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final String next() {
        return this.iterator.next();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final String previous() {
        return this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String str) {
        throw new UnsupportedOperationException();
    }
}
