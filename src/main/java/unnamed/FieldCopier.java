package unnamed;

/**
 * Handles the repeated-field list at a raw field offset of a message: freeze it, or merge another
 * message's list into it.
 */
public abstract class FieldCopier {

  public FieldCopier(CopierOptions options) {}

  public abstract void makeImmutable(Object message, long offset);

  public abstract <E> void mergeList(Object message, Object source, long offset);
}
