/*
 * Turns decimal text into its binary digits, giving at least eight of them.
 */
package ec02.utils;

import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;

import java.math.BigInteger;

/**
 * Number conversion
 */
public class NumberConversion
{
	/**
	 * Converts decimal text to binary digits, zero-padded to 8, so "5" becomes "00000101".
	 */
	public static String DecimalToBinary(String decimal) throws NumberConversionException
	{
		// Checking first turns bad text into a NumberConversionException rather than the
		// NumberFormatException that BigInteger would throw.
		if (!RegularMachine.matches(IConstant.EC_REGEX_DEC_STR, decimal)) {
			throw new NumberConversionException(decimal + " is not a decimal number");
		}
		StringBuilder binary = new StringBuilder(new BigInteger(decimal).toString(2));
		// This loop only pads; a longer result stays whole, so "256" gives nine digits, 100000000.
		while (binary.length() < 8) {
			binary.insert(0, '0');
		}
		return binary.toString();
	}
}
