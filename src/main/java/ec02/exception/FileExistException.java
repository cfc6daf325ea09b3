package ec02.exception;

/**
 * Thrown when a log file to be created already exists
 */
public class FileExistException extends Exception
{
	private static final long serialVersionUID = 1L;

	public FileExistException(String message)
	{
		super(message);
	}
}
