package unnamed;

/**
 * Thrown when a protocol message tag has an invalid wire type.
 */
public final class InvalidWireTypeException extends Utf8Exception {
  public InvalidWireTypeException(final String description) {
    // The description is not used, so every instance carries the same fixed message.
    super("Protocol message tag had invalid wire type.");
  }
}
