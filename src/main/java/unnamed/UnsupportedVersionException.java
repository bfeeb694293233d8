package unnamed;

/**
 * The update server has no file for the requested version (HTTP 404).
 */
public final class UnsupportedVersionException extends Exception {
}
