package ec02.utils;

import java.util.regex.Pattern;

/**
 * Regular expression matching
 */
public class RegularMachine
{
	/**
	 * True only when the whole input matches the expression.
	 */
	public static boolean matches(String regex, String input)
	{
		return Pattern.matches(regex, input);
	}
}
