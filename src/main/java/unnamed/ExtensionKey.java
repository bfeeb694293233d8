package unnamed;

/**
 * Key of an extension: the containing type's default instance (by identity) and the field number.
 */
public final class ExtensionKey {

  public final Object object;
  public final int number;

  public ExtensionKey(Object object, int number) {
    this.object = object;
    this.number = number;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(object) * ((1 << 16) - 1) + number;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ExtensionKey)) {
      return false;
    }
    ExtensionKey other = (ExtensionKey) obj;
    return object == other.object && number == other.number;
  }
}
