package ec02.data;

import ec02.config.ConfigLoader;

/**
 * Configuration switches as the message builder reads them
 */
public class CallerFacade
{
	public static boolean isOutgoingMsgEncode()
	{
		return ConfigLoader.getInstance().isOutgoingMsgEncode();
	}
}
