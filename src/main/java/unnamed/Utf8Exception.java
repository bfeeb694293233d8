package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Thrown when bytes being parsed are not a valid message or not valid UTF-8.
 */
public class Utf8Exception extends InvalidProtocolBufferException {

  public Utf8Exception(String description) {
    super(description);
  }

  public static Utf8Exception invalidUtf8() {
    return new Utf8Exception("Protocol message had invalid UTF-8.");
  }

  public static Utf8Exception negativeSize() {
    return new Utf8Exception("Protocol message contained an embedded string or message with a negative size.");
  }

  public static Utf8Exception truncatedMessage() {
    return new Utf8Exception("The input ended unexpectedly in the middle of a field.");
  }

  public static Utf8Exception invalidEndGroup() {
    return new Utf8Exception("Protocol message end-group tag did not match expected tag.");
  }

  public static unnamed.InvalidWireTypeException invalidWireType() {
    return new unnamed.InvalidWireTypeException("Protocol message tag had invalid wire type.");
  }
}
