/*
 * Read-only list view over another ProtoStringList. Reads go to the underlying list, while
 * addByteString throws UnsupportedOperationException and the AbstractList mutators it inherits
 * stay unsupported. getUnmodifiableView returns the view itself, and iterators are built over the
 * view.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList<String> implements RandomAccess, ProtoStringList {
    public final ProtoStringList underlying;

    public UnmodifiableStringList(ProtoStringList l) {
        underlying = l;
    }

    @Override
    public final String get(int index) {
        // Casts underlying to LazyStringArrayList, so with any other ProtoStringList get throws
        // ClassCastException.
        return ((LazyStringArrayList) underlying).get(index);
    }

    @Override
    public final Object getRaw(int index) {
        return underlying.getRaw(index);
    }

    @Override
    public final int size() {
        return underlying.size();
    }

    @Override
    public final void addByteString(ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ProtoStringList getUnmodifiableView() {
        return this;
    }

    @Override
    public final List<?> asJavaList() {
        return underlying.asJavaList();
    }

    @Override
    public final Iterator<String> iterator() {
        return new StringListIterator2(this);
    }

    @Override
    public final ListIterator<String> listIterator(final int index) {
        return new StringListIterator(this, index);
    }

}
