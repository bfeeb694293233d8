package unnamed;

import java.util.AbstractList;

/**
 * Base of the ProtoList implementations: mutable until makeImmutable is called, after which every
 * mutator fails in ensureMutable.
 */
public abstract class AbstractMutableList<E> extends AbstractList<E> implements ProtoList<E> {

  public boolean isMutable = true;

  public final void makeImmutable() {
    isMutable = false;
  }

  public final boolean isMutable() {
    return isMutable;
  }

  public final void ensureMutable() {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
  }
}
