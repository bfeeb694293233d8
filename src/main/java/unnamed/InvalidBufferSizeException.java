package unnamed;

public final class InvalidBufferSizeException extends RuntimeException {

    /**
     * Thrown for a non-positive size. The message includes the rejected value.
     */
    public InvalidBufferSizeException(int illegalValue) {
        super("HTTP download buffer size must be greater than 0, is " + illegalValue);
    }
}
