package unnamed;

/**
 * Validates, decodes and encodes UTF-8. A partial state of 0 means the bytes so far end on a
 * complete character, -1 that they are malformed.
 */
public abstract class Utf8Processor {

  public final boolean isValidUtf8(byte[] bytes, int index, int limit) {
    return partialIsValidUtf8(0, bytes, index, limit) == 0;
  }

  public abstract int partialIsValidUtf8(int state, byte[] bytes, int index, int limit);

  public abstract String decodeUtf8(byte[] bytes, int index, int size) throws Utf8Exception;

  public abstract int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length);
}
