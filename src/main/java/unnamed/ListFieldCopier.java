/*
 * Handles List-typed message fields that live at a raw offset and are read and written through
 * Platform. makeImmutable either freezes a list in place or swaps in an unmodifiable view.
 * mergeList first makes the target list writable, sized for both lists, then appends the source
 * elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldCopier extends FieldCopier {

    // Runtime class of an unmodifiable view of a random-access list.
    public static final Class<?> unmodifiableListClass =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldCopier(CopierOptions options) {
        super(null);
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        List<?> list = (List<?>) Platform.getObject(message, offset);
        List<?> immutable;
        // Checks run from most specific to most general, so a string list gets its own view before
        // the generic wrapping.
        if (list instanceof ProtoStringList) {
            immutable = ((ProtoStringList) list).getUnmodifiableView();
        } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            // Skip if already immutable
            return;
        } else if (list instanceof PrimitiveList && list instanceof ProtoList) {
            // Primitive proto lists are frozen in place, so the field keeps the same object and
            // nothing is written back.
            ProtoList<?> pl = (ProtoList<?>) list;
            if (pl.isMutable()) {
                pl.makeImmutable();
            }
            // Skip if already immutable
            return;
        } else {
            // Any other list is wrapped; an ArrayList, for example, becomes an unmodifiable view
            // backed by it.
            immutable = Collections.unmodifiableList(list);
        }
        Platform.putObject(message, offset, immutable);
    }

    @Override
    public final <E> void mergeList(Object message, Object source, long offset) {
        List<E> other = (List<E>) Platform.getObject(source, offset);

        int size = other.size();
        List<E> median = (List<E>) Platform.getObject(message, offset);

        // An empty target is replaced by a fresh mutable list of the same family, with capacity
        // for the source.
        if (median.isEmpty()) {
            if (median instanceof ProtoStringList) {
                median = (List<E>) new LazyStringArrayList(size);
            } else if (median instanceof PrimitiveList && median instanceof ProtoList) {
                median = ((ProtoList<E>) median).mutableCopyWithCapacity(size);
            } else {
                median = new ArrayList<>(size);
            }
            Platform.putObject(message, offset, median);
        } else if (unmodifiableListClass.isAssignableFrom(median.getClass())) {
            // An unmodifiable target is copied into an ArrayList with room for both lists; 3
            // target and 2 source elements give capacity 5.
            List<E> newList = new ArrayList<E>(median.size() + size);
            newList.addAll(median);
            median = newList;
            Platform.putObject(message, offset, median);
        } else if (median instanceof UnmodifiableStringList) {
            List<E> newList = (List<E>) new LazyStringArrayList(median.size() + size);
            // Inserting at newList.size(), which is zero, copies the old elements to the front.
            newList.addAll(newList.size(), median);
            median = newList;
            Platform.putObject(message, offset, median);
        } else if (median instanceof PrimitiveList && median instanceof ProtoList) {
            ProtoList<E> pl = (ProtoList<E>) median;
            if (!pl.isMutable()) {
                median = pl.mutableCopyWithCapacity(median.size() + size);
                Platform.putObject(message, offset, median);
            }
        }
        int mergedSize = median.size();
        int otherSize = other.size();
        if (mergedSize > 0 && otherSize > 0) {
            median.addAll(other);
        }
        // When the target is empty, the source list object itself is stored into the target field,
        // so both messages then hold it.
        if (mergedSize > 0) {
            other = median;
        }
        Platform.putObject(message, offset, other);
    }
}
