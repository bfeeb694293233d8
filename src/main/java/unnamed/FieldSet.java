package unnamed;

import java.util.TreeMap;

/**
 * The extension fields of a message, by descriptor.
 */
public final class FieldSet<T extends ExtensionMessage<T>> {

  public final TreeMap<T, Object> fields = new TreeMap<>();

  public boolean isEmpty() {
    return fields.isEmpty();
  }

  public void mergeFrom(FieldSet<T> other) {
    fields.putAll(other.fields);
  }
}
