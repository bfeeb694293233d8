package unnamed;

/**
 * Merges one message's unknown fields and extensions into another's.
 */
public final class MessageMerger {

  public static <T, UT, UB> void mergeUnknownFields(UnknownFieldHandler<UT, UB> schema, T message, T other) {
    UT merged = schema.merge(schema.getFromMessage(message), schema.getFromMessage(other));
    schema.setToMessage(message, merged);
  }

  public static <T, FT extends ExtensionMessage<FT>> void mergeExtensions(ExtensionSchema<FT> schema, T message, T other) {
    FieldSet<FT> otherExtensions = schema.getExtensions(other);
    if (!otherExtensions.isEmpty()) {
      schema.getExtensions(message).mergeFrom(otherExtensions);
    }
  }
}
