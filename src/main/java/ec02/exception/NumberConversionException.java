package ec02.exception;

/**
 * Thrown when a text is not a number that can be converted
 */
public class NumberConversionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NumberConversionException(String message)
	{
		super(message);
	}
}
