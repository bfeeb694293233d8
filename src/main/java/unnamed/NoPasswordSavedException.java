/*
 * Unchecked exception with a fixed message saying that no password was saved.
 */
package unnamed;

public final class NoPasswordSavedException extends RuntimeException {
  public NoPasswordSavedException() {
    super( "No password was previosly saved" );
  }
}
