package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Rounds a BigDecimal; returns a BigDecimal, double, int,
 * short, or String, depending on the overload of this.round that is invoked.
 * 
 */

public final class TIRBDRND {
	/**
	 * Scale 1, so a null source comes back as "0.0" rather than "0".
	 */
	private static final BigDecimal	BIGDECIMAL_ZERO		= new BigDecimal("0.0");
	public static final int			MAINTAIN_MOST_SIGNIFICANT  = -2;
	public static final int			MAINTAIN_LEAST_SIGNIFICANT = -1;
	private static DecimalFormat	doubleFormatter;

	static {
		DecimalFormatSymbols	syms;

		//to set the decimal separator independently of the locale
		syms = new DecimalFormatSymbols();
		syms.setDecimalSeparator('.');
		syms.setGroupingSeparator(',');
		// Formatting a double through this pattern gives a plain decimal string with no grouping
		// or exponent and at most 19 fraction digits, so 0.1 becomes "0.1" rather than its exact
		// binary expansion. NaN and infinity do not parse as a BigDecimal and end up as zero.
		doubleFormatter = new DecimalFormat("##################0.0##################", syms);
	}

	/**
	 * Returns the number of digits to the left of the fractional separator.
	 * 
	 */
	private static int leftDigits(BigDecimal source) {
		int				cntdigits;
		String			number;
		char			nextChar;
		// The toString method on the BigDecimal class returns the
		// number formatted without grouping, and instead of using a comma
		// to separate the left from the right, it uses a '.'.

		cntdigits = 0;
		if (source != null) {
			// toPlainString avoids exponent notation, so small or large values are counted digit
			// by digit. The sign is skipped because it is not a digit.
			number = source.toPlainString();

			for (int i = 0; i < number.length(); i++) {
				nextChar = number.charAt(i);
				if (nextChar == '.') {
					break;
				}
				else
					// Only count digits to the left of the '.'
					if (Character.isDigit(nextChar)) {
						cntdigits++;
					}
			}
		}

		return cntdigits;

	}

	/**
	 * Returns the number of digits to the right of the fractional separator.
	 * 
	 */
	private static int rightDigits(BigDecimal source) {
		int				pos;
		int				cntdigits;
		String			number;
		char			nextChar;

		// See comment on leftDigits above.  The same approach is used.
		cntdigits = 0;
		if (source != null) {
			number = source.toPlainString();
			pos = number.indexOf('.');
			// Starts on the '.', which is not a digit, so only fraction digits are counted. A
			// value with no '.' counts 0.
			while (pos != -1 && pos < number.length()) {
				nextChar = number.charAt(pos);
				if (Character.isDigit(nextChar)) {
					cntdigits++;
				}
				pos++;
			}
		}

		return cntdigits;
	}

	/**
	 * This method rounds a BigDecimal to a specified scale with rounding.
	 * If the rounding is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal roundToBigDecimal(BigDecimal source, int roundTo) {
		if (source == null) {
			source = BIGDECIMAL_ZERO;
		}

		if (roundTo == MAINTAIN_MOST_SIGNIFICANT) {
			// Keeps 18 significant digits in total: the scale is 18 minus the integer digit count.
			// For 12345.6789 that is 5 integer digits, so the scale is 13. More than 18 integer
			// digits gives a negative scale, which rounds into the integer part.
			roundTo = (leftDigits(source) - 18) * -1;
		}
		else if (roundTo == MAINTAIN_LEAST_SIGNIFICANT) {
			roundTo = rightDigits(source);
		}

		// HALF_UP rounds halves away from zero: 2.345 becomes 2.35 and -2.345 becomes -2.35 at
		// scale 2.
		return source.setScale(roundTo, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * This method rounds a double to a specified scale with rounding.
	 * If the rounding is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 * 
	 */
	public static final BigDecimal roundToBigDecimal(double source, int roundTo) {
		try {
			// DecimalFormat is not thread-safe, so every use of the shared formatter is done while
			// holding its lock.
			synchronized (doubleFormatter) {
				return roundToBigDecimal(new BigDecimal(doubleFormatter.format(source)), roundTo);
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method rounds an int to a specified scale with rounding.
	 * The int is converted to a String to prevent loss of precision.
	 * If the rounding is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal roundToBigDecimal(int source, int roundTo) {
		try {
			return roundToBigDecimal(new BigDecimal(Integer.toString(source)), roundTo);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method rounds a short to a specified scale with rounding.
	 * The short is converted to a String to prevent loss of precision.
	 * If the rounding is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal roundToBigDecimal(short source, int roundTo) {
		try {
			return roundToBigDecimal(new BigDecimal(Short.toString(source)), roundTo);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method rounds a String to a specified scale with rounding.
	 * If the rounding is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal roundToBigDecimal(String source, int roundTo) {
		if (source == null) {
			// A null string is treated as zero; an unparsable string also yields zero.
			source = "0.0";
		}

		try {
			return roundToBigDecimal(new BigDecimal(source), roundTo);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method rounds a BigDecimal to a specified scale with rounding.
	 * The BigDecimal is rounded to a double value, which may result in a loss of precision.
	 * If the rounding is achieved without an error the method returns a double
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final double roundToDouble(BigDecimal source, int roundTo) {
		if (source == null) {
			return 0.0d;
		}
		try {
			return roundToBigDecimal(source, roundTo).doubleValue();
		}
		catch (NumberFormatException nfe) {
		}

		return 0.0d;
	}

	/**
	 * This method rounds a BigDecimal to a specified scale with rounding.
	 * The BigDecimal is rounded to an int value, which may result in a loss of precision.
	 * If the rounding is achieved without an error the method returns an int
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final int roundToInt(BigDecimal source, int roundTo) {
		if (source == null) {
			return 0;
		}
		try {
			// The scale is applied before intValue drops the fraction, so 2.5 at scale 0 gives 3.
			// intValue keeps only the low 32 bits of a value out of int range.
			return roundToBigDecimal(source, roundTo).intValue();
		}
		catch (NumberFormatException nfe) {
		}

		return 0;
	}

	/**
	 * This method rounds a BigDecimal to a specified scale with rounding.
	 * The BigDecimal is rounded to a short value, which may result in a loss of precision.
	 * If the rounding is achieved without an error the method returns a short
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final short roundToShort(BigDecimal source, int roundTo) {
		if (source == null) {
			return 0;
		}
		try {
			// The cast keeps the low 16 bits of the int.
			return (short) roundToBigDecimal(source, roundTo).intValue();
		}
		catch (NumberFormatException nfe) {
		}

		return 0;
	}

	/**
	 * This method rounds a BigDecimal to a specified scale with rounding.
	 * If the rounding is achieved without an error the method returns a String
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final String roundToString(BigDecimal source, int roundTo) {
		if (source == null) {
			source = BIGDECIMAL_ZERO;
		}

		try {
			// toString uses exponent notation when the scale is negative, for example 1.3E+2.
			return roundToBigDecimal(source, roundTo).toString();
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO.toString();
	}
}
