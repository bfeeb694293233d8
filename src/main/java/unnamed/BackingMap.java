package unnamed;

import java.util.TreeMap;

/**
 * Sorted map behind MapEntrySet and KeyValueEntry; once made immutable, changes through an entry
 * fail.
 */
public class BackingMap extends TreeMap<Comparable, Object> {

  public boolean isImmutable;

  public static void checkModifiable(BackingMap map) {
    if (map.isImmutable) {
      throw new UnsupportedOperationException();
    }
  }
}
