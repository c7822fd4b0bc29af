package com.ca.gen.abrt.functions;

import java.math.BigDecimal;

/**
 * This class represents the "less than or equals" comparison
 * functionality for the BigDecimal datatype.
 */
public final class TIRBDLTE 
{

  public TIRBDLTE() {
  }    

  /**
   * Determines if the first big decimal is less than or equal to the second
   * big decimal.
   * @param op1 big decimal to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the first big decimal is less than or equal
   * to the second big decimal; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (BigDecimal op1, BigDecimal op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the big decimal is less than or equal to the double.
   * @param op1 big decimal to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the big decimal is less than or equal to the
   * double; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (BigDecimal op1, double op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the big decimal is less than or equal to the integer.
   * @param op1 big decimal to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the big decimal is less than or equal to
   * the integer; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (BigDecimal op1, int op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the big decimal is less than or equal to the short.
   * @param op1 big decimal to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the big decimal is less than or equal to the
   * short; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (BigDecimal op1, short op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the big decimal is less than or equal to the string.
   * @param op1 big decimal to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the big decimal is less than or equal to the
   * string; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals(BigDecimal op1, String op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the double is less than or equal to the big decimal.
   * @param op1 double to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the double is less than or equal to the big
   * decimal; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (double op1, BigDecimal op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the first double is less than or equal to the second double.
   * @param op1 double to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the first double is less than or equal to the
   * second double; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (double op1, double op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the double is less than or equal to the integer.
   * @param op1 double to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the double is less than or equal to the
   * integer; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (double op1, int op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the double is less than or equal to the short.
   * @param op1 double to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the double is less than or equal to the
   * short; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (double op1, short op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the double is less than or equal to the string.
   * @param op1 double to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the double is less than or equal to the
   * string; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (double op1, String op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the integer is less than or equal to the big decimal.
   * @param op1 integer to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the integer is less than or equal to the
   * big decimal; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (int op1, BigDecimal op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the integer is less than or equal to the double.
   * @param op1 integer to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the integer is less than or equal to the
   * double; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (int op1, double op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the first integer is less than or equal to the second
   * integer.
   * @param op1 integer to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the first integer is less than or equal to the
   * second integer; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (int op1, int op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the integer is less than or equal to the short.
   * @param op1 integer to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the integer is less than or equal to the
   * short; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (int op1, short op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the integer is less than or equal to the string.
   * @param op1 integer to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the integer is less than or equal to the
   * string; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (int op1, String op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the short is less than or equal to the big decimal.
   * @param op1 short to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the short is less than or equal to the big
   * decimal; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (short op1, BigDecimal op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the short is less than or equal to the double.
   * @param op1 short to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the short is less than or equal to the
   * double; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (short op1, double op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the short is less than or equal to the integer.
   * @param op1 short to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the short is less than or equal to the
   * integer; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (short op1, int op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the first short is less than or equal to the second short.
   * @param op1 short to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the first short is less than or equal to the
   * second short; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (short op1, short op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the short is less than or equals to the string.
   * @param op1 short to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the short is less than or equal to the
   * string; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (short op1, String op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the string is less than or equal to the big decimal.
   * @param op1 string to be tested
   * @param op2 big decimal to be tested
   * @return <code>true</code> if the string is less than or equal to the
   * big decimal; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (String op1, BigDecimal op2)
  {
		return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the string is less than or equal to the double.
   * @param op1 string to be tested
   * @param op2 double to be tested
   * @return <code>true</code> if the string is less than or equal to the
   * double; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (String op1, double op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the string is less than or equal to the integer.
   * @param op1 string to be tested
   * @param op2 integer to be tested
   * @return <code>true</code> if the string is less than or equal to the
   * integer; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (String op1, int op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the string is less than or equal to the short.
   * @param op1 string to be tested
   * @param op2 short to be tested
   * @return <code>true</code> if the string is less than or equal to the
   * short; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (String op1, short op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }

  /**
   * Determines if the first string is less than or equal to the second string.
   * @param op1 string to be tested
   * @param op2 string to be tested
   * @return <code>true</code> if the first string is less than or equal to the
   * second string; <code>false</code> otherwise.
   */
  public static final boolean lessThanEquals (String op1, String op2)
  {
  	return !TIRBDGT.greaterThan(op1,op2);
  }
}
