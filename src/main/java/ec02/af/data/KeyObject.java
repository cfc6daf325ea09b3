/*
 * Pairs an object type with its keys, which are read by position; any position past the last key
 * reads as "".
 */
package ec02.af.data;

/**
 * An E01 object type with its keys
 */
public class KeyObject
{
	private String objectType = null;
	private String[] keys = null;

	public KeyObject(String objectType, String... keys)
	{
		this.objectType = objectType;
		// The varargs array is kept as passed, so new KeyObject("t", "k") has one key and getKey1
		// through getKey4 return "".
		this.keys = keys;
	}

	public String getObjectType()
	{
		return this.objectType;
	}

	public int getKeySize()
	{
		return this.keys.length;
	}

	/**
	 * Returns "" past the last key.
	 */
	public String getKey(int i)
	{
		return (i < this.keys.length ? this.keys[i] : "");
	}

	public String getKey0()
	{
		return getKey(0);
	}

	public String getKey1()
	{
		return getKey(1);
	}

	public String getKey2()
	{
		return getKey(2);
	}

	public String getKey3()
	{
		return getKey(3);
	}

	public String getKey4()
	{
		return getKey(4);
	}
}
