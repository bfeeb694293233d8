package unnamed;

/**
 * Base class for unchecked exceptions that carry a message.
 */
public abstract class SdkException extends RuntimeException
{

	/**
	 * Allow subclasses to take a message.
	 */
	public SdkException(String message)
	{
		// The message passes unchanged to RuntimeException and is returned by getMessage().
		super(message);
	}
}
