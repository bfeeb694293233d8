/*
 * Abstract operations to test for, read and make immutable a message's extension field set.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public abstract class ExtensionSchema<T extends ExtensionMessage<T>> {
  public abstract boolean hasExtensions(MessageLite prototype);
  public abstract FieldSet<T> getExtensions(Object message);
  public abstract void makeImmutable(Object message);
}
