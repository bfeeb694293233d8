/*
 * A map entry holding a Comparable key, a mutable value and the BackingMap it belongs to. Entries
 * sort by key alone, while equality and hashing follow the Map.Entry rules over key and value. So
 * two entries with the same key but different values compare as 0 yet are not equal.
 */
package unnamed;

import java.util.Map;

public final class KeyValueEntry
    implements Map.Entry, Comparable {

    public final Comparable key;
    public Object value;
    public final BackingMap owner;

    public KeyValueEntry(
        final BackingMap parent, final Comparable key, final Object value) {

        this.owner = parent;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(final Object another) {
        // Throws ClassCastException for anything that is not another KeyValueEntry.
        final KeyValueEntry kvEntry = (KeyValueEntry) another;
        return this.key.compareTo(kvEntry.key);
    }

    public final Comparable getComparableKey() {
        return this.key;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        }

        final Map.Entry<?, ?> otherEntry = (Map.Entry<?, ?>) obj;
        // Any Map.Entry implementation can be equal to this one, not only a KeyValueEntry.
        return objectsEqual(this.key, otherEntry.getKey())
                && objectsEqual(this.value, otherEntry.getValue());
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        final Comparable key = this.key;
        final int keyHash = (key == null) ? 0 : key.hashCode();
        final Object value = this.value;
        final int valueHash = (value == null) ? 0 : value.hashCode();
        // XOR of both hashes, as Map.Entry requires, so it matches any other entry with an equal
        // key and value; a null key or value counts as 0.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(final Object object) {
        // The owner check runs before the write, so a rejected change leaves the old value in
        // place.
        BackingMap.checkModifiable(this.owner);
        final Object old = this.value;
        this.value = object;
        return old;
    }

    @Override
    public final String toString() {
        final String key = String.valueOf(this.key);
        final String value = String.valueOf(this.value);

        // The capacity is exact: key "a" and value 1 give 1 + 1 + 1 = 3 for "a=1", and null prints
        // as "null".
        final StringBuilder builder = new StringBuilder(
                String.valueOf(key).length() + 1 + String.valueOf(value)
                        .length());
        builder.append(key);
        builder.append("=");
        builder.append(value);

        return builder.toString();
    }

    public static final boolean objectsEqual(final Object left,
            final Object right) {

        // Two nulls are equal, and a null is never equal to a non-null value.
        if (left == null) {
            return right == null;
        }
        return left.equals(right);
    }
}
