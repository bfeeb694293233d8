package unnamed;

/**
 * An unchecked wrapper, so a checked cause can pass through code that declares no exceptions.
 */
public final class UnexpectedExceptionWrapper extends RuntimeException {
	public UnexpectedExceptionWrapper(Throwable cause) {
		super("Unexpected exception thrown by non-Glide code", cause);
	}
}
