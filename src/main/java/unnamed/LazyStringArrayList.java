/*
 * A protobuf string list that stores each element as a String, ByteString or byte[] and converts
 * it only on access. When the bytes are valid UTF-8, get writes the decoded String back into its
 * slot; invalid bytes are decoded again on every read and stay visible through getRaw. Structural
 * mutators call ensureMutable first and then bump modCount. DEFAULT_INSTANCE is made immutable
 * once, in the static initializer.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * List whose elements are held as String, ByteString or byte[]. Non-String elements are decoded
 * only when read.
 */
public final class LazyStringArrayList extends AbstractMutableList<String>
        implements RandomAccess, ProtoStringList {

    public static final LazyStringArrayList DEFAULT_INSTANCE;

    static {
        // Frozen right after creation, so it can be shared as an empty list that callers must copy
        // before adding to.
        DEFAULT_INSTANCE = new LazyStringArrayList(10);
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Anything that is neither a String nor ByteString is cast to byte[]. Any other type throws
     * ClassCastException.
     */
    public static String convertElementToString(Object element) {
        if (element instanceof String) {
            return (String) element;
        } else if (element instanceof ByteString) {
            return ((ByteString) element).toString(Utf8Charsets.UTF_8);
        } else {
            return Utf8Charsets.decodeUtf8((byte[]) element);
        }
    }

    public final List<Object> list;

    public LazyStringArrayList() {
        this(10);
    }

    public LazyStringArrayList(int initialCapacity) {
        this(new ArrayList<>(initialCapacity));
    }

    public LazyStringArrayList(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public void add(int index, String element) {
        ensureMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> c) {
        ensureMutable();
        // When the source is another ProtoStringList, its raw elements are copied as they are, so
        // ByteString and byte[] entries are not decoded here.
        Collection<?> collection = c instanceof ProtoStringList
                ? ((ProtoStringList) c).asJavaList() : c;
        boolean ret = list.addAll(index, collection);
        modCount++;
        return ret;
    }

    @Override
    public boolean addAll(Collection<? extends String> c) {
        return addAll(size(), c);
    }

    @Override
    public void clear() {
        ensureMutable();
        list.clear();
        modCount++;
    }

    @Override
    public String get(int index) {
        Object o = list.get(index);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            ByteString bs = (ByteString) o;
            String s = bs.toString(Utf8Charsets.UTF_8);
            if (bs.isValidUtf8()) {
                // Caching replaces the slot without touching modCount, because the list's size and
                // order stay the same.
                list.set(index, s);
            }
            // For invalid UTF-8 the decoded String is returned but not stored, so getRaw still
            // yields the original bytes.
            return s;
        } else {
            byte[] ba = (byte[]) o;
            String s = Utf8Charsets.decodeUtf8(ba);
            if (Utf8Charsets.isValidUtf8(ba)) {
                list.set(index, s);
            }
            return s;
        }
    }

    @Override
    public List<?> asJavaList() {
        // Read-only view of the raw backing elements, which may still be ByteString or byte[].
        return Collections.unmodifiableList(list);
    }

    @Override
    public ProtoStringList getUnmodifiableView() {
        // A list that is already immutable is returned as is; only a mutable one is wrapped.
        return isMutable() ? new UnmodifiableStringList(this) : this;
    }

    @Override
    public ProtoList<String> mutableCopyWithCapacity(int capacity) {
        // The capacity must hold every current element; for example, size 5 with capacity 3
        // throws.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<Object> newList = new ArrayList<>(capacity);
        // Raw elements are copied without being decoded, so laziness carries over to the copy.
        newList.addAll(list);
        return new LazyStringArrayList(newList);
    }

    @Override
    public Object getRaw(int index) {
        return list.get(index);
    }

    @Override
    public String remove(int index) {
        ensureMutable();
        Object o = list.remove(index);
        modCount++;
        // The removed raw element is decoded before it is returned, so callers always get a
        // String.
        return convertElementToString(o);
    }

    @Override
    public void addByteString(ByteString element) {
        ensureMutable();
        list.add(element);
        modCount++;
    }

    @Override
    public String set(int index, String s) {
        ensureMutable();
        // Returns the previous element decoded to a String; set leaves modCount alone because the
        // structure is unchanged.
        return convertElementToString(list.set(index, s));
    }

    @Override
    public int size() {
        return list.size();
    }

}
