/*
 * Holds one stat: its name, its type and its target service.
 */
package ec02.data;

/**
 * Stat data object
 */
public class StatData
{
	private String name = null;
	private String type = null;
	/**
	 * Per MessageBuilderTest, an empty service sends the stat to APP.E04.0.
	 */
	private String service = null;

	public StatData(String name, String type, String service)
	{
		this.name = name;
		this.type = type;
		this.service = service;
	}

	public String getName()
	{
		return this.name;
	}

	public String getType()
	{
		return this.type;
	}

	public String getService()
	{
		return this.service;
	}
}
