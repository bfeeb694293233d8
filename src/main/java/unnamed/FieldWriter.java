/*
 * Turns typed field values into protobuf wire format on a CodedOutput, picking the encoding for
 * each field: varint, zigzag varint, fixed width, length-delimited or group. Each CodedOutput is
 * tied to one writer, because the constructor stores itself in output.writer and forOutput reuses
 * that writer. Nested messages and groups are handed to a MessageSchema3, which writes their
 * fields back through the same writer. Repeated fields are written either packed, as one tag, a
 * byte length and untagged values, or unpacked, with one tagged field per element.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import java.util.List;

/**
 * A wrapper around CodedOutput.
 */
public final class FieldWriter {

  /**
   * All bytes go here; the constructor also links this output back to this writer.
   */
  public final CodedOutput output;

  /**
   * Registering on output.writer makes forOutput and nested schemas find this same instance
   * instead of making a second writer for the same stream.
   */
  public FieldWriter(CodedOutput output) {
    Utf8Charsets.checkNotNull(output, "output");
    this.output = output;
    output.writer = this;
  }

  /**
   * Returns the writer already linked to the output if there is one, so repeated calls share a
   * single writer per output.
   */
  public static FieldWriter forOutput(CodedOutput output) {
    return output.writer != null ? output.writer : new FieldWriter(output);
  }

  /**
   * Zigzag maps signed values to small unsigned ones: 0→0, -1→(-2)^(-1)=1, 1→2^0=2,
   * -2→(-4)^(-1)=3, so small negatives take one varint byte instead of ten.
   */
  public final void writeSInt32(int fieldNumber, int value) {
    output.writeVarint32Field(fieldNumber, (value << 1) ^ (value >> 31));
  }

  /**
   * Same zigzag mapping with a 63-bit arithmetic shift, so -1 becomes 1 and 1 becomes 2 in 64
   * bits.
   */
  public final void writeSInt64(int fieldNumber, long value) {
    output.writeVarint64Field(fieldNumber, (value << 1) ^ (value >> 63));
  }

  // Length-delimited: tag, then the (memoized) size, then the message itself.
  public final void writeMessage(int fieldNumber, Object value, MessageSchema3 schema) {
    CodedOutput output = this.output;
    MessageLite message = (MessageLite) value;
    CodedOutputEncoder encoder = (CodedOutputEncoder) output;
    // Tag is field number shifted left 3 with wire type 2 (length-delimited), e.g. field 5 gives
    // 42.
    encoder.writeVarint32NoTag(fieldNumber << 3 | 2);
    MemoizedMessage memoized = (MemoizedMessage) message;
    int size = memoized.getMemoizedSize();
    // A memoized size of -1 means it has not been computed yet; storing the computed value lets
    // later size queries skip the work. The length must be known before the body because it is
    // written in front of it.
    if (size == -1) {
      size = schema.getSerializedSize(memoized);
      memoized.setMemoizedSize(size);
    }
    encoder.writeVarint32NoTag(size);
    // encoder is this.output, so encoder.writer normally refers back to this writer, and the
    // nested fields land in the same stream right after the length.
    schema.writeTo(message, encoder.writer);
  }

  public final void writeGroup(int fieldNumber, Object value, MessageSchema3 schema) {
    CodedOutput output = this.output;
    MessageLite message = (MessageLite) value;
    // Groups carry no length: a start tag (wire type 3) before the fields and an end tag (wire
    // type 4) with the same field number after them.
    output.writeTag(fieldNumber, 3);
    schema.writeTo(message, output.writer);
    output.writeTag(fieldNumber, 4);
  }

  public final void writeStartGroup(int fieldNumber) {
    output.writeTag(fieldNumber, 3);
  }

  public final void writeEndGroup(int fieldNumber) {
    output.writeTag(fieldNumber, 4);
  }

  // Does not use varint zigzag encoding.
  public final void writeInt32List(int fieldNumber, List<Integer> value, boolean packed) {
    // Packed layout: one tag with wire type 2, then the total byte length of all values, then the
    // values without tags. The length has to be summed in a first pass because it precedes the
    // data.
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        // Sizes are measured with the same int32 encoding that the second loop writes, so the
        // prefix matches the bytes that follow.
        dataSize += CodedOutput.computeInt32SizeNoTag(value.get(i));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeInt32NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeInt32Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        // Every fixed32 takes 4 bytes, so three elements give a length of 12; the unboxing call
        // throws NullPointerException on a null element before anything else is written.
        value.get(i).intValue();
        dataSize += 4;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed32NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed32Field(fieldNumber, value.get(i));
      }
    }
  }

  // Does not use varint zigzag encoding.
  public final void writeInt64List(int fieldNumber, List<Long> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        // Each 64-bit varint takes 1 to 10 bytes depending on its magnitude, so the length is the
        // sum of the measured sizes.
        dataSize += CodedOutput.computeVarint64SizeNoTag(value.get(i));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeVarint64NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeVarint64Field(fieldNumber, value.get(i));
      }
    }
  }

  // Does not use varint zigzag encoding.
  public final void writeUInt64List(int fieldNumber, List<Long> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += CodedOutput.computeVarint64SizeNoTag(value.get(i));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeVarint64NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeVarint64Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeFixed64List(int fieldNumber, List<Long> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        value.get(i).longValue();
        dataSize += 8;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed64NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed64Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeFloatList(int fieldNumber, List<Float> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      // Floats are fixed 4-byte values; their raw IEEE bits are written, so NaN payloads are kept
      // as they are.
      for (int i = 0; i < value.size(); i++) {
        value.get(i).floatValue();
        dataSize += 4;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed32NoTag(Float.floatToRawIntBits(value.get(i)));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed32Field(fieldNumber, Float.floatToRawIntBits(value.get(i)));
      }
    }
  }

  public final void writeDoubleList(int fieldNumber, List<Double> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        value.get(i).doubleValue();
        dataSize += 8;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed64NoTag(Double.doubleToRawLongBits(value.get(i)));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed64Field(fieldNumber, Double.doubleToRawLongBits(value.get(i)));
      }
    }
  }

  public final void writeEnumList(int fieldNumber, List<Integer> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        dataSize += CodedOutput.computeInt32SizeNoTag(value.get(i));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeInt32NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeInt32Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      // Each bool is one byte (0 or 1), so the packed length equals the element count.
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        value.get(i).booleanValue();
        dataSize++;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeBoolNoTag(value.get(i) ? (byte) 1 : 0);
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeBoolField(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeStringList(int fieldNumber, List<String> value) {
    // For this list type the stored element is read without conversion, so ByteString entries are
    // written as bytes and are never decoded to a String first.
    if (value instanceof ProtoStringList) {
      final ProtoStringList proto = (ProtoStringList) value;
      for (int i = 0; i < value.size(); ++i) {
        // The raw element may be a String or ByteString. Any element that is not a String is cast
        // to ByteString and written as bytes, so it is not converted back to a String.
        final Object o = proto.getRaw(i);
        if (o instanceof String) {
          output.writeStringField(fieldNumber, (String) o);
        } else {
          output.writeBytesField(fieldNumber, (ByteString) o);
        }
      }
    } else {
      // Any other list is written element by element as strings; there is no packed form for
      // length-delimited types.
      for (int i = 0; i < value.size(); i++) {
        output.writeStringField(fieldNumber, value.get(i));
      }
    }
  }

  /**
   * Bytes fields take no packed parameter because length-delimited values cannot be packed; each
   * element gets its own tag.
   */
  public final void writeBytesList(int fieldNumber, List<ByteString> value) {
    for (int i = 0; i < value.size(); i++) {
      output.writeBytesField(fieldNumber, value.get(i));
    }
  }

  public final void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        // Values are sized and written as unsigned 32-bit varints, so a negative int takes 5 bytes
        // here rather than the 10 an int32 encoding would use.
        dataSize += CodedOutput.computeVarint32SizeNoTag(value.get(i));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeVarint32NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeVarint32Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        value.get(i).intValue();
        dataSize += 4;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed32NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed32Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        value.get(i).longValue();
        dataSize += 8;
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed64NoTag(value.get(i));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        output.writeFixed64Field(fieldNumber, value.get(i));
      }
    }
  }

  public final void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        int valueToWrite = value.get(i);
        // The zigzag transform is applied before sizing as well as before writing; if either loop
        // skipped it, the length prefix would not match the data.
        dataSize += CodedOutput.computeVarint32SizeNoTag((valueToWrite << 1) ^ (valueToWrite >> 31));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        int valueToWrite = value.get(i);
        output.writeVarint32NoTag((valueToWrite << 1) ^ (valueToWrite >> 31));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        int valueToWrite = value.get(i);
        output.writeVarint32Field(fieldNumber, (valueToWrite << 1) ^ (valueToWrite >> 31));
      }
    }
  }

  public final void writeSInt64List(int fieldNumber, List<Long> value, boolean packed) {
    if (packed) {
      output.writeTag(fieldNumber, 2);
      int dataSize = 0;
      for (int i = 0; i < value.size(); i++) {
        long valueToWrite = value.get(i);
        // 64-bit zigzag is used for both sizing and writing, e.g. -1 becomes 1 and takes one byte.
        dataSize += CodedOutput.computeVarint64SizeNoTag((valueToWrite << 1) ^ (valueToWrite >> 63));
      }
      output.writeVarint32NoTag(dataSize);
      for (int i = 0; i < value.size(); i++) {
        long valueToWrite = value.get(i);
        output.writeVarint64NoTag((valueToWrite << 1) ^ (valueToWrite >> 63));
      }
    } else {
      for (int i = 0; i < value.size(); i++) {
        long valueToWrite = value.get(i);
        output.writeVarint64Field(fieldNumber, (valueToWrite << 1) ^ (valueToWrite >> 63));
      }
    }
  }

  public final void writeFixed32(int fieldNumber, int value) {
    output.writeFixed32Field(fieldNumber, value);
  }

  // Does not use varint zigzag encoding.
  public final void writeInt64Field(int fieldNumber, long value) {
    output.writeVarint64Field(fieldNumber, value);
  }

  public final void writeFixed64(int fieldNumber, long value) {
    output.writeFixed64Field(fieldNumber, value);
  }

  /**
   * Uses raw float bits in a fixed 32-bit field, matching the per-element encoding in
   * writeFloatList.
   */
  public final void writeFloat(int fieldNumber, float value) {
    output.writeFixed32Field(fieldNumber, Float.floatToRawIntBits(value));
  }

  public final void writeDouble(int fieldNumber, double value) {
    output.writeFixed64Field(fieldNumber, Double.doubleToRawLongBits(value));
  }

  // Does not use varint zigzag encoding.
  public final void writeInt32(int fieldNumber, int value) {
    output.writeInt32Field(fieldNumber, value);
  }

  // Does not use varint zigzag encoding.
  public final void writeSFixed64(int fieldNumber, long value) {
    output.writeFixed64Field(fieldNumber, value);
  }

  public final void writeSFixed32(int fieldNumber, int value) {
    output.writeFixed32Field(fieldNumber, value);
  }
  
  public final void writeUInt64Field(int fieldNumber, long value) {
    output.writeVarint64Field(fieldNumber, value);
  }

  public final void writeUInt32(int fieldNumber, int value) {
    output.writeVarint32Field(fieldNumber, value);
  }

  public final void writeBool(int fieldNumber, boolean value) {
    output.writeBoolField(fieldNumber, value);
  }

  public final void writeString(int fieldNumber, String value) {
    output.writeStringField(fieldNumber, value);
  }

  public final void writeBytes(int fieldNumber, ByteString value) {
    output.writeBytesField(fieldNumber, value);
  }

  /**
   * Same zigzag varint encoding as writeSInt32.
   */
  public final void writeSInt32Field(int fieldNumber, int value) {
    writeSInt32(fieldNumber, value);
  }
}
