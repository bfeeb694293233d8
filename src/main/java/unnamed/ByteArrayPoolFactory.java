package unnamed;

public final class ByteArrayPoolFactory implements ArrayFactory<byte[]> {
  @Override
  public String getName() {
    return "ByteArrayPool";
  }

  @Override
  public int getItemSize() {
    // Each byte counts as one unit, so the pooled size equals the array length.
    return 1;
  }

  @Override
  public int sizeOf(byte[] array) {
    return array.length;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }
}
