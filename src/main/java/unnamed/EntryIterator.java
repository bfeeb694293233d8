package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterator over the entries of a BackingMap, in key order.
 */
public final class EntryIterator implements Iterator<Map.Entry> {

  public final BackingMap backingMap;
  public final Iterator<Map.Entry<Comparable, Object>> iterator;

  public EntryIterator(BackingMap backingMap, AccessMarker marker) {
    this.backingMap = backingMap;
    this.iterator = backingMap.entrySet().iterator();
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public Map.Entry next() {
    return iterator.next();
  }

  @Override
  public void remove() {
    BackingMap.checkModifiable(backingMap);
    iterator.remove();
  }
}
