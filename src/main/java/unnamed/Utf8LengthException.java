package unnamed;

/**
 * Thrown when a char sequence to encode holds an unpaired surrogate.
 */
public final class Utf8LengthException extends IllegalArgumentException {

  public Utf8LengthException(int index, int length) {
    super("Unpaired surrogate at index " + index + " of " + length);
  }
}
