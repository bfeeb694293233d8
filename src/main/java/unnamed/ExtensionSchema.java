package unnamed;

/**
 * Abstract access to a message's extension FieldSet and to making it immutable.
 */
public abstract class ExtensionSchema<T extends ExtensionMessage<T>> {
  public abstract boolean hasExtensions(MessageBase2 prototype);
  public abstract FieldSet<T> getExtensions(Object message);
  public abstract void makeImmutable(Object message);
}
