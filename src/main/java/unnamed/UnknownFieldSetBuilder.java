package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields read that no schema knows, kept as tag and value (Long, Integer, ByteString or a nested
 * UnknownFieldSetBuilder for a group). empty() is the shared, unmodifiable empty set.
 */
public final class UnknownFieldSetBuilder {

  public static final UnknownFieldSetBuilder EMPTY = new UnknownFieldSetBuilder(false);

  public final List<Integer> tags = new ArrayList<>();
  public final List<Object> values = new ArrayList<>();
  public final boolean isMutable;

  public UnknownFieldSetBuilder(boolean isMutable) {
    this.isMutable = isMutable;
  }

  public static UnknownFieldSetBuilder empty() {
    return EMPTY;
  }

  public static UnknownFieldSetBuilder create() {
    return new UnknownFieldSetBuilder(true);
  }

  public void addField(int tag, Object value) {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
    tags.add(tag);
    values.add(value);
  }

}
