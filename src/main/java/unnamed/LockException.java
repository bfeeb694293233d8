package unnamed;

/**
 * The device could not be locked (for example the app is no active device administrator).
 */
public final class LockException extends Exception {

    public LockException(String message) {
        super(message);
    }
}
