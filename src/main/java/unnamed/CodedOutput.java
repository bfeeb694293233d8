package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

/**
 * Encodes tags and field values in the wire format. writer is the FieldWriter bound to it.
 */
public abstract class CodedOutput {

  public FieldWriter writer;

  public static int computeInt32SizeNoTag(int value) {
    return CodedOutputStream.computeInt32SizeNoTag(value);
  }

  public static int computeVarint32SizeNoTag(int value) {
    return CodedOutputStream.computeUInt32SizeNoTag(value);
  }

  public static int computeVarint64SizeNoTag(long value) {
    return CodedOutputStream.computeUInt64SizeNoTag(value);
  }

  public abstract void writeTag(int fieldNumber, int wireType);

  public abstract void writeInt32Field(int fieldNumber, int value);

  public abstract void writeVarint32Field(int fieldNumber, int value);

  public abstract void writeVarint64Field(int fieldNumber, long value);

  public abstract void writeFixed32Field(int fieldNumber, int value);

  public abstract void writeFixed64Field(int fieldNumber, long value);

  public abstract void writeBoolField(int fieldNumber, boolean value);

  public abstract void writeStringField(int fieldNumber, String value);

  public abstract void writeBytesField(int fieldNumber, ByteString value);

  public abstract void writeInt32NoTag(int value);

  public abstract void writeVarint32NoTag(int value);

  public abstract void writeVarint64NoTag(long value);

  public abstract void writeFixed32NoTag(int value);

  public abstract void writeFixed64NoTag(long value);

  public abstract void writeBoolNoTag(byte value);
}
