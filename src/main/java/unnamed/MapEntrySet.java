/*
 * Presents a BackingMap's mappings as a set of entries, with every operation going straight to the
 * map, so the size and iteration always reflect the map's current state.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public
final class MapEntrySet extends AbstractSet
{
    public final BackingMap backingMap;

    public
    MapEntrySet(BackingMap backingMap, AccessMarker marker)
    {
        this.backingMap = backingMap;
    }

    @Override
    public final
    boolean add(Object object)
    {
        // An entry whose key is present with a different value replaces that value; keys must be
        // Comparable or the cast throws.
        final Map.Entry entry = (Map.Entry)object;
        if (contains(entry))
            return false;
        backingMap.put((Comparable)entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public final
    void clear()
    {
        backingMap.clear();
    }

    @Override
    public final
    boolean contains(Object object)
    {
        // An entry counts as contained when the map's value for its key is the same object or
        // equal, so a null value matches any key whose get returns null.
        final Map.Entry entry = (Map.Entry)object;
        final Object value = backingMap.get(entry.getKey());
        return (value == entry.getValue()) || ((value != null) && value.equals(entry.getValue()));
    }

    @Override
    public final
    Iterator<Map.Entry> iterator()
    {
        return new EntryIterator(backingMap, null);
    }

    @Override
    public final
    boolean remove(Object object)
    {
        final Map.Entry entry = (Map.Entry)object;
        if (!contains(entry))
            return false;
        backingMap.remove(entry.getKey());
        return true;
    }

    @Override
    public final
    int size()
    {
        return backingMap.size();
    }
}
