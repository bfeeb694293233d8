/*
 * Checks, decodes and encodes UTF-8 directly on arrays. partialIsValidUtf8 walks complete
 * sequences and returns 0 when the range ends cleanly and -1 on a malformed sequence. For a
 * sequence cut off at the limit it returns the lead byte or a state from Utf8Utils.partialStateAt.
 * decodeUtf8 turns a byte range into a String, leaving bit assembly to Utf8Bytes and throwing
 * Utf8Exception on a truncated sequence. encodeUtf8 writes chars into a byte range and returns the
 * position just past the last byte written.
 */
package unnamed;

public final class Utf8Codec extends Utf8Processor {
    @Override
    public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        // skip the leading ASCII run
        for (; index < limit && bytes[index] >= 0; index++) {
        }
        int result = 0;
        if (index < limit) {
            while (index < limit) {
                int next = index + 1;
                byte first = bytes[index];
                if (first < 0) {
                    // The thresholds are signed byte values. A lead below -32 (0xE0) starts a
                    // two-byte sequence, one below -16 (0xF0) a three-byte sequence, and anything
                    // else a four-byte sequence.
                    if (first < -32) {
                        // two-byte sequence
                        if (next >= limit) {
                            return first;
                        }
                        // Leads below -62 (0xC2) are rejected, which covers stray continuation
                        // bytes and the overlong leads 0xC0 and 0xC1. A continuation byte, 0x80 to
                        // 0xBF, is -128 to -65 when signed.
                        if (first >= -62) {
                            index = next + 1;
                            if (bytes[next] <= -65) {
                                continue;
                            }
                        }
                        return -1;
                    }
                    if (first < -16) {
                        // three-byte sequence
                        if (next < limit - 1) {
                            int third = next + 1;
                            byte second = bytes[next];
                            // After 0xE0 (-32), the second byte must be at least 0xA0 (-96) to
                            // rule out overlong forms. After 0xED (-19), it must be below 0xA0 to
                            // rule out the surrogate range.
                            if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                                index = third + 1;
                                if (bytes[third] > -65) {
                                    return -1;
                                }
                                continue;
                            }
                            return -1;
                        }
                        return Utf8Utils.partialStateAt(bytes, next, limit);
                    }
                    // four-byte sequence
                    if (next >= limit - 2) {
                        return Utf8Utils.partialStateAt(bytes, next, limit);
                    }
                    int third = next + 1;
                    int second = bytes[next];
                    if (second > -65) {
                        return -1;
                    }
                    // Adding 112 and shifting the lead left by 28 leaves the top two bits clear
                    // exactly for valid lead and second-byte pairs. Example: F0 90 gives 0 and is
                    // accepted. F0 8F gives -1 and is rejected as overlong. F4 90 gives 1 and is
                    // rejected as above U+10FFFF.
                    second += 112;
                    if ((first << 28) + second >> 30 != 0) {
                        return -1;
                    }
                    int fourth = third + 1;
                    if (bytes[third] > -65) {
                        return -1;
                    }
                    next = fourth + 1;
                    if (bytes[fourth] > -65) {
                        return -1;
                    }
                }
                index = next;
            }
            // result is never changed, so a fully walked range reports 0.
            return result;
        }
        return result;
    }

    @Override
    public final String decodeUtf8(byte[] bytes, int index, int size) throws Utf8Exception {
        int length = bytes.length;
        // OR-ing the three values is negative when any one of them is. Example: length 10, index 4
        // and size 8 give 10 - 4 - 8 = -2, and the exception is thrown.
        if ((index | size | length - index - size) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
                    Integer.valueOf(length), Integer.valueOf(index), Integer.valueOf(size)));
        }
        int limit = index + size;
        // Sized to size because no sequence decodes to more chars than it has bytes. A four-byte
        // sequence advances count by two chars.
        char[] chars = new char[size];
        int count = 0;
        // fast path for the leading ASCII run
        while (index < limit) {
            byte b = bytes[index];
            if (!Utf8Bytes.isOneByte(b)) {
                break;
            }
            index++;
            chars[count] = (char) b;
            count++;
        }
        while (index < limit) {
            int next = index + 1;
            byte b = bytes[index];
            if (Utf8Bytes.isOneByte(b)) {
                chars[count] = (char) b;
                ++count;
                index = next;
                // consume the following ASCII run
                while (index < limit) {
                    b = bytes[index];
                    if (!Utf8Bytes.isOneByte(b)) break;
                    ++index;
                    chars[count] = (char) b;
                    ++count;
                }
                continue;
            }
            if (Utf8Bytes.isTwoBytes(b)) {
                if (next >= limit) throw Utf8Exception.invalidUtf8();
                Utf8Bytes.handleTwoBytes(b, bytes[next], chars, count);
                index = next + 1;
                ++count;
                continue;
            }
            if (Utf8Bytes.isThreeBytes(b)) {
                if (next >= limit - 1) throw Utf8Exception.invalidUtf8();
                int third = next + 1;
                Utf8Bytes.handleThreeBytes(b, bytes[next], bytes[third], chars, count);
                index = third + 1;
                ++count;
                continue;
            }
            // Any remaining lead is handled as a four-byte sequence, which needs three more bytes.
            if (next >= limit - 2) throw Utf8Exception.invalidUtf8();
            int third = next + 1;
            int fourth = third + 1;
            Utf8Bytes.handleFourBytes(b, bytes[next], bytes[third], bytes[fourth], chars, count);
            count += 2;
            index = fourth + 1;
        }
        return new String(chars, 0, count);
    }

    @Override
    public final int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length) {
        int charCount = sequence.length();
        int limit = length + offset;
        int index;
        // fast path for the leading ASCII run
        for (index = 0; index < charCount; index++) {
            int pos = index + offset;
            if (pos >= limit) {
                break;
            }
            char c = sequence.charAt(index);
            if (c >= '\u0080') {
                break;
            }
            bytes[pos] = (byte) c;
        }
        if (index == charCount) {
            return offset + charCount;
        }
        // Resumes after the ASCII prefix. If that prefix stopped for lack of room, the next char
        // reaches the out-of-room branch below.
        int pos = offset + index;
        for (; index < charCount; index++) {
            char c = sequence.charAt(index);
            int nextPos;
            if (c < '\u0080' && pos < limit) {
                nextPos = pos + 1;
                bytes[pos] = (byte) c;
            } else {
                // Casting to a byte keeps the low eight bits, so 0x3c0 contributes the lead marker
                // 0xC0. Example: U+00E9 becomes C3 A9.
                if (c < '\u0800' && pos <= limit - 2) {
                    int second = pos + 1;
                    bytes[pos] = (byte) (c >>> 6 | 0x3c0);
                    // The continue skips the pos = nextPos step at the bottom, because pos was
                    // already advanced here.
                    pos = second + 1;
                    bytes[second] = (byte) (c & 0x3f | 0x80);
                    continue;
                }
                // Entered for any surrogate, or when fewer than three bytes remain. With room for
                // four bytes, c must be a surrogate, since the other case means fewer than three
                // bytes remain.
                if (c >= '\ud800' && c <= '\udfff' || pos > limit - 3) {
                    if (pos <= limit - 4) {
                        int lowIndex = index + 1;
                        if (lowIndex != sequence.length()) {
                            char low = sequence.charAt(lowIndex);
                            if (Character.isSurrogatePair(c, low)) {
                                // Example: the pair D83D DE00 is U+1F600 and is written as F0 9F
                                // 98 80.
                                int codePoint = Character.toCodePoint(c, low);
                                int second = pos + 1;
                                bytes[pos] = (byte) (codePoint >>> 18 | 0xf0);
                                int third = second + 1;
                                bytes[second] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                int fourth = third + 1;
                                bytes[third] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                pos = fourth + 1;
                                bytes[fourth] = (byte) (codePoint & 0x3f | 0x80);
                                index = lowIndex;
                                continue;
                            }
                            index = lowIndex;
                        }
                        // A surrogate with no valid partner ends the encode with
                        // Utf8LengthException.
                        throw new Utf8LengthException(--index, charCount);
                    }
                    // Out of room, an unpaired surrogate still reports Utf8LengthException. Any
                    // other char reports ArrayIndexOutOfBoundsException with the char and the
                    // write position.
                    if (c >= '\ud800' && c <= '\udfff') {
                        int lowIndex = index + 1;
                        if (lowIndex == sequence.length() || !Character.isSurrogatePair(c, sequence.charAt(lowIndex))) {
                            throw new Utf8LengthException(index, charCount);
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException(new StringBuilder(37).append("Failed writing ")
                            .append(c).append(" at index ").append(pos).toString());
                }
                // Three bytes cover the rest of the Basic Multilingual Plane, and 0x1e0 cast to a
                // byte is the lead marker 0xE0. Example: U+20AC becomes E2 82 AC.
                int second = pos + 1;
                bytes[pos] = (byte) (c >>> 12 | 0x1e0);
                int third = second + 1;
                bytes[second] = (byte) (c >>> 6 & 0x3f | 0x80);
                nextPos = third + 1;
                bytes[third] = (byte) (c & 0x3f | 0x80);
            }
            pos = nextPos;
        }
        return pos;
    }
}
