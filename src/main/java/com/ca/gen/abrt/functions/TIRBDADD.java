/*
 * Adds two numbers, each a BigDecimal, double, int, short or String, and returns a BigDecimal.
 * Every overload converts its operands to BigDecimal and passes them to add(BigDecimal,
 * BigDecimal), which does all of the arithmetic. Doubles are turned into decimal text by the
 * shared formatter, ints and shorts by their toString, and strings are parsed directly. A null
 * BigDecimal or String counts as zero, while text that cannot be parsed makes the whole result the
 * 0.0 constant.
 */
package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class TIRBDADD {

    /**
     * Fallback for nulls and failed parses. Its scale is 1, so a failed conversion returns 0.0
     * rather than a value with 19 decimals.
     */
    private static final BigDecimal BIGDECIMAL_ZERO = new BigDecimal("0.0");
    /**
     * Shared by every double overload. DecimalFormat is not thread-safe, so each use sits in a
     * block synchronized on this object, and the lock is held through the nested add call.
     */
    private static DecimalFormat doubleFormatter;

    static {
      DecimalFormatSymbols sym = new DecimalFormatSymbols();
      // Fixing the separator to '.' keeps the output parseable by BigDecimal whatever the default
      // locale is. The pattern has no grouping, so commas never appear. Output has at least one
      // integer digit and one fraction digit: 3.0 becomes "3.0", and 0.1 becomes "0.1" rather than
      // the long binary expansion that new BigDecimal(0.1) would give.
      sym.setDecimalSeparator('.');
      sym.setGroupingSeparator(',');
      doubleFormatter = new DecimalFormat("##################0.0##################", sym);
    }

    /**
     * Rescales x to 19 decimals with half-up rounding before adding y. y is not rescaled, so the
     * result's scale is the larger of 19 and y's scale. Example: 1.5 + 2.25 gives
     * 3.7500000000000000000. An x of 0.12345678901234567895, which has 20 places, is first rounded
     * to 0.1234567890123456790.
     */
    public static final BigDecimal add(BigDecimal x, BigDecimal y) {
        if (x == null) x = BIGDECIMAL_ZERO;
        if (y == null) y = BIGDECIMAL_ZERO;
        return x.setScale(19, java.math.BigDecimal.ROUND_HALF_UP).add(y);
    }

    public static final BigDecimal add(BigDecimal x, double y) {
        try {
    		synchronized(doubleFormatter) {
    			// A NaN or infinite double formats to text that BigDecimal cannot parse, so the
    			// catch returns 0.0 instead of throwing.
    			return add(x, new BigDecimal(doubleFormatter.format(y)));
    		}
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(BigDecimal x, int y) {
        try {
            // Integer.toString output always parses, so this reduces to the core add with an exact
            // y.
            return add(x, new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(BigDecimal x, short y) {
        try {
            return add(x, new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(BigDecimal x, String y) {
        // A null string counts as zero. Empty or padded text such as " 5" fails to parse, and then
        // the whole sum becomes 0.0, not x.
        if (y == null) y = "0.0";
        try {
            return add(x, new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(double x, BigDecimal y) {
        try {
		    synchronized(doubleFormatter) {
				// Mirrors add(BigDecimal, double), but here the converted double is the operand
				// rescaled to 19 places.
				return add(new BigDecimal(doubleFormatter.format(x)), y);
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(double x, double y) {
        try {
		    synchronized(doubleFormatter) {
		    	// Both doubles are formatted during one hold of the lock, and a failure in either
		    	// operand yields 0.0.
		    	return add(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(doubleFormatter.format(y)));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(double x, int y) {
        try {
		    synchronized(doubleFormatter) {
				return add(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(Integer.toString(y)));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(double x, short y) {
        try {
		    synchronized(doubleFormatter) {
		        return add(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(Short.toString(y)));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(double x, String y) {
        // Because the null is replaced before the try, only malformed text or a non-finite x can
        // reach the catch.
        if (y == null) y = "0.0";
        try {
		    synchronized(doubleFormatter) {
		    	return add(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(y));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(int x, BigDecimal y) {
        try {
            // The int becomes x, so it is the operand rescaled to 19 places and y keeps its own
            // scale.
            return add(new BigDecimal(Integer.toString(x)), y);
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(int x, double y) {
        try {
		    synchronized(doubleFormatter) {
		        return add(new BigDecimal(Integer.toString(x)), new BigDecimal(doubleFormatter.format(y)));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(int x, int y) {
        try {
            return add(new BigDecimal(Integer.toString(x)), new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(int x, short y) {
        try {
            return add(new BigDecimal(Integer.toString(x)), new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(int x, String y) {
        if (y == null) y = "0.0";
        try {
            return add(new BigDecimal(Integer.toString(x)), new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(short x, BigDecimal y) {
        try {
            return add(new BigDecimal(Short.toString(x)), y);
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(short x, double y) {
        try {
		    synchronized(doubleFormatter) {
		        return add(new BigDecimal(Short.toString(x)), new BigDecimal(doubleFormatter.format(y)));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(short x, int y) {
        try {
            return add(new BigDecimal(Short.toString(x)), new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(short x, short y) {
        try {
            return add(new BigDecimal(Short.toString(x)), new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(short x, String y) {
        if (y == null) y = "0.0";
        try {
            return add(new BigDecimal(Short.toString(x)), new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(String x, BigDecimal y) {
        // A null x becomes "0.0". If x fails to parse, y is discarded and 0.0 is returned.
        if (x == null) x = "0.0";
        try {
            return add(new BigDecimal(x), y);
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(String x, double y) {
        if (x == null) x = "0.0";
        try {
		    synchronized(doubleFormatter) {
		        return add(new BigDecimal(x), new BigDecimal(doubleFormatter.format(y)));
		    }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(String x, int y) {
        if (x == null) x = "0.0";
        try {
            return add(new BigDecimal(x), new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal add(String x, short y) {
        if (x == null) x = "0.0";
        try {
            return add(new BigDecimal(x), new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    /**
     * Parses both strings. For example, "1.25" + "2" gives 3.2500000000000000000, while "1,25"
     * fails to parse and returns 0.0.
     */
    public static final BigDecimal add(String x, String y) {
        if (x == null) x = "0.0";
        if (y == null) y = "0.0";
        try {
            return add(new BigDecimal(x), new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }
}
