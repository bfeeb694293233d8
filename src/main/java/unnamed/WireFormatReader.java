/*
 * Decodes protocol buffer wire format directly from a byte array. Each reader starts at a given
 * position and returns the position just past what it consumed. The decoded value comes back in
 * the ParseState as intValue, longValue or objectValue, so callers must read it before the next
 * call overwrites it. The varint and fixed readers feed the length-delimited, message, group and
 * repeated readers, and skipField uses them to copy an unrecognised field into an unknown field
 * set.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal.IntList;
import java.util.List;

public final class WireFormatReader {

  /** Read a raw Varint from the stream. If larger than 32 bits, discard the upper bits. */
  public static int readRawVarint32(byte[] bytes, int position, ParseState locals) {
    int x;
    // A non-negative signed byte has its top bit clear, so it is a complete one-byte varint: 0x05
    // yields 5 and advances the position by one.
    if ((x = bytes[position++]) >= 0) {
      locals.intValue = x ;
      return position;
    }
    return readRawVarint32Slow(x, bytes, position, locals);

  }

  public static int readRawVarint32Slow(
      int firstByte, byte[] bytes, int position, ParseState locals) {
    int x;
    int y;
    x = firstByte & 0x7f;
    // Each later byte adds seven bits, and a byte with its top bit clear ends the number and needs
    // no mask. Example: 0xAC 0x02 gives 0x2C | 2 << 7 = 300.
    if ((y = bytes[position++]) >= 0) {
      locals.intValue = x | y << 7;
      return position;
    }
    x |= (y & 0x7f) << 7;
    if ((y = bytes[position++]) >= 0) {
      locals.intValue = x | y << 14;
      return position;
    }
    x |= (y & 0x7f) << 14;
    if ((y = bytes[position++]) >= 0) {
      locals.intValue = x | y << 21;
      return position;
    }
    x |= (y & 0x7f) << 21;
    if ((y = bytes[position++]) >= 0) {
      // The fifth byte lands at bit 28, so only its low four bits fit in the int and the rest fall
      // off.
      locals.intValue = x | y << 28;
      return position;
    }
    x |= (y & 0x7f) << 28;
    // Any remaining bytes are skipped until one has its top bit clear, so the position still ends
    // after the whole encoding.
    while (bytes[position++] < 0) {
      // Discard upper 32 bits.
    }
    locals.intValue = x;
    return position;
  }

  /** Read a raw varint from the stream. */
  public static int readRawVarint64(byte[] bytes, int position, ParseState locals) {
    long result = bytes[position++];
    if (result >= 0) {
      locals.longValue = result;
      return position;
    }
    int shift = 7;
    byte b = bytes[position++];
    // The first byte kept its sign, so it is masked to seven bits as the second byte joins, and
    // each later byte goes seven bits higher. Example: 0x96 0x01 gives 0x16 | 1 << 7 = 150.
    result = result & 0x7fL | (long) (b & 0x7f) << shift;
    while (b < 0) {
      b = bytes[position++];
      shift += 7;
      result |= (long) (b & 0x7f) << shift;
    }
    locals.longValue = result;
    return position;
  }

  public static int readRawFixed32(byte[] bytes, int position) {
    // Little-endian order puts the least significant byte first, so 0x78 0x56 0x34 0x12 yields
    // 0x12345678. Four bytes must remain from position.
    return (bytes[position    ] & 0xFF)
        | ((bytes[position + 1] & 0xFF) <<  8)
        | ((bytes[position + 2] & 0xFF) << 16)
        | ((bytes[position + 3] & 0xFF) << 24);
  }

  public static long readRawFixed64(byte[] bytes, int position) {
    return (bytes[position    ] & 0xFFL)
    | ((bytes[position + 1] & 0xFFL) <<  8)
    | ((bytes[position + 2] & 0xFFL) << 16)
    | ((bytes[position + 3] & 0xFFL) << 24)
    | ((bytes[position + 4] & 0xFFL) << 32)
    | ((bytes[position + 5] & 0xFFL) << 40)
    | ((bytes[position + 6] & 0xFFL) << 48)
    | ((bytes[position + 7] & 0xFFL) << 56);
  }

  public static int readString(byte[] bytes, int position, ParseState locals) throws Utf8Exception {
    final int length;
    position = readRawVarint32(bytes, position, locals);
    length = locals.intValue;
    // A length varint above the int range reads as negative and is rejected. Zero returns the
    // empty string without decoding anything.
    if (length < 0) {
      throw Utf8Exception.negativeSize();
    } else if (length == 0) {
      locals.objectValue = "";
      return position;
    }

    locals.objectValue = new String(bytes, position, length, Utf8Charsets.UTF_8);
    return position + length;
  }

  public static int readStringRequireUtf8(byte[] data, int position, ParseState locals) throws Utf8Exception {
    final int size;
    position = readRawVarint32(data, position, locals);
    size = locals.intValue;
    if (size < 0){
        throw Utf8Exception.negativeSize();
    }
    if (size == 0) {
      locals.objectValue = "";
      return position;
    }
    locals.objectValue = Utf8Utils.decodeUtf8(data, position, size);
    return position + size;
  }

  public static int readByteString(byte[] data, int position, ParseState locals) throws Utf8Exception {
    final int size;
    position = readRawVarint32(data, position, locals);
    size = locals.intValue;
    if (size < 0) {
      throw Utf8Exception.negativeSize();
    }

    // The length is checked against the bytes left in the array before copying, so a truncated
    // field throws instead of reading short.
    if (size > data.length - position) {
      throw Utf8Exception.truncatedMessage();
    }
    if (size == 0) {
      locals.objectValue = ByteString.EMPTY;
      return position;
    }

    locals.objectValue = ByteString.copyFrom(data, position, size);
    return position + size;
  } 

  public static int readMessage(MessageSchema3 schema, byte[] data, int position, int limit, ParseState locals) throws Utf8Exception {
    final int length;
    // The one-byte case of readRawVarint32 is inlined here; a negative first byte hands the rest
    // to the slow path.
    int firstGuess = data[position++];
    if (firstGuess < 0) {
      position = readRawVarint32Slow(firstGuess, data, position, locals);
      length = locals.intValue;
    } else {
      length = firstGuess;
    }
    // The length is checked against limit rather than the array end, so a child message cannot
    // read past its enclosing message.
    if (length < 0 || length > limit - position) {
      throw Utf8Exception.truncatedMessage();
    }

    Object childMessage = schema.newInstance();
    final int newLimit = position + length;
    // The child is merged into a fresh instance up to newLimit and made immutable, and the
    // position then moves to newLimit.
    schema.mergeFromBytes(childMessage, data, position, newLimit, locals);
    schema.makeImmutable(childMessage);
    locals.objectValue = childMessage;
    return newLimit;
  }

  /**
   * Groups carry no length prefix: mergeFieldsFromBytes reads until it meets endGroup, and its
   * returned position is passed on. The schema must be a ParsingMessageSchema, or the cast throws.
   */
  public static int readGroup(MessageSchema3 schema, byte[] data, int position, int limit, int endGroup, ParseState locals) {
    final int length;
    ParsingMessageSchema parsingSchema = (ParsingMessageSchema) schema;
    Object msg = parsingSchema.newInstance();
    length = parsingSchema.mergeFieldsFromBytes(msg, data, position, limit, endGroup, locals);
    parsingSchema.makeImmutable(msg);
    locals.objectValue = msg;
    return length;
  }

  public static int readRepeatedVarint32(int tag, byte[] buffer, int position, int limit, ProtoList<?> list, ParseState locals) {
    final IntList immutableList = (IntList) list;
    position = readRawVarint32(buffer, position, locals);
    immutableList.addInt(locals.intValue);
    // Non-packed values each carry their own tag, so after each value the next tag is peeked. A
    // matching tag means another element; anything else stops with the position left before that
    // tag for the caller. Example: with tag 8, the bytes 01 08 02 10 add 1 and 2 and stop before
    // 10.
    while (position < limit) { // > 1 value
      int nextPos = readRawVarint32(buffer, position, locals);
      if (tag != locals.intValue) {
        break;
      }
      position = readRawVarint32(buffer, nextPos, locals);
      immutableList.addInt(locals.intValue);
    }
    return position;
  }

  public static int readPackedVarint32(byte[] data, int position, ProtoList<?> list, ParseState locals) throws Utf8Exception {
    final IntList intList = (IntList) list;
    position = readRawVarint32(data, position, locals);
    // The length prefix becomes an end position, and values are read until it is reached.
    // Overshooting it means the last varint crossed the boundary. Example: 03 01 02 03 adds 1, 2
    // and 3.
    int size = locals.intValue + position;
    while (position < size) {
      position = readRawVarint32(data, position, locals);
      intList.addInt(locals.intValue);
    }
    if (position != size) {
      throw Utf8Exception.truncatedMessage();
    }
    return position;
  }

  public static int readRepeatedMessage(MessageSchema3<?> schema, int tag, byte[] buffer, int position, int limit, ProtoList<?> list, ParseState locals) throws Utf8Exception {
    position = readMessage(schema, buffer, position, limit, locals);
    ((List) list).add(locals.objectValue);
    // Uses the same tag peek as readRepeatedVarint32, with one length-delimited message per
    // matching tag.
    while (position < limit) { // > 1 value
      int nextPos = readRawVarint32(buffer, position, locals);
      if (tag != locals.intValue) {
        break;
      }
      position = readMessage(schema, buffer, nextPos, limit, locals);
      ((List) list).add(locals.objectValue);
    }
    return position;
  }

  /**
   * Reads a single field, given its tag value, into the unknown field set.
   *
   */
  public static int skipField(int tag, byte[] bytes, int position, int limit, UnknownFieldSetBuilder unknownFields, ParseState locals) throws Utf8Exception {
    // The field number is the tag shifted right by three bits; the low three bits hold the wire
    // type.
    if (tag >>> 3 == 0) {
      // Field number zero is not valid.
      throw Utf8Exception.invalidWireType();
    }
    switch (tag & 0x7) {
      case 0: // varint
        position = readRawVarint64(bytes, position, locals);
        unknownFields.addField(tag, locals.longValue);
        return position;
      case 5: // fixed 32 bit
        // Fixed-width values advance the position by exactly their size, and at least that many
        // bytes must remain.
        unknownFields.addField(tag, readRawFixed32(bytes, position));
        return position + 4;
      case 1: // fixed 64 bit
        unknownFields.addField(tag, readRawFixed64(bytes, position));
        return position + 8;
      case 2: // length delimited
        position = readRawVarint32(bytes, position, locals);
        final int length = locals.intValue;
        if (length < 0) {
          throw Utf8Exception.negativeSize();
        } else if (length > bytes.length - position) {
          throw Utf8Exception.truncatedMessage();
        }
        unknownFields.addField(tag, length == 0 ? ByteString.EMPTY : ByteString.copyFrom(bytes, position, length));
        return position + length;
      case 3: // start group
        // The matching end tag has the same field number with wire type 4: for field 5, start tag
        // 43 pairs with end tag 44.
        final int endGroupTag = (tag & ~0x7) | 4;
        final UnknownFieldSetBuilder subBuilder = UnknownFieldSetBuilder.create();
        int endGroup = 0;
        // Nested fields, including nested groups, are read into a separate builder until the end
        // tag appears.
        while (position < limit) {
          position = readRawVarint32(bytes, position, locals);
          endGroup = locals.intValue;
          if (endGroup == endGroupTag) {
            break;
          }
          // Recursively read this field into the group's builder.
          position = skipField(endGroup, bytes, position, limit, subBuilder, locals);
        }
        // endGroup starts at 0, so running out of input before any end tag also throws.
        if (position > limit || endGroup != endGroupTag) {
          throw Utf8Exception.invalidEndGroup();
        }
        unknownFields.addField(tag, subBuilder);
        return position;
      // An end-group tag met on its own, and wire types 6 and 7, end up here.
      default:
        throw Utf8Exception.invalidWireType();
    }
  }
}
