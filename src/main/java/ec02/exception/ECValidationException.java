package ec02.exception;

/**
 * Thrown when a configuration or outgoing data fails validation
 */
public class ECValidationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ECValidationException(String message)
	{
		super(message);
	}
}
