package unnamed;

import com.google.protobuf.ByteString;
import java.util.List;

/**
 * A {@link List} of strings whose elements may also be held as raw {@link ByteString}s.
 */
public interface ProtoStringList extends List<String> {

  /**
   * Adds an element in its raw ByteString form.
   */
  void addByteString(ByteString element);

  /**
   * Returns the list of raw elements.
   */
  List<?> asJavaList();

  /**
   * Returns the raw element at the given index.
   */
  Object getRaw(int index);

  /**
   * Returns a read-only view of this list as a ProtoStringList.
   */
  ProtoStringList getUnmodifiableView();
}
