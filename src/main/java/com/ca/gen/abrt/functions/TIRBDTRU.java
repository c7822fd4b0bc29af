package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Truncates a BigDecimal; returns a BigDecimal, double, int,
 * short, or String, depending on the overload of this.truncate that is invoked.
 * 
 */

public final class TIRBDTRU {
	/**
	 * Scale 1, so a null source comes back as "0.0".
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
		// Formatting a double through this pattern gives a plain decimal string with at most 19
		// fraction digits and no exponent, so 0.1 becomes "0.1". NaN and infinity fail to parse
		// and yield zero.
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
			// toPlainString avoids exponent notation; the sign is skipped as a non-digit.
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
			// Starts on the '.', which is not a digit; a value with no '.' counts 0.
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
	 * This method truncates a BigDecimal to a specified scale without rounding.
	 * If the truncation is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal truncateToBigDecimal(BigDecimal source, int truncateTo) {
		if (source == null) {
			source = BIGDECIMAL_ZERO;
		}

		if (truncateTo == MAINTAIN_MOST_SIGNIFICANT) {
			// Keeps 18 significant digits in total: for 12345.6789 the scale is 18 minus 5, which
			// is 13. More than 18 integer digits gives a negative scale, which cuts into the
			// integer part.
			truncateTo = (leftDigits(source) - 18) * -1;
		}
		else if (truncateTo == MAINTAIN_LEAST_SIGNIFICANT) {
			truncateTo = rightDigits(source);
		}

		// ROUND_DOWN drops digits toward zero, so -2.349 at scale 2 gives -2.34 and 2.349 gives
		// 2.34.
		return source.setScale(truncateTo, BigDecimal.ROUND_DOWN);
	}

	/**
	 * This method truncates a double to a specified scale without rounding.
	 * If the truncation is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 * 
	 */
	public static final BigDecimal truncateToBigDecimal(double source, int truncateTo) {
		try {
			// DecimalFormat is not thread-safe, so the shared formatter is used only under its own
			// lock.
			synchronized (doubleFormatter) {
				return truncateToBigDecimal(new BigDecimal(doubleFormatter.format(source)), truncateTo);
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method truncates an int to a specified scale without rounding.
	 * The int is converted to a String to prevent loss of precision.
	 * If the truncation is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal truncateToBigDecimal(int source, int truncateTo) {
		try {
			return truncateToBigDecimal(new BigDecimal(Integer.toString(source)), truncateTo);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method truncates a short to a specified scale without rounding.
	 * The short is converted to a String to prevent loss of precision.
	 * If the truncation is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal truncateToBigDecimal(short source, int truncateTo) {
		try {
			return truncateToBigDecimal(new BigDecimal(Short.toString(source)), truncateTo);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method truncates a String to a specified scale without rounding.
	 * If the truncation is achieved without an error the method returns a BigDecimal
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final BigDecimal truncateToBigDecimal(String source, int truncateTo) {
		if (source == null) {
			// A null string is treated as zero; an unparsable string also yields zero.
			source = "0.0";
		}

		try {
			return truncateToBigDecimal(new BigDecimal(source), truncateTo);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/**
	 * This method truncates a BigDecimal to a specified scale without rounding.
	 * The BigDecimal is truncated to a double value, which may result in a loss of precision.
	 * If the truncation is achieved without an error the method returns a double
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final double truncateToDouble(BigDecimal source, int truncateTo) {
		if (source == null) {
			return 0.0d;
		}
		try {
			return truncateToBigDecimal(source, truncateTo).doubleValue();
		}
		catch (NumberFormatException nfe) {
		}

		return 0.0d;
	}

	/**
	 * This method truncates a BigDecimal to a specified scale without rounding.
	 * The BigDecimal is truncated to an int value, which may result in a loss of precision.
	 * If the truncation is achieved without an error the method returns an int
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final int truncateToInt(BigDecimal source, int truncateTo) {
		if (source == null) {
			return 0;
		}
		try {
			// The fraction is dropped before intValue, which keeps only the low 32 bits of an
			// out-of-range value.
			return truncateToBigDecimal(source, truncateTo).intValue();
		}
		catch (NumberFormatException nfe) {
		}

		return 0;
	}

	/**
	 * This method truncates a BigDecimal to a specified scale without rounding.
	 * The BigDecimal is truncated to a short value, which may result in a loss of precision.
	 * If the truncation is achieved without an error the method returns a short
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final short truncateToShort(BigDecimal source, int truncateTo) {
		if (source == null) {
			return 0;
		}
		try {
			// The cast keeps the low 16 bits of the int.
			return (short) truncateToBigDecimal(source, truncateTo).intValue();
		}
		catch (NumberFormatException nfe) {
		}

		return 0;
	}

	/**
	 * This method truncates a BigDecimal to a specified scale without rounding.
	 * If the truncation is achieved without an error the method returns a String
	 * representing the number.  If an error is detected along the way the method
	 * returns zero.
	 *
	 */
	public static final String truncateToString(BigDecimal source, int truncateTo) {
		if (source == null) {
			source = BIGDECIMAL_ZERO;
		}

		try {
			// With a negative scale toString uses exponent notation.
			return truncateToBigDecimal(source, truncateTo).toString();
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO.toString();
	}
}
