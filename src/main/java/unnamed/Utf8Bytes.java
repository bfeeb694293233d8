package unnamed;

/**
 * Tests on UTF-8 lead bytes and the decoding of one character of 2, 3 or 4 bytes into chars.
 * Bytes are signed: continuation bytes 0x80..0xBF are -128..-65.
 */
public final class Utf8Bytes {

  public static boolean isOneByte(byte b) {
    return b >= 0;
  }

  public static boolean isTwoBytes(byte b) {
    return b < (byte) 0xE0;
  }

  public static boolean isThreeBytes(byte b) {
    return b < (byte) 0xF0;
  }

  public static void handleTwoBytes(byte byte1, byte byte2, char[] resultArr, int resultPos)
      throws Utf8Exception {
    // 0xC0 and 0xC1 would be overlong encodings of ASCII.
    if (byte1 < (byte) 0xC2 || isNotTrailingByte(byte2)) {
      throw Utf8Exception.invalidUtf8();
    }
    resultArr[resultPos] = (char) (((byte1 & 0x1F) << 6) | trailingByteValue(byte2));
  }

  public static void handleThreeBytes(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos)
      throws Utf8Exception {
    // Overlong forms (E0 below A0) and surrogates (ED from A0) are rejected.
    if (isNotTrailingByte(byte2)
        || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
        || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
        || isNotTrailingByte(byte3)) {
      throw Utf8Exception.invalidUtf8();
    }
    resultArr[resultPos] = (char)
        (((byte1 & 0x0F) << 12) | (trailingByteValue(byte2) << 6) | trailingByteValue(byte3));
  }

  public static void handleFourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos)
      throws Utf8Exception {
    int codePoint = ((byte1 & 0x07) << 18)
        | (trailingByteValue(byte2) << 12)
        | (trailingByteValue(byte3) << 6)
        | trailingByteValue(byte4);
    // Only F0 90..F4 8F lead into U+10000..U+10FFFF.
    if (isNotTrailingByte(byte2) || isNotTrailingByte(byte3) || isNotTrailingByte(byte4)
        || codePoint < Character.MIN_SUPPLEMENTARY_CODE_POINT || codePoint > Character.MAX_CODE_POINT) {
      throw Utf8Exception.invalidUtf8();
    }
    resultArr[resultPos] = Character.highSurrogate(codePoint);
    resultArr[resultPos + 1] = Character.lowSurrogate(codePoint);
  }

  public static boolean isNotTrailingByte(byte b) {
    return b > (byte) 0xBF;
  }

  public static int trailingByteValue(byte b) {
    return b & 0x3F;
  }
}
