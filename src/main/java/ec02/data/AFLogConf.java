/*
 * Holds one log's name and its named settings, which are read back with "" for an unknown name.
 */
package ec02.data;

import java.util.HashMap;

/**
 * Application log configuration data object
 */
public class AFLogConf
{
	private String logName = null;
	private HashMap<String, String> props = new HashMap<String, String>();

	public AFLogConf(String logName)
	{
		this.logName = logName;
	}

	public String getLogName()
	{
		return this.logName;
	}

	public void addProperty(String name, String value)
	{
		this.props.put(name, value);
	}

	/**
	 * A missing name yields "".
	 */
	public String getProperties(String name)
	{
		// containsKey is checked rather than a null result, so a name stored with a null value
		// returns null, not "".
		return (this.props.containsKey(name) ? this.props.get(name) : "");
	}
}
