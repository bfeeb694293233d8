package unnamed;

/**
 * Thrown when an empty package name is given where a package is needed.
 */
public final class EmptyPackageNameException extends IllegalArgumentException {
    public EmptyPackageNameException(String message) {
        super(message);
    }
}
