/*
 * Byte and boolean access picks a big- or little-endian Platform helper according to
 * Platform.IS_BIG_ENDIAN. Float and double access convert raw bits and delegate to the int and
 * long accessors inherited from UnsafeAccessor. Their behaviour therefore follows whatever those
 * accessors do.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {

  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public byte getByte(Object target, long offset) {
    if (Platform.IS_BIG_ENDIAN) {
      return Platform.getByteBigEndian(target, offset);
    } else {
      return Platform.getByteLittleEndian(target, offset);
    }
  }

  @Override
  public void putByte(Object target, long offset, byte value) {
    if (Platform.IS_BIG_ENDIAN) {
      Platform.putByteBigEndian(target, offset, value);
    } else {
      Platform.putByteLittleEndian(target, offset, value);
    }
  }

  @Override
  public boolean getBoolean(Object target, long offset) {
    if (Platform.IS_BIG_ENDIAN) {
      return Platform.getBooleanBigEndian(target, offset);
    } else {
      return Platform.getBooleanLittleEndian(target, offset);
    }
  }

  @Override
  public void putBoolean(Object target, long offset, boolean value) {
    if (Platform.IS_BIG_ENDIAN) {
      Platform.putBooleanBigEndian(target, offset, value);
    } else {
      Platform.putBooleanLittleEndian(target, offset, value);
    }
  }

  @Override
  public float getFloat(Object target, long offset) {
    // intBitsToFloat keeps the stored bit pattern unchanged when reading.
    return Float.intBitsToFloat(getInt(target, offset));
  }

  @Override
  public void putFloat(Object target, long offset, float value) {
    // floatToIntBits collapses every NaN to the canonical NaN, so NaN payloads are not preserved
    // on write.
    putInt(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public double getDouble(Object target, long offset) {
    return Double.longBitsToDouble(getLong(target, offset));
  }

  @Override
  public void putDouble(Object target, long offset, double value) {
    // doubleToLongBits likewise collapses every NaN to the canonical NaN before the long is
    // stored.
    putLong(target, offset, Double.doubleToLongBits(value));
  }
}
