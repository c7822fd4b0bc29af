/*
 * Tests two values, each a BigDecimal, double, int, short or String, for numeric equality: the
 * result is true exactly when CompareExit.compareTo returns 0. A double paired with a BigDecimal
 * or String is converted to BigDecimal through the shared formatter's text, ints and shorts
 * through their string form, and strings by parsing. Pairs of primitives go to the exit unchanged.
 * A null BigDecimal or String is handed to the exit as null, so the exit decides how nulls
 * compare. Any text that fails to parse makes the answer false.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.exits.common.CompareExit;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class TIRBDEQ {

    /**
     * DecimalFormat is not thread-safe, so every overload that formats a double synchronizes on
     * this shared instance.
     */
    private static DecimalFormat doubleFormatter;

    static {
      DecimalFormatSymbols sym = new DecimalFormatSymbols();
      // The '.' separator keeps the text parseable by BigDecimal. Because 0.1 formats as "0.1", a
      // double 0.1 can match a BigDecimal 0.1, which an exact binary conversion would not.
      sym.setDecimalSeparator('.');
      sym.setGroupingSeparator(',');
      doubleFormatter = new DecimalFormat("##################0.0##################", sym);
    }

    public static final boolean equals(BigDecimal x, BigDecimal y) {
        // Does no conversion or null handling; both operands go straight to the exit.
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(BigDecimal x, double y) {
        try {
    		synchronized(doubleFormatter) {
    			// A NaN or infinite y produces unparsable text, so the result is false rather than
    			// an exception.
    			return (CompareExit.compareTo(x, new BigDecimal(doubleFormatter.format(y))) == 0);
    		}
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(BigDecimal x, int y) {
        try {
            return (CompareExit.compareTo(x, new BigDecimal(Integer.toString(y))) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(BigDecimal x, short y) {
        try {
            return (CompareExit.compareTo(x, new BigDecimal(Short.toString(y))) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(BigDecimal x, String y) {
        // Unlike the arithmetic overloads, a null y is not replaced by zero; the null itself goes
        // to the exit.
        if (y == null) return (CompareExit.compareTo(x, null) == 0);
        try {
            return (CompareExit.compareTo(x, new BigDecimal(y)) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(double x, BigDecimal y) {
        try {
    		synchronized(doubleFormatter) {
    			return (CompareExit.compareTo(new BigDecimal(doubleFormatter.format(x)), y) == 0);
    		}
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(double x, double y) {
        // Primitive pairs skip BigDecimal conversion, so the comparison follows whichever
        // CompareExit overload Java selects for these argument types.
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(double x, int y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(double x, short y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(double x, String y) {
        if (y == null) {
    		synchronized(doubleFormatter) {
    			// The cast on null selects the BigDecimal overload, and x is still formatted so
    			// both arguments are BigDecimal.
    			return (CompareExit.compareTo(new BigDecimal(doubleFormatter.format(x)), (BigDecimal) null) == 0);
    		}
        }
        try {
    		synchronized(doubleFormatter) {
    			return (CompareExit.compareTo(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(y)) == 0);
    		}
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(int x, BigDecimal y) {
        try {
            return (CompareExit.compareTo(new BigDecimal(Integer.toString(x)), y) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(int x, double y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(int x, int y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(int x, short y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(int x, String y) {
        // new Integer(x).toString() gives the same digits as Integer.toString, so the int side
        // always parses and only y can reach the catch.
        if (y == null) return (CompareExit.compareTo(new BigDecimal((new Integer(x)).toString()), (BigDecimal) null) == 0);
        try {
            return (CompareExit.compareTo(new BigDecimal((new Integer(x)).toString()), new BigDecimal(y)) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(short x, BigDecimal y) {
        try {
            return (CompareExit.compareTo(new BigDecimal(Short.toString(x)), y) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(short x, double y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(short x, int y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(short x, short y) {
        return (CompareExit.compareTo(x, y) == 0);
    }

    public static final boolean equals(short x, String y) {
        // Same as the int version: the short side always parses, and a null y is forwarded as a
        // typed null.
        if (y == null) return (CompareExit.compareTo(new BigDecimal((new Short(x)).toString()), (BigDecimal) null) == 0);
        try {
            return (CompareExit.compareTo(new BigDecimal((new Short(x)).toString()), new BigDecimal(y)) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(String x, BigDecimal y) {
        // The typed null keeps the call on the BigDecimal overload, and y is passed as it is.
        if (x == null) return (CompareExit.compareTo((BigDecimal) null, y) == 0);
        try {
            return (CompareExit.compareTo(new BigDecimal(x), y) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(String x, double y) {
        if (x == null) {
  		    synchronized(doubleFormatter) {
               // A null x compares against the formatted y, so a BigDecimal still reaches the exit
               // on that side.
               return (CompareExit.compareTo((BigDecimal) null, new BigDecimal(doubleFormatter.format(y))) == 0);
  		    }
            }
        try {
  		    synchronized(doubleFormatter) {
                return (CompareExit.compareTo(new BigDecimal(x), new BigDecimal(doubleFormatter.format(y))) == 0);
  		    }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(String x, int y) {
        if (x == null) return (CompareExit.compareTo((BigDecimal) null, new BigDecimal((new Integer(y)).toString())) == 0);
        try {
            return (CompareExit.compareTo(new BigDecimal(x), new BigDecimal((new Integer(y)).toString())) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(String x, short y) {
        if (x == null) return (CompareExit.compareTo((BigDecimal) null, new BigDecimal((new Short(y)).toString())) == 0);
        try {
            return (CompareExit.compareTo(new BigDecimal(x), new BigDecimal((new Short(y)).toString())) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static final boolean equals(String x, String y) {
        try {
            // The null checks sit inside the try, so parsing the non-null side on the next two
            // lines is still covered by the catch. For example, equals("abc", "abc") is false
            // because parsing fails before any comparison.
            if ((x == null) && (y == null)) return (CompareExit.compareTo((BigDecimal) null, (BigDecimal) null) == 0);
            if (x == null) return (CompareExit.compareTo((BigDecimal) null, new BigDecimal(y)) == 0);
            if (y == null) return (CompareExit.compareTo(new BigDecimal(x), (BigDecimal) null) == 0);
            return (CompareExit.compareTo(new BigDecimal(x), new BigDecimal(y)) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
