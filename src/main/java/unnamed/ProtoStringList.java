package unnamed;

import java.util.List;

/**
 * A {@link List} of strings whose elements may also be held as raw {@link CodePoints}.
 */
public interface ProtoStringList extends List {

  /**
   * Adds an element in its raw CodePoints form.
   */
  void addCodePoints(CodePoints element);

  /**
   * Returns the list of raw elements.
   */
  List<?> asRawList();

  /**
   * Returns the raw element at the given index.
   */
  Object getRaw(int index);

  /**
   * Returns a copy of this list as a ProtoStringList.
   */
  ProtoStringList copy();
}
