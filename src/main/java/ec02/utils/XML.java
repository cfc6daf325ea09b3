package ec02.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML text helpers
 */
public class XML
{
	/**
	 * Escapes &amp; &lt; &gt; &quot; and &apos; as XML entities.
	 */
	public static String encode(String value)
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Returns the value of the first attribute with exactly this name, in ' or " quotes, or ""
	 * when there is none.
	 */
	public static String extractValueFromAttribute(String message, String name)
	{
		Matcher m = Pattern.compile("(?<![\\w.:-])" + Pattern.quote(name) + "\\s*=\\s*(['\"])(.*?)\\1").matcher(message);
		return m.find() ? m.group(2) : "";
	}
}
