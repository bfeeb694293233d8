package unnamed;

import java.util.List;

/**
 * A list used for repeated message fields: it can be frozen, and copied with room for more.
 */
public interface ProtoList<E> extends List<E> {

  void makeImmutable();

  boolean isMutable();

  ProtoList<E> mutableCopyWithCapacity(int capacity);
}
