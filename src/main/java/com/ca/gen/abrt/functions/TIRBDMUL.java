package com.ca.gen.abrt.functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class represents the multiplication functionality
 * for the BigDecimal datatype.
 */
public final class TIRBDMUL
{
  /**
   * Scale 19 matches the setScale(19) applied to every product, so the zero returned for null or
   * unparsable input has the same scale as a computed zero and BigDecimal.equals treats the two
   * alike. BigDecimal is immutable, so this one instance is returned to every caller.
   */
  private static final BigDecimal BIGDECIMAL_ZERO = new BigDecimal("0.0000000000000000000");

  /**
   * Shared by all double overloads and guarded by its own monitor, because DecimalFormat is not
   * safe for concurrent use.
   */
  private static DecimalFormat doubleFormatter;

  static
  {
    // Make sure the symbols used are period for the
    // decimal separator and comma for the thousands
    // separator.
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    // BigDecimal(String) needs '.' as the decimal point whatever the default locale is.
    symbols.setDecimalSeparator('.');
    symbols.setGroupingSeparator(',');
    // At most 19 fraction digits, no grouping, no exponent. For example 2.5 formats as "2.5". NaN
    // and infinity produce text that BigDecimal rejects.
    doubleFormatter = new DecimalFormat("##################0.0##################",symbols);
  }

  public TIRBDMUL() {
  }    

  /**
   * Multiplies two big decimals together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (BigDecimal op1, BigDecimal op2)
  {
    // A null on either side yields zero, not null and not an exception.
    if (op1 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    if (op2 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    // The exact product has scale op1.scale() + op2.scale() and is then set to exactly 19 places,
    // rounding half up. Example: 0.00000000015 (scale 11) times 0.000000001 (scale 9) is
    // 0.00000000000000000015 (scale 20), stored as 0.0000000000000000002. Shorter results are
    // padded, so 1.5 times 2 gives 3.0000000000000000000.
    return op1.multiply((op2 == null) ? null : op2).setScale(19, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Multiplies a big decimal and a double together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (BigDecimal op1, double op2)
  {
    // A NaN or infinite op2 fails to parse after formatting and yields zero.
    try
    {
      synchronized (doubleFormatter)
      {
        // Delegating to the BigDecimal overload supplies the null check and the 19-place rounding.
        return multiply(op1,new BigDecimal(doubleFormatter.format(op2)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a big decimal and an integer together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (BigDecimal op1, int op2)
  {
    try
    {
      return multiply(op1,new BigDecimal(Integer.toString(op2)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a big decimal and a short together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (BigDecimal op1, short op2)
  {
    try
    {
      return multiply(op1,new BigDecimal(Short.toString(op2)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a big decimal and a string together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (BigDecimal op1, String op2)
  {
    // A null string yields zero without any parse.
    if (op2 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        // Unparsable text, for example "12a" or "", yields zero instead of throwing.
        return multiply(op1,new BigDecimal(op2));
      }
      catch(NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies a double and a big decimal together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (double op1, BigDecimal op2)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        return multiply(new BigDecimal(doubleFormatter.format(op1)),op2);
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies two doubles together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (double op1, double op2)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        // Each double is first cut to 19 fraction digits by the formatter, and then the product is
        // rounded again. Example: 1.0E-20 formats as "0.0", so multiply(1.0E-20, 1.0E10) returns
        // zero although the true product is 1.0E-10.
        return multiply(new BigDecimal(doubleFormatter.format(op1)),new BigDecimal(doubleFormatter.format(op2)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a double and an integer together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (double op1, int op2)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        return multiply(new BigDecimal(doubleFormatter.format(op1)),new BigDecimal(Integer.toString(op2)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a double and a short together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (double op1, short op2)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        return multiply(new BigDecimal(doubleFormatter.format(op1)),new BigDecimal(Short.toString(op2)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a double and a string together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (double op1, String op2)
  {
    // A null op2 returns zero before op1 is formatted, so even a NaN op1 gives zero here.
    if (op2 == null)
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        synchronized(doubleFormatter)
        {
          return multiply(new BigDecimal(doubleFormatter.format(op1)),new BigDecimal(op2));
        }
      }
      catch (NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies an integer and a big decimal together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (int op1, BigDecimal op2)
  {
    try
    {
      return multiply(new BigDecimal(Integer.toString(op1)),op2);
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies an integer and a double together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (int op1, double op2)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        return multiply(new BigDecimal(Integer.toString(op1)),new BigDecimal(doubleFormatter.format(op2)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies two integers together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (int op1, int op2)
  {
    try
    {
      return multiply(new BigDecimal(Integer.toString(op1)),new BigDecimal(Integer.toString(op2)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies an integer and a short together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (int op1, short op2)
  {
    try
    {
      // The short widens to int, and Integer.toString gives the same text Short.toString would.
      return multiply(new BigDecimal(Integer.toString(op1)),new BigDecimal(Integer.toString(op2)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies an integer and a string together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (int op1, String op2)
  {
    if (op2 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        return multiply(new BigDecimal(Integer.toString(op1)),new BigDecimal(op2));
      }
      catch(NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies a short and a big decimal together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (short op1, BigDecimal op2)
  {
    try
    {
      return multiply(new BigDecimal(Short.toString(op1)),op2);
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a short and a double together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (short op1, double op2)
  {
    try
    {
      synchronized (doubleFormatter)
      {
        return multiply(new BigDecimal(Short.toString(op1)),new BigDecimal(doubleFormatter.format(op2)));
      }
    }
    catch (NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a short and an integer together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (short op1, int op2)
  {
    try
    {
      return multiply(new BigDecimal(Short.toString(op1)),new BigDecimal(Integer.toString(op2)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies two shorts together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (short op1, short op2)
  {
    try
    {
      return multiply(new BigDecimal(Short.toString(op1)),new BigDecimal(Short.toString(op2)));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }

  /**
   * Multiplies a short and a string together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (short op1, String op2)
  {
    if (op2 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        return multiply(new BigDecimal(Short.toString(op1)),new BigDecimal(op2));
      }
      catch(NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies a string and a big decimal together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (String op1, BigDecimal op2)
  {
    if (op1 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        return multiply(new BigDecimal(op1),op2);
      }
      catch(NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies a string and a double together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (String op1, double op2)
  {
    if (op1 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        synchronized (doubleFormatter)
        {
          return multiply(new BigDecimal(op1),new BigDecimal(doubleFormatter.format(op2)));
        }
      }
      catch (NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies a string and an integer together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (String op1, int op2)
  {
    if (op1 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        return multiply(new BigDecimal(op1),new BigDecimal(Integer.toString(op2)));
      }
      catch(NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies a string and a short together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (String op1, short op2)
  {
    if (op1 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    else
    {
      try
      {
        return multiply(new BigDecimal(op1),new BigDecimal(Short.toString(op2)));
      }
      catch(NumberFormatException e)
      {
        return BIGDECIMAL_ZERO;
      }
    }
  }

  /**
   * Multiplies two strings together.
   * @param op1 number to be multiplied
   * @param op2 number to be multiplied
   * @return result of the multiplication
   */
  public static final BigDecimal multiply (String op1, String op2)
  {
    // Either string being null yields zero before anything is parsed.
    if (op1 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    if (op2 == null) 
    {
      return BIGDECIMAL_ZERO;
    }
    try
    {
      return multiply(new BigDecimal(op1),(op2 == null) ? null : new BigDecimal(op2));
    }
    catch(NumberFormatException e)
    {
      return BIGDECIMAL_ZERO;
    }
  }
}
