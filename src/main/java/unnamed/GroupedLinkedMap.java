package unnamed;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LRU cache implementation backed by a doubly linked list that stores
 * lists of values mapped to keys.
 *
 * <p> All keys must be an instance of {@link Poolable}.
 *
 * @param <K> The type of key stored.
 * @param <V> The type of value stored in lists.
 */
public class GroupedLinkedMap<K extends Poolable, V> {
  /**
   * Sentinel of a circular list: head.next is the most recently used entry and head.prev the least
   * recently used. When the list is empty, both point back at head.
   */
  public final Entry<K, V> head = new Entry<>();
  public final Map<K, Entry<K, V>> keyToEntry = new HashMap<>();

  /**
   * Removes and returns the last value stored for the given key, or null if
   * there is none, and moves the key to the head of the list.
   */
  public V get(K key) {
    Entry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      entry = new Entry<>(key);
      keyToEntry.put(key, entry);
    } else {
      // The map already holds an equal key, so the key passed in is not stored and is handed back
      // through offer().
      key.offer();
    }

    // Even a miss, which creates an empty entry, moves the key to the front, so asking for a key
    // counts as using it.
    moveToFront(entry);
    return entry.pop();
  }

  /**
   * Adds the value to the list of values for the given key.
   */
  public void put(K key, V value) {
    Entry<K, V> entry = keyToEntry.get(key);
    if (entry == null) {
      entry = new Entry<>(key);
      // A key that is only put and never requested starts at the tail, so it is the first to be
      // evicted.
      makeTail(entry);
      keyToEntry.put(key, entry);
    } else {
      key.offer();
    }

    entry.add(value);
  }

  /**
   * Removes and returns the last value for the least recently used key with at
   * least one value or null if no non-empty lists exist.
   */
  public V evict() {
    // Walks from the least recently used entry. An entry with no values is unlinked, dropped from
    // the map and its key offered, and the walk continues until a value is found or it returns to
    // head.
    for (Entry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
      V removed = last.pop();
      if (removed != null) {
        return removed;
      }

      removeEntry(last);
      keyToEntry.remove(last.key);
      last.key.offer();
    }

    return null;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GroupedLinkedMap( ");
    boolean hadAtLeastOneItem = false;
    for (Entry<K, V> current = head.next; !current.equals(head); current = current.next) {
      hadAtLeastOneItem = true;
      sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
    }
    if (hadAtLeastOneItem) {
      // Drops the trailing ", " after the last item.
      sb.delete(sb.length() - 2, sb.length());
    }
    return sb.append(" )").toString();
  }

  /**
   * Moves the entry to the head of the list.
   */
  public final void moveToFront(Entry<K, V> entry) {
    // A new entry links to itself, so removing it first does nothing. This lets moveToFront and
    // makeTail take both linked and unlinked entries.
    removeEntry(entry);
    entry.prev = head;
    entry.next = head.next;
    linkEntry(entry);
  }

  /**
   * Inserts the entry at the end of the list.
   */
  public final void makeTail(Entry<K, V> entry) {
    removeEntry(entry);
    entry.prev = head.prev;
    entry.next = head;
    linkEntry(entry);
  }

  /**
   * Removes the entry from the backing linked list.
   */
  public static <K, V> void removeEntry(Entry<K, V> entry) {
    entry.prev.next = entry.next;
    entry.next.prev = entry.prev;
  }

  /**
   * Points the entry's neighbours back at the entry.
   */
  public static <K, V> void linkEntry(Entry<K, V> entry) {
    // The entry's own prev and next must be set before this call.
    entry.next.prev = entry;
    entry.prev.next = entry;
  }

  public static class Entry<K, V> {
    public final K key;
    public List<V> values;
    public Entry<K, V> next;
    public Entry<K, V> prev;

    // Used only for the first item in the list which we will treat specially and which will not contain
    // a real key/value pair.
    public Entry() {
      this(null);
    }

    /**
     * Self-links make a later removeEntry on a never-linked entry harmless.
     */
    public Entry(K key) {
      this.next = this;
      this.prev = this;
      this.key = key;
    }

    /**
     * Removes and returns the last value in the list or null if there are no
     * values.
     */
    public V pop() {
      // With no list yet, size() is 0 and removeIndex is -1, so null is returned. Values for a key
      // come back last in, first out.
      final int removeIndex = size() - 1;
      V result = null;
      if (removeIndex >= 0) {
        result = values.remove(removeIndex);
      }
      return result;
    }

    public void add(V value) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(value);
    }

    public int size() {
      return values != null ? values.size() : 0;
    }
  }
}
