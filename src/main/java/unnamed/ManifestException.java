package unnamed;

/**
 * A permission or component the code needs is missing from the manifest or not granted.
 */
public class ManifestException extends RuntimeException {
    public ManifestException(String message) {
        super(message);
    }
}
