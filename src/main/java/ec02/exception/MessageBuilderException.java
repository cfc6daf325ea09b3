package ec02.exception;

/**
 * Thrown when a message cannot be built
 */
public class MessageBuilderException extends Exception
{
	private static final long serialVersionUID = 1L;

	public MessageBuilderException(String message)
	{
		super(message);
	}
}
