/*
 * Describes how a message's unknown fields and extensions are handled, with each task passed to
 * one of two helpers: an unknown-field handler and an extension schema. Both helpers are fixed at
 * construction, along with a default instance. That instance is used twice: to decide once whether
 * extensions exist at all, and to create new messages. Hashing, size, equality and merging work on
 * the unknown fields first and turn to extensions only when hasExtensions is true.
 */
package unnamed;

import com.google.protobuf.MessageLite;

/**
 * Schema for messages that may carry extensions; unknown fields and extensions are delegated to
 * their handlers.
 *
 * @param <T> the message type.
 */
public final class ExtensibleMessageSchema<T> implements MessageSchema3<T> {
  public final UnknownFieldHandler<?, ?> unknownFieldSchema;
  public final boolean hasExtensions;
  public final ExtensionSchema<?> extensionSchema;
  public final MessageLite defaultInstance;

  public ExtensibleMessageSchema(
      UnknownFieldHandler<?, ?> unknownFieldSchema,
      ExtensionSchema<?> extensionSchema,
      MessageLite defaultInstance) {
    this.unknownFieldSchema = unknownFieldSchema;
    // Computed once from the default instance, so the per-message methods can skip all extension
    // work for message types that have none.
    this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
    this.extensionSchema = extensionSchema;
    this.defaultInstance = defaultInstance;
  }

  public static <T> ExtensibleMessageSchema<T> newSchema(
      UnknownFieldHandler<?, ?> unknownFieldSchema,
      ExtensionSchema<?> extensionSchema,
      MessageLite defaultInstance) {
    return new ExtensibleMessageSchema<T>(unknownFieldSchema, extensionSchema, defaultInstance);
  }

  @Override
  public final T newInstance() {
    // buildPartial yields a fresh message from the default instance's builder without checking
    // required fields, so the result may be uninitialized.
    return (T) defaultInstance.newBuilderForType().buildPartial();
  }

  @Override
  public final boolean isInitialized(T message) {
    extensionSchema.getExtensions(message);
    throw null;
  }

  @Override
  public final int getHashCode(T message) {
    // With no extensions, the hash is just the hash of the message's unknown-field set.
    int hashCode = unknownFieldSchema.getFromMessage(message).hashCode();
    if (hasExtensions) {
      extensionSchema.getExtensions(message);
      throw null;
    }
    return hashCode;
  }

  @Override
  public final void writeTo(T message, FieldWriter writer) {
    extensionSchema.getExtensions(message);
    throw null;
  }

  @Override
  public final int getSerializedSize(T message) {
    UnknownFieldHandler<?, ?> unknownFieldSchema = this.unknownFieldSchema;
    // The raw cast lets sizeOf take the value returned by getFromMessage, whose wildcard types
    // cannot be matched directly.
    int size = ((UnknownFieldHandler) unknownFieldSchema).sizeOf(unknownFieldSchema.getFromMessage(message));
    if (hasExtensions) {
      extensionSchema.getExtensions(message);
      throw null;
    }
    return size;
  }

  @Override
  public final void makeImmutable(T message) {
    unknownFieldSchema.makeImmutable(message);
    extensionSchema.makeImmutable(message);
    throw null;
  }

  @Override
  public final void mergeFromBytes(T message, byte[] data, int position, int limit, ParseState registers) {
    LiteMessage converted = (LiteMessage) message;
    // Compared by identity: a message still holding the shared empty set gets its own new set
    // before anything is merged into it.
    if (converted.unknownFields == UnknownFieldSetBuilder.empty()) {
      converted.unknownFields = UnknownFieldSetBuilder.create();
    }
    ExtendableLiteMessage extendable = (ExtendableLiteMessage) message;
    throw null;
  }

  @Override
  public final boolean isEqual(T message, T other) {
    // Messages whose unknown fields differ are unequal without looking at extensions; with no
    // extensions, equal unknown fields mean equal messages.
    if (!unknownFieldSchema.getFromMessage(message).equals(unknownFieldSchema.getFromMessage(other))) {
      return false;
    }
    if (hasExtensions) {
      extensionSchema.getExtensions(message);
      throw null;
    }
    return true;
  }

  @Override
  public final void mergeFrom(T message, T other) {
    // Unknown fields from other are merged into message first, before any extension merging.
    MessageMerger.mergeUnknownFields(unknownFieldSchema, message, other);
    if (hasExtensions) {
      MessageMerger.mergeExtensions(extensionSchema, message, other);
      throw null;
    }
  }

}
