package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * BigDecimalAttr extends BaseAttr to implement a BigDecimal data type.
 * 
 *  @see java.math.BigDecimal
 */

public final class BigDecimalAttr extends BaseAttr
	implements Cloneable, Serializable

{
	private static final BigDecimalAttr[] freeArray = new BigDecimalAttr[20];
	private static int countFree;
	
	private BigDecimal value;
	
	private static final BigDecimal DEFAULT_VALUE;
	static {
		// Built from the double 0.0, which is exactly representable, so the result is zero with
		// scale 0 and prints as "0".
		DEFAULT_VALUE = new BigDecimal(0.0D);
	}

/**
  * Returns the default value, zero.
 */

public static final BigDecimal getDefaultValue()
{
	return DEFAULT_VALUE;
}

/**
  * Constructor for BigDecimal.
  */
public BigDecimalAttr()
{
	reset();
}

/**
  * Creates and returns a copy of this object.
  * Use the equals method to compare values of the object to another object.
  */

public Object clone()
{
	return getInstance(value);
}

/**
  * Compares this BigDecimalAttr to another BigDecimalAttr.
  * This method does not throw an exception if the parameter is null; a null parameter compares as less.
  * @return int that can be less than, equal, or greater than zero indicating less than, equal to, or greater than.
  */

public int compareTo(BigDecimalAttr value)
{
	// A null argument ranks below any value, so this returns 1.
	if (value == null)
		return 1;
	else
		return CompareExit.compareTo(get(), value.get());
}

/**
  * Compares this BigDecimalAttr to a String parsed as a BigDecimal.
  * This method throws a ClassCastException if the String cannot be parsed.
  * This method does not throw an exception if the parameter is null.
  * @return int that can be less than, equal, or greater than zero indicating less than, equal to, or greater than.
  */

public int compareTo(String value) throws ClassCastException
{
	if (value == null)
		return 1;

	BigDecimalAttr temp = getInstance();
	try {
		// A null or unparsable string makes setString throw a RuntimeException, which is reported
		// as a ClassCastException. On that path temp is not returned to the pool.
		temp.setString(value.toString());
		int result = compareTo(temp);
		// Freed only after the result is computed, because freeing makes temp available for reuse.
		temp.freeInstance();
		return result;
	}
	catch (RuntimeException e) {
		throw new ClassCastException("Attempting to cast object to BigDecimalAttr for compareTo failed");
	}
}

/**
  * Compares this BigDecimalAttr to another object.
  * The object can be a BigDecimalAttr or a String; otherwise a ClassCastException is thrown.
  * This method does not throw an exception if the parameter is null.
  * @return int that can be less than, equal, or greater than zero indicating less than, equal to, or greater than.
  */

public int compareTo(Object value) throws ClassCastException
{
	if (value == null)
		return 1;

	// The class is final, so an exact class match is the same as an instanceof test.
	if (getClass() == value.getClass())
		return compareTo((BigDecimalAttr) value);
	if (value instanceof String)
		return compareTo(((String) value));

	throw new ClassCastException("Attempting to cast object to BigDecimalAttr for compareTo failed");
}

/**
  * Compares this BigDecimalAttr to another BigDecimalAttr.
  * This method does not throw an exception if the parameter is null.
  * This method returns true if the two attributes are equal.
  * @return boolean true if determined equal, false otherwise.
  */

public boolean equals(BigDecimalAttr value)
{
	// Equality is defined by CompareExit.compareTo rather than BigDecimal.equals.
	if ((value != null) && (compareTo(value) == 0))
		return true;
	else
		return false;
}

/**
  * Compares this BigDecimalAttr to a String parsed as a BigDecimal.
  * This method does not throw an exception if the String is null or cannot be parsed.
  * @return boolean true if determined equal, false otherwise.
  */

public boolean equals(String value)
{
	if (value == null)
		return false;

	BigDecimalAttr temp = getInstance();
	try {
		// A parse failure is caught below and reported as not equal; unlike compareTo, it does not
		// throw.
		temp.setString(value.toString());
		boolean result = equals(temp);
		temp.freeInstance();
		return result;
	}
	catch (RuntimeException e) {
		return false;
	}
}

/**
  * Compares this BigDecimalAttr to another object.
  * This method does not throw an exception if object is null.
  * This method returns false if the object is neither a String nor a BigDecimalAttr.
  * @return boolean true if determined equal, false otherwise.
  */

public boolean equals(Object value)
{
	if (value == null)
		return false;

	if (value instanceof String)
		return equals(((String) value));

	if (value instanceof BigDecimalAttr)
		return equals((BigDecimalAttr) value);

	return false;
}

/**
  * Returns the value of this BigDecimalAttr.
  * @return BigDecimal value corresponding to this value.
  */

public BigDecimal get()
{
	return toBigDecimal(value);
}

/**
  * Returns the value of this BigDecimalAttr as a BigDecimal value.
  * @return BigDecimal value corresponding to this value.
  */
public BigDecimal getBigDecimal()
{
	return value;
}
	
public static BigDecimalAttr [] getArrayInstance(int size) {
	BigDecimalAttr [] result = new BigDecimalAttr[size];
	for (int i=0 ; i<size ; i++)
		result[i] = getInstance();
	return result;
}

public static BigDecimalAttr [][] getArrayInstance(int sizeX, int sizeY) {
	BigDecimalAttr [][] result = new BigDecimalAttr[sizeX][sizeY];
	for (int i=0 ; i<sizeX ; i++)
		for (int j=0 ; j<sizeY ; j++)
			result[i][j] = getInstance();
	return result;
}
	
public static BigDecimalAttr [][][] getArrayInstance(int sizeX, int sizeY, int sizeZ) {
	BigDecimalAttr [][][] result = new BigDecimalAttr[sizeX][sizeY][sizeZ];
	for (int i=0 ; i<sizeX ; i++)
		for (int j=0 ; j<sizeY ; j++)
			for (int k=0 ; k<sizeZ ; k++)
				result[i][j][k] = getInstance();
	return result;
}

/**
  * Returns a copy of the given array with each element copied.
  * @return copied array, or null if the parameter is null.
  */

public static BigDecimalAttr [] getInstance(BigDecimalAttr [] value) {
	if (value == null)
		return null;

	BigDecimalAttr [] result = new BigDecimalAttr[value.length];

	// Each element is copied through getInstance(BigDecimalAttr), so the result shares no
	// attribute objects with the source.
	for (int i=value.length-1 ; i>=0 ; i--)
		result[i] = getInstance(value[i]);

	return result;
}

/**
  * Returns a copy of the given array with each element copied.
  * @return copied array, or null if the parameter is null or empty.
  */

public static BigDecimalAttr [][] getInstance(BigDecimalAttr [][] value) {
	// The result is sized from the first row. An empty or null-first-row array returns null rather
	// than an empty copy.
	if (value == null || value.length == 0 || value[0] == null)
		return null;

	BigDecimalAttr [][] result = new BigDecimalAttr[value.length][value[0].length];

	for (int i=value.length-1 ; i>=0 ; i--)
		for (int j=value[i].length-1 ; j>=0 ; j--)
			result[i][j] = getInstance(value[i][j]);

	return result;
}

/**
  * Returns a copy of the given array with each element copied.
  * @return copied array, or null if the parameter is null or empty.
  */

public static BigDecimalAttr [][][] getInstance(BigDecimalAttr [][][] value) {
	// Dimensions are taken from value[0] and value[0][0]. Any empty or null leading level returns
	// null.
	if (value == null || value.length == 0 || value[0] == null || value[0].length == 0 || value[0][0] == null)
		return null;

	BigDecimalAttr [][][] result = new BigDecimalAttr[value.length][value[0].length][value[0][0].length];

	for (int i=value.length-1 ; i>=0 ; i--)
		for (int j=value[i].length-1 ; j>=0 ; j--)
			for (int k=value[i][j].length-1 ; k>=0 ; k--)
				result[i][j][k] = getInstance(value[i][j][k]);

	return result;
}

/**
  * getInstance returns a BigDecimalAttr from the pool, or a new one if the pool is empty.
  * @return BigDecimalAttr set to the default value.
  */
public static BigDecimalAttr getInstance()
{
	// This check runs without the lock, so it can read a stale count. The check is repeated under
	// the lock before taking from the pool.
	if (countFree == 0)
		return new BigDecimalAttr();

	synchronized (freeArray) {
		if (countFree == 0)
			return new BigDecimalAttr();

		// The slot is cleared so the pool holds no reference to an instance that is now in use.
		// The instance is reset because it may still hold the value its last user set.
		BigDecimalAttr result = freeArray[--countFree];
		freeArray[countFree] = null;
		result.reset();
		return result;
	}
}

/**
  * freeInstance adds this to freeArray.
  */

public void freeInstance()
{
	// The pool holds at most 20 instances; any further instance is dropped and left to the garbage
	// collector. After this call the caller must not use the instance, because getInstance may
	// hand it out and reset it.
	synchronized (freeArray) {
		if (countFree < freeArray.length)
			freeArray[countFree++] = this;
	}
}

/**
  * Returns a BigDecimalAttr that represents a double value.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(double value)
{
	BigDecimalAttr result = getInstance();
	result.setNativeDouble(value);
	return result;
}

/**
  * Returns a BigDecimalAttr that represents a float value.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(float value)
{
	BigDecimalAttr result = getInstance();
	result.setNativeFloat(value);
	return result;
}

/**
  * Returns a BigDecimalAttr that represents an int value.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(int value)
{
	BigDecimalAttr result = getInstance();
	result.setNativeInt(value);
	return result;
}

/**
  * Returns a BigDecimalAttr that represents a long value.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(long value)
{
	BigDecimalAttr result = getInstance();
	result.setNativeLong(value);
	return result;
}

/**
  * Returns a BigDecimalAttr from another BigDecimalAttr instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(BigDecimalAttr x)
{
	BigDecimalAttr result = getInstance();
	result.setBigDecimalAttr(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a DoubleAttr instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(DoubleAttr x)
{
	BigDecimalAttr result = getInstance();
	result.setDoubleAttr(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a FloatAttr instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(FloatAttr x)
{
	BigDecimalAttr result = getInstance();
	result.setFloatAttr(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from an IntAttr instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(IntAttr x)
{
	BigDecimalAttr result = getInstance();
	result.setIntAttr(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a LongAttr instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(LongAttr x)
{
	BigDecimalAttr result = getInstance();
	result.setLongAttr(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a ShortAttr instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(ShortAttr x)
{
	BigDecimalAttr result = getInstance();
	result.setShortAttr(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a Double instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(Double x)
{
	BigDecimalAttr result = getInstance();
	result.setDouble(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a Float instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(Float x)
{
	BigDecimalAttr result = getInstance();
	result.setFloat(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a Integer instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(Integer x)
{
	BigDecimalAttr result = getInstance();
	result.setInteger(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a Long instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(Long x)
{
	BigDecimalAttr result = getInstance();
	result.setLong(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a Short instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(Short x)
{
	BigDecimalAttr result = getInstance();
	result.setShort(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a BigDecimal instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(BigDecimal x)
{
	BigDecimalAttr result = getInstance();
	result.setBigDecimal(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a short instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(short x)
{
	BigDecimalAttr result = getInstance();
	result.setNativeShort(x);
	return result;
}

/**
  * Returns a BigDecimalAttr from a String instance variable.
  *
  * @return BigDecimalAttr that represents this attribute.
  */
public static BigDecimalAttr getInstance(String x)
{
	BigDecimalAttr result = getInstance();
	result.setString(x);
	return result;
}

/**
  * Sets this acceptable for reuse.  Adds the non-null elements in the array 
  * to the free list while it has room.
  */
public static void freeInstance(BigDecimalAttr [] value) {

	if (value == null)
		return;

	synchronized (freeArray) {
		// Stops as soon as the pool is full, so trailing elements are not pooled. The array's
		// slots are not cleared, so the caller must not use the array or its elements afterwards.
		for (int i=value.length-1 ; countFree < freeArray.length && i>=0 ; i--)
			if (value[i] != null)
				freeArray[countFree++] = value[i];
	}
}

/**
  * Sets this acceptable for reuse.  Adds the non-null elements in the array 
  * to the free list while it has room.
  */
public static void freeInstance(BigDecimalAttr [][] value) {

	if (value == null)
		return;

	synchronized (freeArray) {
		// The row loop also checks the pool size, so that it ends once the pool is full instead of
		// scanning the remaining rows.
		for (int i=value.length-1 ; countFree < freeArray.length && i>=0 ; i--)
			for (int j=value[i].length-1 ; countFree < freeArray.length && j>=0 ; j--)
				if (value[i][j] != null)
					freeArray[countFree++] = value[i][j];
	}
}

/**
  * Sets this acceptable for reuse.  Adds the non-null elements in the array 
  * to the free list while it has room.
  */
public static void freeInstance(BigDecimalAttr [][][] value) {

	if (value == null)
		return;

	synchronized (freeArray) {
		for (int i=value.length-1 ; countFree < freeArray.length && i>=0 ; i--)
			for (int j=value[i].length-1 ; countFree < freeArray.length && j>=0 ; j--)
				for (int k=value[i][j].length-1 ; countFree < freeArray.length && k>=0 ; k--)
					if (value[i][j][k] != null)
						freeArray[countFree++] = value[i][j][k];
	}
}

/**
  * Sets the value to the default.
  */

public void reset()
{
	// All reset instances share DEFAULT_VALUE; this is possible because BigDecimal is immutable.
	value = getDefaultValue();
}

/**
  * Sets the value from a BigDecimal; throws if it is null.
  */

public void set(BigDecimal value)
{
	this.value = valueOf(value);
}

/**
  * Sets the value from a BigDecimal; throws if it is null.
  */

public void setBigDecimal(BigDecimal value)
{
	this.value = valueOf(value);
}

/**
  * Sets the value with a conversion of a long to a BigDecimal.
  */

public void setNativeLong(long value)
{
	this.value = valueOf(value);
}

/**
  * Sets the value with a parse of a String to a BigDecimal.
  */

public void setString(String value)
{
	this.value = valueOf(value);
}

/**
  * Returns a String that represents the value of this BigDecimal.
  * @return a string representation of this object.
  */

public String toString()
{
	return toString(value);
}
/**
  * Returns the given BigDecimal unchanged.
  *
  * @return BigDecimal that represents this attribute.
  */

public static BigDecimal toBigDecimal(BigDecimal value)
{
	return value;
}

/**
  * Returns a String that represents the given BigDecimal in plain notation,
  * expanding any exponent.  A null value is treated as the default value.
  *
  * @return String that represents this attribute.
  */

public static String toString(BigDecimal value)
{
	// A null value prints as the default value, zero, rather than as "null".
	if (value == null)
		value = DEFAULT_VALUE; /* set to default value */

	// Worked example of the exponent expansion: "1.2345E-7" loses its exponent to leave "1.2345",
	// the point is removed to give "12345", seven zeros are prepended to give "000000012345", and
	// a point after the first digit gives "0.00000012345".
	StringBuffer result = new StringBuffer(value.toString());
	int exponentPos = result.indexOf("E");
	if (exponentPos == -1)
		exponentPos = result.indexOf("e"); /* try lowercase e */
	if (exponentPos != -1) /* found exponent*/ {
		
		/** The BigDecimal toString may return results like 1.2345E-7, we want 0.00000012345 */
		int exponent = IntAttr.valueOf(result.substring(exponentPos + 1));	/* extract exponent value*/
		result.delete(exponentPos, result.length()); /* remove everything off*/
		boolean negativeSign = false;
		// The sign is removed first so that zero padding and point placement work on digits only;
		// it is restored at the end.
		if (result.length() > 0 && result.charAt(0) == '-') {
			negativeSign = true;
			result.deleteCharAt(0);
		}
		else if (result.length() > 0 && result.charAt(0) == '+') {
			negativeSign = false;
			result.deleteCharAt(0); /* just to be complete */
		}

		// This assumes one digit before the point, as in BigDecimal's scientific form. For
		// example, mantissa "1.2345" with exponent 2 becomes "12345" and then "123.45". Mantissa
		// "1" with exponent 3 is padded to "10000" and becomes "1000.0", so at least one digit
		// always follows the point.
		if (exponent > 0) { /* positive exponent */
			int dot = result.indexOf(".");
			if (dot != -1)
				result.deleteCharAt(dot); /* remove decimal point */
			// Pad to exponent + 2 digits so that the point can be inserted at exponent + 1 with a
			// digit after it.
			while (result.length() < exponent + 2)
				result.append('0'); /* add necessary zeroes */
			result.insert(exponent + 1, '.');
		}
		else if (exponent < 0) { /* negative exponent => move decimal point to left */
			int dot = result.indexOf(".");
			if (dot != -1)
				result.deleteCharAt(dot); /* remove decimal point */
			// Inserting -exponent zeros leaves one zero ahead of the first significant digit,
			// where the point then goes.
			for (int i=exponent ; i<0 ; i++)
				result.insert(0, '0');
			result.insert(1, '.');
		}
		if (negativeSign)
			result.insert(0, '-');
	}

	return result.toString();
}

/**
  * Returns the given BigDecimal parameter; throws if it is null.
  *
  * @return BigDecimal that represents the given BigDecimal parameter.
  */

public static BigDecimal valueOf(BigDecimal value)
{	
	if (value != null)
		return value;
	else
		throw new RuntimeException("BigDecimalAttr.valueOf(BigDecimal) null parameter");
}

/**
  * Returns a BigDecimal that represents the given long.
  *
  * @return BigDecimal that represents the given long parameter.
  */

public static BigDecimal valueOf(long value)
{
	return new BigDecimal(value);
}

/**
  * Returns a BigDecimal parsed from the given String parameter; throws if it is null or cannot be parsed.
  *
  * @return BigDecimal that represents the given String parameter.
  */

public static BigDecimal valueOf(String value)
{	
	if (value != null)
		try {
			return new BigDecimal(value);
		}
		catch (NumberFormatException e) {
			// The parse failure is wrapped as a plain RuntimeException; callers such as
			// compareTo(String) depend on catching RuntimeException.
			throw new RuntimeException("BigDecimalAttr.valueOf(String) could not parse " + value);
		}
	else
		throw new RuntimeException("BigDecimalAttr.valueOf(String) null parameter");
}

}
