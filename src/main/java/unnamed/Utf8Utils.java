package unnamed;

/**
 * Holds the shared UTF-8 processor and the length and byte-packing helpers built around it.
 */
public final class Utf8Utils {

	// Uses the Unsafe-based processor only when all platform checks allow it
	public static final Utf8Processor coder =
		Platform.hasUnsafeArrayAccess() && Platform.hasUnsafeBufferAccess() && !DeviceChecks.isAndroid() ? new UnsafeUtf8Processor() : new Utf8Codec();

	/** Returns whether the given byte array is a well-formed UTF-8 byte sequence. */
	public static boolean isWellFormed(final byte[] bytes) {
		return coder.isValidUtf8(bytes, 0, bytes.length);
	}

	/**
	 * Returns whether the byte array slice is a well-formed UTF-8 byte sequence.
	 */
	public static boolean isWellFormedRange(final byte[] bytes, final int offset, final int length) {
		return coder.isValidUtf8(bytes, offset, length);
	}

	/**
	 * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}.  For a string,
	 * this method is equivalent to {@code string.getBytes(UTF_8).length}, but is more efficient in
	 * both time and space.
	 *
	 * @throws Utf8LengthException      if {@code sequence} contains ill-formed UTF-16 (unpaired
	 *                                  surrogates)
	 * @throws IllegalArgumentException if the encoded length does not fit in an int
	 */
	public static int encodedLength(final CharSequence sequence) {
		final int utf16Length = sequence.length();
		int utf8Length;
		int i;

		// Skip the leading ASCII run; stop at the first non-ASCII character.
		for (utf8Length = utf16Length, i = 0; i < utf16Length; ++i) {
			if (sequence.charAt(i) >= 0x80) {
				break;
			}
		}
		for (; i < utf16Length; ++i) {
			final char c = sequence.charAt(i);
			if (c < 0x800) {
				// (0x7f - c) >>> 31 is 1 only when c > 0x7f. For c = 0xE9 the difference is
				// negative, so 1 is added, giving 2 bytes.
				utf8Length += ((0x7f - c) >>> 31);  // branch free!
			} else {
				utf8Length += encodedLengthGeneral(sequence, i);
				break;
			}
		}
		// A sum smaller than the char count can only come from int wraparound, so adding 2^32
		// restores the true length for the message.
		if (utf8Length < utf16Length) {
			throw new IllegalArgumentException(
				"UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
		}
		return utf8Length;
	}

	/**
	 * Returns only the extra bytes from start onward. A char at or above 0x800 adds 2. A valid
	 * surrogate pair adds 2 plus the second char's base 1, giving 4 bytes in total.
	 */
	private static int encodedLengthGeneral(final CharSequence sequence, final int start) {
		final int utf16Length = sequence.length();
		int utf8Length = 0;
		for (int i = start; i < utf16Length; ++i) {
			final char c = sequence.charAt(i);
			if (c < 0x800) {
				utf8Length += ((0x7f - c) >>> 31);  // branch free!
			} else {
				utf8Length += 2;
				if (c >= '\ud800' && c <= '\udfff') {
					// Check that we have a well-formed surrogate pair.
					final int cp = Character.codePointAt(sequence, i);
					// A lone surrogate makes codePointAt return the char itself, which is below
					// 0x10000.
					if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
						throw new Utf8LengthException(i, utf16Length);
					}
					// It's well-formed, bump the index.
					i++;
				}
			}
		}
		return utf8Length;
	}

	/**
	 * Encodes the given character sequence as UTF-8 into the given byte array.
	 */
	public static int encodeUtf8(final CharSequence sequence, final byte[] bytes, final int offset, final int length) {
		return coder.encodeUtf8(sequence, bytes, offset, length);
	}

	/**
	 * Decodes the UTF-8 bytes in the given range of the buffer into a String.
	 *
	 * @param bytes  the input buffer
	 * @param index  the starting index of the byte sequence within the buffer
	 */
	public static String decodeUtf8(final byte[] bytes, final int index, final int length)
		throws Utf8Exception {
		return coder.decodeUtf8(bytes, index, length);
	}

	public static int packTwoBytes(int byte1, int byte2) {
		return packTwoBytesChecked(byte1, byte2);
	}

	public static int packThreeBytes(int byte1, int byte2, int byte3) {
		return packThreeBytesChecked(byte1, byte2, byte3);
	}

	/**
	 * p - 1 is the lead byte and limit - p must be 0, 1 or 2 trailing bytes. Any other count
	 * throws AssertionError.
	 */
	public static int partialStateAt(byte[] bytes, int p, int limit) {
		byte byte1 = bytes[p - 1];
		switch (limit - p) {
			case 0:
				return packOneByte(byte1);
			case 1:
				return packTwoBytes(byte1, bytes[p]);
			case 2:
				return packThreeBytes(byte1, bytes[p], bytes[p + 1]);
		}
		throw new AssertionError();
	}

	public static int packOneByte(int byte1) {
		return packOneByteChecked(byte1);
	}

	public static int packOneByteChecked(int byte1) {
		// As a signed byte, -12 is 0xF4. Anything above it gives -1.
		return byte1 > -12 ? -1 : byte1;
	}

	public static int packTwoBytesChecked(int byte1, int byte2) {
		// -65 is 0xBF, so the second byte must be a continuation byte (0x80..0xBF). Otherwise the
		// result is -1.
		if (byte1 <= -12 && byte2 <= -65) {
			return byte1 ^ (byte2 << 8);
		}
		return -1;
	}

	public static int packThreeBytesChecked(int byte1, int byte2, int byte3) {
		if (byte1 <= -12
			&& byte2 <= -65
			&& byte3 <= -65) {
			return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
		}
		return -1;
	}
}
