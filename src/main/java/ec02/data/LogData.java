/*
 * Holds one log entry: its name, its text and its target service.
 */
package ec02.data;

/**
 * Log data object
 */
public class LogData
{
	private String name = null;
	private String log = null;
	/**
	 * Per MessageBuilderTest, a null service sends the log to APP.E06.0.
	 */
	private String service = null;

	public LogData(String name, String log, String service)
	{
		this.name = name;
		this.log = log;
		this.service = service;
	}

	public String getName()
	{
		return this.name;
	}

	public String getlog()
	{
		return this.log;
	}

	public String getService()
	{
		return this.service;
	}
}
