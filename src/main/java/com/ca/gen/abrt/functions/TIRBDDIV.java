/*
 * Divides two numbers, each a BigDecimal, double, int, short or String, and gives a BigDecimal
 * with exactly 19 decimals whenever a division takes place. Each overload converts its operands to
 * BigDecimal and calls divide(BigDecimal, BigDecimal), the only place where arithmetic happens.
 * Doubles go through the shared formatter's decimal text, ints and shorts through toString, and
 * strings through direct parsing. A null BigDecimal or String becomes zero, and text that fails to
 * parse returns the 0.0 constant without dividing. A zero divisor is not caught and surfaces as
 * BigDecimal's ArithmeticException.
 */
package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class TIRBDDIV {

    /**
     * Fallback returned when parsing fails. Its scale is 1, unlike the scale-19 quotients.
     */
    private static final BigDecimal BIGDECIMAL_ZERO = new BigDecimal("0.0");
    /**
     * Shared by every double overload. DecimalFormat is not thread-safe, so every use is
     * synchronized on this object, with the lock held through the nested divide.
     */
    private static DecimalFormat doubleFormatter;

    static {
        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        // The '.' separator keeps the output parseable by BigDecimal under any default locale, and
        // the pattern emits no grouping. For example, 0.1 formats as "0.1" instead of its binary
        // expansion.
        sym.setDecimalSeparator('.');
        sym.setGroupingSeparator(',');
        doubleFormatter = new DecimalFormat("##################0.0##################", sym);
    }

    /**
     * Computes the quotient to exactly 19 decimal places with half-up rounding, whatever the
     * operands' scales. Example: 2 / 3 gives 0.6666666666666666667 and 1 / 4 gives
     * 0.2500000000000000000. A null divisor becomes 0.0, so it throws ArithmeticException just as
     * an explicit zero does.
     */
    public static final BigDecimal divide(BigDecimal x, BigDecimal y) {
        if (x == null) x = BIGDECIMAL_ZERO;
        if (y == null) y = BIGDECIMAL_ZERO;
        return x.divide(y, 19, java.math.BigDecimal.ROUND_HALF_UP);
    }

    public static final BigDecimal divide(BigDecimal x, double y) {
        try {
            synchronized(doubleFormatter) {
                // A NaN or infinite y formats to unparsable text, so the catch returns 0.0. A y of
                // 0.0 formats as "0.0" and reaches the core divide, which throws.
                return divide(x, new BigDecimal(doubleFormatter.format(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(BigDecimal x, int y) {
        try {
            // The catch only covers parsing, so an int divisor of 0 passes through as
            // ArithmeticException.
            return divide(x, new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(BigDecimal x, short y) {
        try {
            return divide(x, new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(BigDecimal x, String y) {
        // A null string divisor means division by zero. Malformed text returns 0.0 before any
        // division is attempted.
        if (y == null) y = "0.0";
        try {
            return divide(x, new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(double x, BigDecimal y) {
        try {
            synchronized(doubleFormatter) {
                // A non-finite x returns 0.0 even when y is zero, because parsing fails before the
                // division is reached.
                return divide(new BigDecimal(doubleFormatter.format(x)), y);
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(double x, double y) {
        try {
            synchronized(doubleFormatter) {
                // Both operands are formatted under one lock. For example, 0.1 / 0.3 divides the
                // texts "0.1" and "0.3" and gives 0.3333333333333333333.
                return divide(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(doubleFormatter.format(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(double x, int y) {
        try {
            synchronized(doubleFormatter) {
                return divide(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(Integer.toString(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(double x, short y) {
        try {
            synchronized(doubleFormatter) {
                return divide(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(Short.toString(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(double x, String y) {
        if (y == null) y = "0.0";
        try {
            synchronized(doubleFormatter) {
                return divide(new BigDecimal(doubleFormatter.format(x)), new BigDecimal(y));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(int x, BigDecimal y) {
        try {
            return divide(new BigDecimal(Integer.toString(x)), y);
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(int x, double y) {
        try {
            synchronized(doubleFormatter) {
                return divide(new BigDecimal(Integer.toString(x)), new BigDecimal(doubleFormatter.format(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(int x, int y) {
        try {
            // No int arithmetic is involved, so 7 / 2 gives 3.5000000000000000000, not the
            // truncated 3.
            return divide(new BigDecimal(Integer.toString(x)), new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(int x, short y) {
        try {
            return divide(new BigDecimal(Integer.toString(x)), new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(int x, String y) {
        if (y == null) y = "0.0";
        try {
            return divide(new BigDecimal(Integer.toString(x)), new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(short x, BigDecimal y) {
        try {
            return divide(new BigDecimal(Short.toString(x)), y);
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(short x, double y) {
        try {
            synchronized(doubleFormatter) {
                return divide(new BigDecimal(Short.toString(x)), new BigDecimal(doubleFormatter.format(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(short x, int y) {
        try {
            return divide(new BigDecimal(Short.toString(x)), new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(short x, short y) {
        try {
            return divide(new BigDecimal(Short.toString(x)), new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(short x, String y) {
        if (y == null) y = "0.0";
        try {
            return divide(new BigDecimal(Short.toString(x)), new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(String x, BigDecimal y) {
        // A null x becomes "0.0". Zero divided by a non-zero y is a scale-19 zero, which
        // BigDecimal's toString prints as 0E-19.
        if (x == null) x = "0.0";
        try {
            return divide(new BigDecimal(x), y);
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(String x, double y) {
        if (x == null) x = "0.0";
        try {
            synchronized(doubleFormatter) {
                return divide(new BigDecimal(x), new BigDecimal(doubleFormatter.format(y)));
            }
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(String x, int y) {
        if (x == null) x = "0.0";
        try {
            return divide(new BigDecimal(x), new BigDecimal(Integer.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(String x, short y) {
        if (x == null) x = "0.0";
        try {
            return divide(new BigDecimal(x), new BigDecimal(Short.toString(y)));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }

    public static final BigDecimal divide(String x, String y) {
        // When both strings are null the call becomes 0.0 / 0.0, which throws ArithmeticException
        // rather than returning 0.0.
        if (x == null) x = "0.0";
        if (y == null) y = "0.0";
        try {
            return divide(new BigDecimal(x), new BigDecimal(y));
        } catch (NumberFormatException e) {
            return BIGDECIMAL_ZERO;
        }
    }
}
