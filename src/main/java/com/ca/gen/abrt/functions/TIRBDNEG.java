package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class represents the negation functionality
 * for the BigDecimal datatype.
 */
public final class TIRBDNEG
{
  /**
   * This zero has scale 1. A null BigDecimal is replaced by it and then rescaled to 19 in negate,
   * but the catch paths return it unchanged with scale 1.
   */
  private static final BigDecimal BIGDECIMAL_ZERO = new BigDecimal("0.0");

  /**
   * Guarded by its own monitor at each use, because DecimalFormat is not safe for concurrent use.
   */
  private static DecimalFormat doubleFormatter;

  static
  {
    // Make sure the symbols used are period for the
    // decimal separator and comma for the thousands
    // separator.
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator('.');
    symbols.setGroupingSeparator(',');
    // Negative doubles are formatted here, so the minus sign is fixed to ASCII '-', which
    // BigDecimal(String) requires; some locales default to a different minus character.
    symbols.setMinusSign('-');
    doubleFormatter = new DecimalFormat("##################0.0##################",symbols);
  }

  public TIRBDNEG() {
  }    

  /**
   * Negates the operand big decimal.
   * @param op operand to be negated
   * @return result of the negation
   */
  public static final BigDecimal negate (BigDecimal op)
  {
    // Null is treated as zero, so the method never returns null.
    if (op == null)
    {
      op = BIGDECIMAL_ZERO;
    }
    // The value is rounded half up to 19 places before the sign is flipped. HALF_UP is symmetric
    // about zero, so the order does not change the result. Example: 2.5 gives
    // -2.5000000000000000000. Negating zero stays zero.
    return op.setScale(19, BigDecimal.ROUND_HALF_UP).negate();
  }

  /**
   * Negates the operand double.
   * @param op operand to be negated
   * @return result of the negation
   */
  public static final BigDecimal negate (double op)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        // NaN or infinity fails to parse after formatting and returns the scale-1 zero.
        return negate(new BigDecimal(doubleFormatter.format(op)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Negates the operand integer.
   * @param op operand to be negated
   * @return result of the negation
   */
  public static final BigDecimal negate (int op)
  {
    try
    {
      return negate(new BigDecimal(Integer.toString(op)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Negates the operand short.
   * @param op operand to be negated
   * @return result of the negation
   */
  public static final BigDecimal negate (short op)
  {
    try
    {
      return negate(new BigDecimal(Short.toString(op)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Negates the operand string.
   * @param op operand to be negated
   * @return result of the negation
   */
  public static final BigDecimal negate (String op)
  {
    if (op == null)
    {
      // A null string is negated as zero, giving a scale-19 zero through the BigDecimal overload.
      op = "0.0";
    }
    // Unparsable text such as "abc" returns the scale-1 zero rather than throwing.
    try
    {
      return negate(new BigDecimal(op));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }
}
