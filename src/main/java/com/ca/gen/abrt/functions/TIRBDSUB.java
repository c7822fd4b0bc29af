/*
 * Gives one subtraction entry point for every pairing of BigDecimal, double, int, short and String
 * operands, and always returns a BigDecimal. Each overload converts its two operands to BigDecimal
 * and hands them to subtract(BigDecimal, BigDecimal), which moves the minuend to scale 19 before
 * subtracting. Doubles are converted through the shared locale-independent formatter, ints and
 * shorts through their decimal strings, and Strings are parsed directly. A null BigDecimal or
 * String counts as zero. A string that BigDecimal cannot parse makes the overload return the
 * scale-1 zero constant instead of throwing.
 */
package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Subtracts two numbers; returns a BigDecimal, whichever overload
 * of this.subtract is invoked.
 * 
 */

public final class TIRBDSUB {
	/**
	 * Scale-1 zero. Null operands are replaced by it, and every overload returns it when parsing
	 * fails, so a failed parse yields 0.0 rather than a scale-19 zero.
	 */
	private static final BigDecimal	BIGDECIMAL_ZERO	= new BigDecimal("0.0");
	/**
	 * One formatter is shared by every double overload, and each use of it is wrapped in a
	 * synchronized block on this instance, because DecimalFormat keeps internal state while
	 * formatting.
	 */
	private static DecimalFormat	doubleFormatter;

	static {
		DecimalFormatSymbols	syms;

		//to set the decimal separator independently of the locale
		syms = new DecimalFormatSymbols();
		// Under a locale whose decimal separator is a comma, 2.5 would be formatted as "2,5",
		// which the BigDecimal string constructor rejects.
		syms.setDecimalSeparator('.');
		syms.setGroupingSeparator(',');
		// The pattern requires at least one integer digit and one fraction digit and allows up to
		// 19 fraction digits, so 3.0 becomes "3.0" and 2.5 becomes "2.5".
		doubleFormatter = new DecimalFormat("##################0.0##################", syms);
	}

	/*******************************************************************************
	 *    Subtract methods where the Minuend is a BigDecimal
	 ***********************************************************************/

	public static final BigDecimal subtract(BigDecimal b1, BigDecimal b2) {
		// This is the overload every other overload delegates to, so null handling for BigDecimal
		// arguments happens only here.
		if (b1 == null) {
			b1 = BIGDECIMAL_ZERO;
		}
		if (b2 == null) {
			b2 = BIGDECIMAL_ZERO;
		}
		//Any call to this method should handle the NumberFormatException
		//which a string constructor for BigDecimal may raise
		b1 = b1.setScale(19, BigDecimal.ROUND_HALF_UP); //called in every method
		// Only the minuend is rescaled, so the result has scale max(19, scale of b2). For example,
		// 5 minus 1.25 gives 3.7500000000000000000. A minuend with more than 19 fraction digits is
		// first rounded half up, so 0.12345678901234567895 becomes 0.1234567890123456790.
		return b1.subtract(b2);
	}

	public static final BigDecimal subtract(BigDecimal b1, double num) {
		try {
			// The lock is held until the delegated call returns or throws, so no other thread can
			// use the formatter during that time.
			synchronized (doubleFormatter) {
				return subtract(b1, new BigDecimal(doubleFormatter.format(num)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		// Reached when the formatted double cannot be parsed, as with NaN or an infinity, which
		// DecimalFormat renders as symbols rather than digits.
		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(BigDecimal b1, int num) {
		try {
			return subtract(b1, new BigDecimal(Integer.toString(num)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(BigDecimal b1, short num) {
		try {
			return subtract(b1, new BigDecimal(Short.toString(num)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(BigDecimal b1, String num) {
		// A null String counts as zero. A non-numeric value such as "12a" makes the constructor
		// throw, and the method falls through to return zero.
		if (num == null) {
			num = "0.0";
		}

		try {
			return subtract(b1, new BigDecimal(num));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/************************************************************************
	 *    Subtract methods where the Minuend is a double
	 ***********************************************************************/

	public static final BigDecimal subtract(double num, BigDecimal b1) {
		try {
			synchronized (doubleFormatter) {
				// For example, 2.5 is formatted as "2.5", rescaled to 2.5000000000000000000, and
				// subtracting 1 gives 1.5000000000000000000.
				return subtract(new BigDecimal(doubleFormatter.format(num)), b1);
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(double d1, double d2) {
		try {
			synchronized (doubleFormatter) {
				// Both doubles are formatted under a single hold of the lock, so neither
				// formatting step can interleave with another thread.
				return subtract(new BigDecimal(doubleFormatter.format(d1)), new BigDecimal(doubleFormatter.format(d2)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(double d, int num) {
		try {
			synchronized (doubleFormatter) {
				return subtract(new BigDecimal(doubleFormatter.format(d)), new BigDecimal(Integer.toString(num)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(double d, short num) {
		try {
			synchronized (doubleFormatter) {
				return subtract(new BigDecimal(doubleFormatter.format(d)), new BigDecimal(Short.toString(num)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(double d, String num) {
		if (num == null) {
			num = "0.0";
		}

		try {
			synchronized (doubleFormatter) {
				return subtract(new BigDecimal(doubleFormatter.format(d)), new BigDecimal(num));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/************************************************************************
	 *    Subtract methods where the Minuend is an int
	 ***********************************************************************/

	public static final BigDecimal subtract(int i, BigDecimal b1) {
		try {
			return subtract(new BigDecimal(Integer.toString(i)), b1);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(int num, double d) {
		try {
			synchronized (doubleFormatter) {
				// Only the double operand goes through the formatter. The int is converted exactly
				// from its decimal string.
				return subtract(new BigDecimal(Integer.toString(num)), new BigDecimal(doubleFormatter.format(d)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(int num, int i) {
		try {
			return subtract(new BigDecimal(Integer.toString(num)), new BigDecimal(Integer.toString(i)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(int num, short i) {
		try {
			return subtract(new BigDecimal(Integer.toString(num)), new BigDecimal(Short.toString(i)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(int num, String i) {
		if (i == null) {
			i = "0.0";
		}

		try {
			return subtract(new BigDecimal(Integer.toString(num)), new BigDecimal(i));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/************************************************************************
	 *    Subtract methods where the Minuend is a short
	 ***********************************************************************/

	public static final BigDecimal subtract(short s, BigDecimal b1) {
		try {
			return subtract(new BigDecimal(Short.toString(s)), b1);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(short s, double d) {
		try {
			synchronized (doubleFormatter) {
				// Same conversion as the int-double case, with the short converted from its
				// decimal string.
				return subtract(new BigDecimal(Short.toString(s)), new BigDecimal(doubleFormatter.format(d)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(short s, int i) {
		try {
			return subtract(new BigDecimal(Short.toString(s)), new BigDecimal(Integer.toString(i)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(short s1, short s2) {
		try {
			return subtract(new BigDecimal(Short.toString(s1)), new BigDecimal(Short.toString(s2)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(short s, String i) {
		if (i == null) {
			i = "0.0";
		}

		try {
			return subtract(new BigDecimal(Short.toString(s)), new BigDecimal(i));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	/************************************************************************
	 *    Subtract methods where the Minuend is a String
	 ***********************************************************************/

	public static final BigDecimal subtract(String i, BigDecimal b1) {
		// A null String minuend counts as zero, giving 0.0 minus b1 at scale 19.
		if (i == null)
			i = "0.0";

		try {
			return subtract(new BigDecimal(i), b1);
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(String i, double d) {
		if (i == null) {
			i = "0.0";
		}

		try {
			synchronized (doubleFormatter) {
				// If i cannot be parsed, the exception is thrown inside the synchronized block,
				// and the lock is still released when the catch below returns zero.
				return subtract(new BigDecimal(i), new BigDecimal(doubleFormatter.format(d)));
			}
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(String i, int num) {
		if (i == null) {
			i = "0.0";
		}

		try {
			return subtract(new BigDecimal(i), new BigDecimal(Integer.toString(num)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(String i, short num) {
		if (i == null) {
			i = "0.0";
		}

		try {
			return subtract(new BigDecimal(i), new BigDecimal(Short.toString(num)));
		}
		catch (NumberFormatException nfe) {
		}

		return BIGDECIMAL_ZERO;
	}

	public static final BigDecimal subtract(String i, String j) {
		// When both Strings are null, the result is 0.0 minus 0.0, which gives zero at scale 19,
		// not the scale-1 constant.
		if (i == null) {
			i = "0.0";
		}

		if (j == null) {
			j = "0.0";
		}

		try {
			return subtract(new BigDecimal(i), new BigDecimal(j));
		}
		catch (NumberFormatException nfe) {
		}

		// If either String fails to parse, the method returns zero, so a bad subtrahend cannot be
		// told apart from a genuine zero result.
		return BIGDECIMAL_ZERO;
	}
}
