/*
 * Keeps one raw data element's attributes in insertion order, along with its body text, which
 * MessageBuilder writes as attributes and content.
 */
package ec02.af.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One EquinoxRawData element: its attributes in the order added, and its body
 */
public class EquinoxRawData
{
	/**
	 * A LinkedHashMap keeps attributes in the order they were first added; a put on an existing
	 * name, as in setTo or setType, replaces the value but keeps its place.
	 */
	private Map<String, String> attributes = new LinkedHashMap<String, String>();
	private String rawDataMessage = "";

	public void addRawDataAttribute(String name, String value)
	{
		this.attributes.put(name, value);
	}

	public Map<String, String> getRawDataAttributes()
	{
		return this.attributes;
	}

	public void removeAttr(String name)
	{
		this.attributes.remove(name);
	}

	public String getRawDataMessage()
	{
		return this.rawDataMessage;
	}

	public void setRawDataMessage(String rawDataMessage)
	{
		this.rawDataMessage = rawDataMessage;
	}

	/**
	 * These getters return null when the attribute was never added.
	 */
	public String getTo()
	{
		return this.attributes.get("to");
	}

	public void setTo(String to)
	{
		this.attributes.put("to", to);
	}

	public String getName()
	{
		return this.attributes.get("name");
	}

	public String getType()
	{
		return this.attributes.get("type");
	}

	public void setType(String type)
	{
		this.attributes.put("type", type);
	}

	public String getCType()
	{
		return this.attributes.get("ctype");
	}

	public String getOrig()
	{
		return this.attributes.get("orig");
	}
}
