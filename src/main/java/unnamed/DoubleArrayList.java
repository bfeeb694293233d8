/*
 * A growable list of primitive doubles that keeps its values in a plain array and exposes them as
 * boxed Double through the list interface. Slots 0 to count-1 of elements hold the values, the
 * array length is the capacity, and slots past count are unused. Every mutator shown calls
 * ensureMutable before changing anything, and most structural changes bump the inherited modCount.
 * Single adds grow the array by about 1.5 times, but addAll from another DoubleArrayList grows it
 * to exactly the needed size. equals and hashCode work on bit patterns, while indexOf and contains
 * compare with ==.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractMutableList<Double>  implements RandomAccess,  ProtoList<Double>,  PrimitiveList{

    public static final DoubleArrayList EMPTY;
    static
    {
        // Shared empty instance with a zero-length array; makeImmutable runs once at class load,
        // before any other code can reach it.
        EMPTY = new DoubleArrayList(new double[0], 0);
        EMPTY.makeImmutable();
    }
    public int count;
    /**
     * Backing storage, swapped for a new larger array whenever an add needs more room, so a
     * reference read earlier can go stale.
     */
    public double[] elements;

    public DoubleArrayList() {
        // Starts with room for ten values and no elements.
        this(new double[10], 0);
    }

    /**
     * Adopts the given array as storage as is; nothing checks count against its length.
     */
    public DoubleArrayList(double[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }


    @Override
    public final void add(int index, Double element) {
        // Unboxing comes first, so a null element throws NullPointerException before the
        // mutability and index checks run.
        double value = element.doubleValue();
        ensureMutable();
        // index may equal count, which appends at the end.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        if (count < elements.length) {
            // Shift everything over to make room
            System.arraycopy(elements, index, elements, index + 1, count - index);
        } else {
            // Resize to 1.5x the size
            int length = ((count * 3) / 2) + 1;
            // A full list of 10 gets a new array of 16; copying in two parts leaves the gap at
            // index without a second shift.
            double[] newElements = new double[length];
            // Copy the first part directly
            System.arraycopy(elements, 0, newElements, 0, index);
            // Copy the rest shifted over by one to make room
            System.arraycopy(elements, index, newElements, index + 1, count - index);
            elements = newElements;
        }
        elements[index] = value;
        count++;
        modCount++;
    }

    @Override
    public final boolean add(Double element) {
        addDouble(element);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends Double> collection) {
        ensureMutable();
        Utf8Charsets.checkNotNull(collection);
        if (!(collection instanceof DoubleArrayList)) {
            return super.addAll(collection);
        }
        DoubleArrayList list = (DoubleArrayList) collection;
        if (list.count == 0) {
            return false;
        }
        // Rejects the merge when count plus list.count would pass Integer.MAX_VALUE; with count
        // 10, any list.count above Integer.MAX_VALUE minus 10 fails.
        int overflow = Integer.MAX_VALUE - count;
        if (overflow < list.count) {
            // The size is going to overflow
            throw new OutOfMemoryError();
        }
        int newSize = count + list.count;
        // Grows to exactly newSize rather than by 1.5 times.
        if (newSize > elements.length) {
            elements = Arrays.copyOf(elements, newSize);
        }
        System.arraycopy(list.elements, 0, elements, count, list.count);
        count = newSize;
        modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public final void addDouble(double value) {
        ensureMutable();
        if (count == elements.length) {
            // Resize to 1.5x the size
            int length = ((count * 3) / 2) + 1;
            // The +1 keeps growth moving from tiny arrays: length 0 becomes 1, 1 becomes 2, and 10
            // becomes 16.
            double[] newElements = new double[length];
            System.arraycopy(elements, 0, newElements, 0, count);
            elements = newElements;
        }

        elements[count++] = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DoubleArrayList)) {
            return super.equals(o);
        }
        DoubleArrayList other = (DoubleArrayList) o;
        if (count != other.count) {
            return false;
        }
        final double[] arr = other.elements;
        for (int i = 0; i < count; i++) {
            // Comparing doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart.
            if (Double.doubleToLongBits(elements[i]) != Double.doubleToLongBits(arr[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Double get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < count; i++) {
            long bits = Double.doubleToLongBits(elements[i]);
            // Mixes each value's bit pattern through Utf8Charsets.hashLong in the 31-multiplier
            // pattern, so two DoubleArrayLists that are equal here hash alike.
            result = (31 * result) + Utf8Charsets.hashLong(bits);
        }
        return result;
    }

    @Override
    public final ProtoList mutableCopyWithCapacity(int i) {
        // The requested capacity i must be at least count; the copy gets an array of length i and
        // the same count.
        if (i < count) {
            throw new IllegalArgumentException();
        }
        return new DoubleArrayList(Arrays.copyOf(elements, i), count);
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Double)) {
            return -1;
        }
        double toFind = ((Double) o).doubleValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            // With ==, NaN is never found and 0.0 matches -0.0, unlike equals.
            if (elements[i] == toFind) {
                return i;
            }
        }
        return -1;
    }


    public final String outOfBoundsMessage(int index) {
        int size = count;
        // Produces text such as Index:5, Size:3.
        return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(size).toString();
    }

    @Override
    public final Double remove(int index) {
        ensureMutable();
        checkIndex(index);
        double value = elements[index];
        // Removing the last element needs no shift; for count 4 and index 1, the two elements at 2
        // and 3 move left.
        if (index < count - 1) {
            // Shift everything after the specified index to the left
            System.arraycopy(elements, index + 1, elements, index, count - index - 1);
        }
        count--;
        modCount++;
        return value;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // With count 5, fromIndex 1 and toIndex 3, elements 3 and 4 move to 1 and 2, and count
        // becomes 3.
        System.arraycopy(elements, toIndex, elements, fromIndex, count - toIndex);
        count -= toIndex - fromIndex;
        modCount++;
    }

    @Override
    public final Double set(int index, Double element) {
        double value = element.doubleValue();
        ensureMutable();
        checkIndex(index);
        // Returns the replaced value; the size does not change.
        double toReturn = elements[index];
        elements[index] = value;
        return toReturn;
    }

    @Override
    public final int size() {
        return count;
    }

}
