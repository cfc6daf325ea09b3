/*
 * Routes the library's debug and warning output to a single log4j logger named after this class.
 */
package ec02.utils;

import org.apache.log4j.Logger;

/**
 * The library's log, written through log4j
 */
public class ECLog
{
	private static final Logger LOGGER = Logger.getLogger(ECLog.class);

	public static boolean isDebugEnable()
	{
		return LOGGER.isDebugEnabled();
	}

	public static void d(String message)
	{
		LOGGER.debug(message);
	}

	public static void w(String message, Throwable t)
	{
		LOGGER.warn(message, t);
	}

	public static void w(Throwable t)
	{
		// t must not be null, since its message is read before logging.
		LOGGER.warn(t.getMessage(), t);
	}
}
