/*
 * Contract for creating arrays of a type and measuring their size.
 */
package unnamed;

public interface ArrayFactory<T> {
  T newArray(int size);

  int getItemSize();
  String getName();
  int sizeOf(T t);
}
