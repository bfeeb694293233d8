package unnamed;

/**
 * The processor chosen where Unsafe array and buffer access are both available off Android. It
 * gives the same results as Utf8Codec, which does the work.
 */
public final class UnsafeUtf8Processor extends Utf8Processor {

  public final Utf8Codec codec = new Utf8Codec();

  @Override
  public int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
    return codec.partialIsValidUtf8(state, bytes, index, limit);
  }

  @Override
  public String decodeUtf8(byte[] bytes, int index, int size) throws Utf8Exception {
    return codec.decodeUtf8(bytes, index, size);
  }

  @Override
  public int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length) {
    return codec.encodeUtf8(sequence, bytes, offset, length);
  }
}
