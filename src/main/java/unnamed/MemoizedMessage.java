package unnamed;

import com.google.protobuf.MessageLite;

/**
 * A message that keeps its serialized size once computed; -1 while it is not.
 */
public interface MemoizedMessage extends MessageLite {

  int getMemoizedSize();

  void setMemoizedSize(int size);
}
