package unnamed;

import java.nio.ByteOrder;
import sun.misc.Unsafe;

/**
 * Raw field and memory access through Unsafe, and what this platform offers of it.
 */
public final class Platform {

  public static final Unsafe UNSAFE = loadUnsafe();

  public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;

  public static Unsafe loadUnsafe() {
    try {
      return UnsafeFetcher.getUnsafe();
    } catch (IllegalAccessException | RuntimeException e) {
      return null;
    }
  }

  public static boolean hasUnsafeArrayAccess() {
    return UNSAFE != null;
  }

  public static boolean hasUnsafeBufferAccess() {
    if (UNSAFE == null) {
      return false;
    }
    try {
      java.nio.Buffer.class.getDeclaredField("address");
      return true;
    } catch (NoSuchFieldException e) {
      return false;
    }
  }

  public static Object getObject(Object target, long offset) {
    return UNSAFE.getObject(target, offset);
  }

  public static void putObject(Object target, long offset, Object value) {
    UNSAFE.putObject(target, offset, value);
  }

  // Bytes are read and written through the aligned int that holds them.
  public static byte getByteBigEndian(Object target, long offset) {
    return (byte) ((UNSAFE.getInt(target, offset & ~3) >>> (int) (((~offset) & 3) << 3)) & 0xFF);
  }

  public static byte getByteLittleEndian(Object target, long offset) {
    return (byte) ((UNSAFE.getInt(target, offset & ~3) >>> (int) ((offset & 3) << 3)) & 0xFF);
  }

  public static void putByteBigEndian(Object target, long offset, byte value) {
    int intValue = UNSAFE.getInt(target, offset & ~3);
    int shift = ((~(int) offset) & 3) << 3;
    UNSAFE.putInt(target, offset & ~3, (intValue & ~(0xFF << shift)) | ((0xFF & value) << shift));
  }

  public static void putByteLittleEndian(Object target, long offset, byte value) {
    int intValue = UNSAFE.getInt(target, offset & ~3);
    int shift = (((int) offset) & 3) << 3;
    UNSAFE.putInt(target, offset & ~3, (intValue & ~(0xFF << shift)) | ((0xFF & value) << shift));
  }

  public static boolean getBooleanBigEndian(Object target, long offset) {
    return getByteBigEndian(target, offset) != 0;
  }

  public static boolean getBooleanLittleEndian(Object target, long offset) {
    return getByteLittleEndian(target, offset) != 0;
  }

  public static void putBooleanBigEndian(Object target, long offset, boolean value) {
    putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
  }

  public static void putBooleanLittleEndian(Object target, long offset, boolean value) {
    putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
  }
}
