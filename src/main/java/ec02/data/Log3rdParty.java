/*
 * Keeps string name/value properties in a HashMap, where adding a name again overwrites it.
 * getProperty returns "" for unknown names, and entrySet exposes the live entries.
 */
package ec02.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Log third party element parsing data object
 */
public class Log3rdParty 
{
	private HashMap<String, String> props = new HashMap<String, String>();
	
	public void addProperty(String name, String value)
	{
		this.props.put(name, value);
	}
	
	public String getProperty(String name)
	{
		return (this.props.containsKey(name) ? this.props.get(name) : "");
	}
	
	public Set<Map.Entry<String, String>> entrySet()
	{
		return this.props.entrySet();
	}
}
