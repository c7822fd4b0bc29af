package com.ca.gen.abrt.functions;

import com.ca.gen.exits.common.CompareExit;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This class represents the "less than" comparison
 * functionality for the BigDecimal datatype.
 */
public final class TIRBDLT 
{
  /**
   * DecimalFormat is not safe for concurrent use, so every call to this shared instance below
   * holds its monitor. Doubles go through this decimal text rather than new BigDecimal(double), so
   * 0.1 becomes exactly 0.1 and not the binary value 0.1000000000000000055511151231257827...
   */
  private static DecimalFormat doubleFormatter;

  static
  {
    // Make sure the symbols used are period for the
    // decimal separator and comma for the thousands
    // separator.
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    // BigDecimal(String) accepts only '.' as the decimal point, so the default locale's separator
    // (',' in many locales) is overridden here.
    symbols.setDecimalSeparator('.');
    symbols.setGroupingSeparator(',');
    // The pattern has no grouping and no exponent. It always writes at least one integer digit and
    // one fraction digit, and at most 19 fraction digits. Examples: 3.0 gives "3.0", 2.5 gives
    // "2.5", and 1.0E-25 gives "0.0". NaN and infinity format to symbols BigDecimal rejects, which
    // is why the double overloads catch NumberFormatException.
    doubleFormatter = new DecimalFormat("##################0.0##################",symbols);
  }

  /**
   * Instances hold no state; every operation is static.
   */
  public TIRBDLT() {
  }    

  /**
   * Determines if the first big decimal is less than the second big decimal.
   * @param op1 big decimal to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the first big decimal is less than the second
   * big decimal; <code>false</code> otherwise.
   */
  public static final boolean lessThan (BigDecimal op1, BigDecimal op2)
  {
		// True only when CompareExit.compareTo reports a strictly negative result; equal operands
		// give false.
		return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the big decimal is less than the double.
   * @param op1 big decimal to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the big decimal is less than the double;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (BigDecimal op1, double op2)
  {
    // A NaN or infinite op2 cannot be parsed after formatting, so the method answers false instead
    // of throwing. For such input lessThan(a, b) and lessThan(b, a) can both be false.
    try
    {
      // The lock covers the format call; the string it returns is local and is parsed inside the
      // same block.
      synchronized (doubleFormatter)
      {
      	return CompareExit.compareTo(op1, new BigDecimal(doubleFormatter.format(op2))) < 0;
      }
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Determines if the big decimal is less than the integer.
   * @param op1 big decimal to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the big decimal is less than the integer;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (BigDecimal op1, int op2)
  {
    try
    {
      return CompareExit.compareTo(op1, new BigDecimal(Integer.toString(op2))) < 0;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Determines if the big decimal is less than the short.
   * @param op1 big decimal to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the big decimal is less than the short;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (BigDecimal op1, short op2)
  {
    try
    {
      return CompareExit.compareTo(op1, new BigDecimal(Short.toString(op2))) < 0;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Determines if the big decimal is less than the string.
   * @param op1 big decimal to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the big decimal is less than the string;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (BigDecimal op1, String op2)
  {
    // A null string reaches CompareExit.compareTo as a null BigDecimal without being parsed; how
    // null orders is decided there.
    if (op2 == null) 
    {
      return CompareExit.compareTo(op1, (op2 == null) ? null : new BigDecimal(op2)) < 0;
    }
    else
    {
      // Text that BigDecimal(String) cannot parse, such as "", "abc", "1,000" or " 5", makes the
      // method return false rather than throw.
      try
      {
        return CompareExit.compareTo(op1, (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the double is less than the big decimal.
   * @param op1 double to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the double is less than the big decimal;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (double op1, BigDecimal op2)
  {
    // NaN or infinite op1 gives false here, the same as an unparsable operand.
    try
    {
      synchronized (doubleFormatter)
      {
      	return CompareExit.compareTo(new BigDecimal(doubleFormatter.format(op1)), op2) < 0;
      }
    }
    catch(NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Determines if the first double is less than the second double.
   * @param op1 double to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the first double is less than the second
   * double; <code>false</code> otherwise.
   */
  public static final boolean lessThan (double op1, double op2)
  {
  	// Only primitives are involved, so the raw values go straight to CompareExit without the
  	// 19-digit formatting used by the BigDecimal and string overloads.
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the double is less than the integer.
   * @param op1 double to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the double is less than the integer;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (double op1, int op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the double is less than the short.
   * @param op1 double to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the double is less than the short;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (double op1, short op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the double is less than the string.
   * @param op1 double to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the double is less than the string;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (double op1, String op2)
  {
    // A null op2 is passed on as null; op1 is still formatted under the lock before the call.
    if (op2 == null) 
    {
      synchronized (doubleFormatter)
      {
      	return CompareExit.compareTo(new BigDecimal(doubleFormatter.format(op1)), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
    }
    else
    {
      try
      {
        synchronized (doubleFormatter)
        {
          return CompareExit.compareTo(new BigDecimal(doubleFormatter.format(op1)), (op2 == null) ? null : new BigDecimal(op2)) < 0;
        }
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the integer is less than the big decimal.
   * @param op1 integer to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the integer is less than the big decimal;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (int op1, BigDecimal op2)
  {
    try
    {
      return CompareExit.compareTo(new BigDecimal(Integer.toString(op1)), op2) < 0;
    }
    catch(NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Determines if the integer is less than the double.
   * @param op1 integer to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the integer is less than the double;
   * <code>false</code> otherwise.
   */

  public static final boolean lessThan (int op1, double op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the first integer is less than the second integer.
   * @param op1 integer to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the first integer is less than the second
   * integer; <code>false</code> otherwise.
   */
  public static final boolean lessThan (int op1, int op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the integer is less than the short.
   * @param op1 integer to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the integer is less than the short;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (int op1, short op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the integer is less than the string.
   * @param op1 integer to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the integer is less than the string;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (int op1, String op2)
  {
    if (op2 == null) 
    {
      // new Integer(op1).toString() yields the same text as Integer.toString(op1), for example
      // "-42".
      return CompareExit.compareTo(new BigDecimal((new Integer(op1)).toString()), (op2 == null) ? null : new BigDecimal(op2)) < 0;
    }
    else
    {
      try
      {
        return CompareExit.compareTo(new BigDecimal((new Integer(op1)).toString()), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the short is less than the big decimal.
   * @param op1 short to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the short is less than the big decimal;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (short op1, BigDecimal op2)
  {
    try
    {
      return CompareExit.compareTo(new BigDecimal(Short.toString(op1)), op2) < 0;
    }
    catch(NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Determines if the short is less than the double.
   * @param op1 short to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the short is less than the double;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (short op1, double op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the short is less than the integer.
   * @param op1 short to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the short is less than the integer;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (short op1, int op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the first short is less than the second short.
   * @param op1 short to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the first short is less than the second
   * short; <code>false</code> otherwise.
   */
  public static final boolean lessThan (short op1, short op2)
  {
  	return CompareExit.compareTo(op1, op2) < 0;
  }

  /**
   * Determines if the short is less than the string.
   * @param op1 short to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the short is less than the string;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (short op1, String op2)
  {
    if (op2 == null) 
    {
      return CompareExit.compareTo(new BigDecimal((new Short(op1)).toString()), (op2 == null) ? null : new BigDecimal(op2)) < 0;
    }
    else
    {
      try
      {
        return CompareExit.compareTo(new BigDecimal((new Short(op1)).toString()), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the string is less than the big decimal.
   * @param op1 string to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the string is less than the big decimal;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (String op1, BigDecimal op2)
  {
    // A null op1 reaches CompareExit.compareTo as null; only non-null text is parsed and can fail.
    if (op1 == null) 
    {
      return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), op2) < 0;
    }
    else
    {
      try
      {
        return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), op2) < 0;
      }
      catch(NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the string is less than the double.
   * @param op1 string to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the string is less than the double;
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (String op1, double op2)
  {
    // Both the parse of op1 and the format of op2 sit inside the try in the non-null branch, so
    // either one failing returns false.
    if (op1 == null) 
    {
      synchronized (doubleFormatter)
      {
        return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), new BigDecimal(doubleFormatter.format(op2))) < 0;
      }
    }
    else
    {
      try
      {
        synchronized (doubleFormatter)
        {
					return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), new BigDecimal(doubleFormatter.format(op2))) < 0;
        }
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the string is less than the integer.
   * @param op1 string to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the string is less than the integer
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (String op1, int op2)
  {
    if (op1 == null) 
    {
			return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), new BigDecimal((new Integer(op2)).toString())) < 0;
    }
    else
    {
      try
      {
				return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), new BigDecimal((new Integer(op2)).toString())) < 0;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the string is less than the short.
   * @param op1 string to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the string is less than the short
   * <code>false</code> otherwise.
   */
  public static final boolean lessThan (String op1, short op2)
  {
    if (op1 == null) 
    {
			return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), new BigDecimal((new Short(op2)).toString())) < 0;
    }
    else
    {
      try
      {
				return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), new BigDecimal((new Short(op2)).toString())) < 0;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
  }

  /**
   * Determines if the first string is less than the second string.
   * @param op1 string to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the first string is less than the second
   * string; <code>false</code> otherwise.
   */
  public static final boolean lessThan(String op1, String op2)
  {
    // All four branches make the same call. The single try covers them, so either string failing
    // to parse returns false, and null operands are passed through as null.
    try 
    {
      if (op1 == null && op2 == null)
      {
        return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
      else
      if (op1 == null)
      {
        return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
      else
      if (op2 == null)
      {
        return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
      else
      {
        return CompareExit.compareTo((op1 == null) ? null : new BigDecimal(op1), (op2 == null) ? null : new BigDecimal(op2)) < 0;
      }
    }
    catch (NumberFormatException e) 
    {
      return false;
    }
  }
}
