package com.ca.gen.vwrt.types;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *  The <code>BaseAttr</code> abstract class simply provides a common ancestor
 *  for the set of attribute classes.
 */
public abstract class BaseAttr implements Cloneable, Serializable {

	//--- BaseAttr() ------------------------------------------------------------------------------

	public BaseAttr() {
	}

	//--- reset() ---------------------------------------------------------------------------------

	/**
	 * Subclasses override this to clear their value.
	 * The base version throws.
	 */
	public void reset() {
		// Almost every accessor in the base class throws, so a subclass must override the members
		// that match its kind. Calling any other conversion reports "internal error" instead of
		// converting.
		throw new RuntimeException("Unsupported operation, " + "BaseAttr reset() method was called, " + "internal error");
	}

	//--- toString() ------------------------------------------------------------------------------

	@Override
	public String toString() {

		// getString relies on toString, so a subclass that overrides toString also makes
		// getString, getStringBuffer, getStringAttr and getFixedStringAttr work.
		throw new RuntimeException("Unsupported operation, " + "BaseAttr toString() method was called, " + "internal error");
	}

	//--- getString() -----------------------------------------------------------------------------

	/**
	 * Return the value as a String
	 * 
	 * @return    String containing the value of this string object
	 */
	public String getString() {
		// Throws in the base class, because toString does.
		return toString();
	}

	//--- setString() -----------------------------------------------------------------------------

	/**
	 * Sets the value of this string object.
	 * The base version throws.
	 *
	 * @param    value    value of this string object, must not be null
	 */
	public void setString(String value) {

		// The null check runs first, so even the base class reports a null argument with its own
		// message rather than the unsupported-operation one.
		if (value == null) {
			throw new RuntimeException("BaseAttr.setString() null parameter");
		} else {
			throw new RuntimeException("Unsupported operation, " + "BaseAttr setString() method was called, " + "internal error");
		}
	}

	//--- getStringBuffer() -----------------------------------------------------------------------

	/**
	 * Return the value as a StringBuffer
	 * 
	 * @return    StringBuffer containing the value of this string object
	 */
	public StringBuffer getStringBuffer() {
		// A new buffer is built on every call; appending to it does not change this attribute.
		return new StringBuffer(getString());
	}

	//--- setStringBuffer() -----------------------------------------------------------------------

	/**
	 * Sets the value of this string object from the character sequence
	 * contained in the string buffer argument.
	 *
	 * @param    value    value of this string buffer object, must not be null
	 */
	public void setStringBuffer(StringBuffer value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setStringBuffer() null parameter");
		} else {
			// All string setters funnel into setString. Overriding it alone makes setStringBuffer,
			// setStringAttr, setFixedStringAttr and the matching set overloads work.
			setString(value.toString());
		}
	}

	//--- getStringAttr() -------------------------------------------------------------------------

	/**
	 * Return the value as a StringAttr
	 * 
	 * @return    StringAttr containing the value of this string object
	 */
	public StringAttr getStringAttr() {
		// A fresh wrapper is built from the current value on every call, and the same holds for
		// the other getXxxAttr methods here.
		return StringAttr.getInstance(getString());
	}

	//--- setStringAttr() -------------------------------------------------------------------------

	/**
	 * Sets the value of this string object.
	 *
	 * @param    value    value of this StringAttr, must not be null
	 */
	public void setStringAttr(StringAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setStringAttr() null parameter");
		} else {
			setString(value.getString());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(StringAttr value) {
		// Behaves exactly like setStringAttr; each set overload below mirrors its named setter the
		// same way.
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(StringAttr) null parameter");
		} else {
			setString(value.getString());
		}
	}

	//--- getFixedStringAttr() --------------------------------------------------------------------

	/**
	 * Return the value as a FixedStringAttr
	 * 
	 * @param     maxLength    maximum length of the fixed string
	 * @return    FixedStringAttr containing the value of this string object
	 */
	public FixedStringAttr getFixedStringAttr(short maxLength) {
		
		// maxLength is passed through unchanged; fitting the text to it is left to
		// FixedStringAttr.getInstance.
		return FixedStringAttr.getInstance(getString(), maxLength);
	}

	//--- setFixedStringAttr() --------------------------------------------------------------------

	/**
	 * Sets the value of this object from a FixedStringAttr.
	 *
	 * @param    value    value of this string object, must not be null
	 */
	public void setFixedStringAttr(FixedStringAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setFixedStringAttr() null parameter");
		} else {
			setString(value.getString());
		}
	}

	//--- set() -------------------------------------------------------------------------------

	public void set(FixedStringAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(FixedStringAttr) null parameter");
		} else {
			setString(value.getString());
		}
	}

	//--- setNativeBoolean() ----------------------------------------------------------------------

	/**
	 * Set the native boolean value of this class.
	 * This must be implemented by all boolean like classes.
	 */
	public void setNativeBoolean(boolean booleanValue) {

		// setBoolean, setBooleanAttr and set(BooleanAttr) all end here, and the boolean getters
		// all start from getNativeBoolean. Overriding these two methods is therefore enough for a
		// boolean-like subclass.
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setNativeBoolean() method was called, " + "internal error");
	}

	//--- getNativeBoolean() ----------------------------------------------------------------------

	/**
	 * Return the native boolean value of this class.
	 * This must be implemented by all boolean like classes.
	 * 
	 * @return    the boolean value
	 */
	public boolean getNativeBoolean() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeBoolean() method was called, " + "internal error");
	}

	//--- getBoolean() ----------------------------------------------------------------------------

	/**
	 * Return the wrapper boolean value of this class.
	 * 
	 * @return    Boolean holding the native boolean value
	 */
	public Boolean getBoolean() {
		return new Boolean(getNativeBoolean());
	}

	//--- setBoolean() ----------------------------------------------------------------------------

	/**
	 * Sets the wrapper boolean value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setBoolean(Boolean value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setBoolean() null parameter");
		} else {
			setNativeBoolean(value.booleanValue());
		}
	}

	//--- getBooleanAttr() ------------------------------------------------------------------------

	/**
	 * Return the wrapper boolean value of this class.
	 * 
	 * @return    BooleanAttr holding the native boolean value
	 */
	public BooleanAttr getBooleanAttr() {
		return BooleanAttr.getInstance(getNativeBoolean());
	}

	//--- setBooleanAttr() ------------------------------------------------------------------------

	/**
	 * Sets the wrapper boolean value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setBooleanAttr(BooleanAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setBooleanAttr() null parameter");
		} else {
			setNativeBoolean(value.getNativeBoolean());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(BooleanAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(BooleanAttr) null parameter");
		} else {
			setNativeBoolean(value.getNativeBoolean());
		}
	}

	//--- setNativeChar() ----------------------------------------------------------------------

	/**
	 * Set the native character of this class.
	 * This must be implemented by all character like classes.
	 */
	public void setNativeChar(char charValue) {

		// setCharacter, setCharAttr and set(CharAttr) all end here, and the char getters start
		// from getNativeChar. Overriding this pair covers every character accessor.
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setNativeChar() method was called, " + "internal error");
	}

	//--- getNativeChar() -----------------------------------------------------------------------

	/**
	 * Return the native character of this class.
	 * This must be implemented by all character like classes.
	 * 
	 * @return    the char value
	 */
	public char getNativeChar() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeChar() method was called, " + "internal error");
	}

	//--- getCharacter() ------------------------------------------------------------------------

	/**
	 * Return the wrapper character value of this class.
	 * 
	 * @return    Character holding the native char value
	 */
	public Character getCharacter() {
		return new Character(getNativeChar());
	}

	//--- setCharacter() ------------------------------------------------------------------------

	/**
	 * Sets the wrapper character value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setCharacter(Character value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setCharacter() null parameter");
		} else {
			setNativeChar(value.charValue());
		}
	}

	//--- getCharAttr() ---------------------------------------------------------------------------

	/**
	 * Return the wrapper character value of this class.
	 * 
	 * @return    CharAttr holding the native char value
	 */
	public CharAttr getCharAttr() {
		return CharAttr.getInstance(getNativeChar());
	}

	//--- setCharAttr() ---------------------------------------------------------------------------

	/**
	 * Sets the wrapper character value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setCharAttr(CharAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setCharAttr() null parameter");
		} else {
			setNativeChar(value.getNativeChar());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(CharAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(CharAttr) null parameter");
		} else {
			setNativeChar(value.getNativeChar());
		}
	}

	//--- getObject() ---------------------------------------------------------------------------------

	/**
	 * Return the object of this class.
	 * This must be implemented by all object like classes.
	 * 
	 * @return    Object
	 */
	public Object getObject() {

		throw new RuntimeException("Unsupported operation, BaseAttr getObject() method was called, internal error");
	}

	//--- setObject() ---------------------------------------------------------------------------------

	public void setObject(Object value) {

		// setObjectAttr and set(ObjectAttr) end here, and getObjectAttr starts from getObject.
		// Overriding this pair covers every object accessor.
		throw new RuntimeException("Unsupported operation, BaseAttr setObject() method was called, internal error");
	}

	//--- getObjectAttr() ---------------------------------------------------------------------------------

	/**
	 * Return the wrapper object of this class.
	 * 
	 * @return    ObjectAttr holding the object
	 */
	public ObjectAttr getObjectAttr() {
		return ObjectAttr.getInstance(getObject());
	}

	//--- setObjectAttr() ---------------------------------------------------------------------------------

	/**
	 * Sets the wrapper object value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setObjectAttr(ObjectAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setObjectAttr() null parameter");
		} else {
			setObject(value.getObject());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(ObjectAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(ObjectAttr) null parameter");
		} else {
			setObject(value.getObject());
		}
	}

	//--- setNativeShort() -------------------------------------------------------------------------

	/**
	 * Set the native Short value of this class.
	 * Delegates to setNativeInt() unless overridden.
	 */
	public void setNativeShort(short value) {
		
		// The numeric setters form one chain: short to int to long to float or double to
		// setBigDecimal. A subclass that overrides only setBigDecimal therefore accepts every
		// numeric type, and overriding any link takes over every narrower type that feeds into it.
		// The numeric getters have no such chain; each one throws unless overridden. This widening
		// from short to int is exact.
		setNativeInt(value);
	}

	//--- getNativeShort() -------------------------------------------------------------------------

	/**
	 * Return the native Short value of this class.
	 * This must be implemented by all numeric like classes.
	 * 
	 * @return    the short value
	 */
	public short getNativeShort() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeShort() method was called, " + "internal error");
	}

	//--- getShort() -------------------------------------------------------------------------------

	/**
	 * Return the wrapper Short value of this class.
	 * 
	 * @return    Short holding the native short value
	 */
	public Short getShort() {
		return new Short(getNativeShort());
	}

	//--- setShort() -------------------------------------------------------------------------------

	/**
	 * Sets the wrapper Short value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setShort(Short value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setShort() null parameter");
		} else {
			setNativeShort(value.shortValue());
		}
	}

	//--- getShortAttr() ---------------------------------------------------------------------------

	/**
	 * Return the wrapper short value of this class.
	 * 
	 * @return    ShortAttr holding the native short value
	 */
	public ShortAttr getShortAttr() {
		return ShortAttr.getInstance(getNativeShort());
	}

	//--- setShortAttr() --------------------------------------------------------------------------

	/**
	 * Sets the wrapper short value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setShortAttr(ShortAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setShortAttr() null parameter");
		} else {
			setNativeShort(value.getNativeShort());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(ShortAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(ShortAttr) null parameter");
		} else {
			setNativeShort(value.getNativeShort());
		}
	}

	//--- setNativeInt() -----------------------------------------------------------------------------

	/**
	 * Set the native int value of this class.
	 * Delegates to setNativeLong() unless overridden.
	 */
	public void setNativeInt(int value) {

		// Widening int to long is exact, so the value reaching setNativeLong is unchanged.
		setNativeLong(value);
	}

	//--- getNativeInt() -----------------------------------------------------------------------------

	/**
	 * Return the native int value of this class.
	 * This must be implemented by all numeric like classes.
	 * 
	 * @return    the int value
	 */
	public int getNativeInt() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeInt() method was called, " + "internal error");
	}

	//--- getInteger() -------------------------------------------------------------------------------

	/**
	 * Return the wrapper Integer value of this class.
	 * 
	 * @return    Integer holding the native int value
	 */
	public Integer getInteger() {
		return new Integer(getNativeInt());
	}

	//--- setInteger() -------------------------------------------------------------------------------

	/**
	 * Sets the wrapper Integer value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setInteger(Integer value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setInteger() null parameter");
		} else {
			setNativeInt(value.intValue());
		}
	}

	//--- getIntAttr() ------------------------------------------------------------------------

	/**
	 * Return the wrapper integer value of this class.
	 * 
	 * @return    IntAttr holding the native int value
	 */
	public IntAttr getIntAttr() {
		return IntAttr.getInstance(getNativeInt());
	}

	//--- setIntAttr() ---------------------------------------------------------------------------------

	/**
	 * Sets the wrapper int value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setIntAttr(IntAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setIntAttr() null parameter");
		} else {
			setNativeInt(value.getNativeInt());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(IntAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(IntAttr) null parameter");
		} else {
			setNativeInt(value.getNativeInt());
		}
	}

	//--- setNativeLong() ----------------------------------------------------------------------------

	/**
	 * Set the native long value of this class.
	 * Delegates to setNativeFloat() when the value is exact as a float,
	 * otherwise to setNativeDouble(), unless overridden.
	 */
	public void setNativeLong(long value) {
		
		// A long takes the float path only when the float round trip gives back the same value.
		// That holds for every magnitude up to 2^24 and for larger values whose low bits are zero.
		// For example, 16777216 passes, while 16777217 becomes 16777216.0f, fails the check and is
		// sent to setNativeDouble.
		if ((long) (float) value == value) {
			// Integers reach setBigDecimal through the float's text form. So 5 arrives as "5.0", a
			// BigDecimal with scale 1, and 10000000000 arrives from "1.0E10" with unscaled value
			// 10 and scale -9.
			setNativeFloat(value);
		} else {
			setNativeDouble(value);
		}
	}

	//--- getNativeLong() ----------------------------------------------------------------------------

	/**
	 * Return the native long value of this class.
	 * This must be implemented by all numeric like classes.
	 * 
	 * @return    the long value
	 */
	public long getNativeLong() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeLong() method was called, " + "internal error");
	}

	//--- getLong() ------------------------------------------------------------------------------

	/**
	 * Return the wrapper long value of this class.
	 * 
	 * @return    Long holding the native long value
	 */
	public Long getLong() {
		return new Long(getNativeLong());
	}

	//--- setLong() ------------------------------------------------------------------------------

	/**
	 * Sets the wrapper Long value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setLong(Long value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setLong() null parameter");
		} else {
			setNativeLong(value.longValue());
		}
	}

	//--- getLongAttr() ----------------------------------------------------------------------------

	/**
	 * Return the wrapper long value of this class.
	 * 
	 * @return    LongAttr holding the native long value
	 */
	public LongAttr getLongAttr() {
		return LongAttr.getInstance(getNativeLong());
	}

	//--- setLongAttr() -------------------------------------------------------------------------

	/**
	 * Sets the wrapper long value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setLongAttr(LongAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setLongAttr() null parameter");
		} else {
			setNativeLong(value.getNativeLong());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(LongAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(LongAttr) null parameter");
		} else {
			setNativeLong(value.getNativeLong());
		}
	}

	//--- setNativeFloat() -------------------------------------------------------------------------

	/**
	 * Set the native float value of this class.
	 * Passes the float's decimal string form on to setNativeDouble() unless overridden.
	 */
	public void setNativeFloat(float value) {
		
		// Going through Float.toString keeps the shortest decimal that names the float, so 0.1f
		// becomes the double 0.1. A plain widening cast would give 0.10000000149011612 instead.
		// NaN and the infinities parse back unchanged at this step.
		setNativeDouble(Double.parseDouble(Float.toString(value)));
	}

	//--- getNativeFloat() -------------------------------------------------------------------------

	/**
	 * Return the native float value of this class.
	 * This must be implemented by all numeric like classes.
	 * 
	 * @return    the float value
	 */
	public float getNativeFloat() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeFloat() method was called, " + "internal error");
	}

	//--- getFloat() -------------------------------------------------------------------------------

	/**
	 * Return the wrapper float value of this class.
	 * 
	 * @return    Float holding the native float value
	 */
	public Float getFloat() {
		return new Float(getNativeFloat());
	}

	//--- setFloat() -------------------------------------------------------------------------------

	/**
	 * Sets the wrapper Float value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setFloat(Float value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setFloat() null parameter");
		} else {
			setNativeFloat(value.floatValue());
		}
	}

	//--- getFloatAttr() ---------------------------------------------------------------------------

	/**
	 * Return the wrapper float value of this class.
	 * 
	 * @return    FloatAttr holding the native float value
	 */
	public FloatAttr getFloatAttr() {
		return FloatAttr.getInstance(getNativeFloat());
	}

	//--- setFloatAttr() --------------------------------------------------------------------------

	/**
	 * Sets the wrapper float value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setFloatAttr(FloatAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setFloatAttr() null parameter");
		} else {
			setNativeFloat(value.getNativeFloat());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(FloatAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(FloatAttr) null parameter");
		} else {
			setNativeFloat(value.getNativeFloat());
		}
	}

	//--- setNativeDouble() ----------------------------------------------------------------------

	/**
	 * Set the native double value of this class.
	 * Delegates to setBigDecimal() unless overridden.
	 */
	public void setNativeDouble(double value) {
		// Building from Double.toString rather than passing the double straight to BigDecimal
		// gives the short decimal form, e.g. 0.1 becomes 0.1 with scale 1, not the full binary
		// expansion. NaN or an infinite value makes the BigDecimal constructor throw
		// NumberFormatException.
		setBigDecimal(new BigDecimal(Double.toString(value)));
	}

	//--- getNativeDouble() ----------------------------------------------------------------------

	/**
	 * Return the native double value of this class.
	 * This must be implemented by all numeric like classes.
	 * 
	 * @return    the double value
	 */
	public double getNativeDouble() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getNativeDouble() method was called, " + "internal error");
	}

	//--- getDouble() ----------------------------------------------------------------------------

	/**
	 * Return the double wrapper value of this class.
	 * 
	 * @return    Double holding the native double value
	 */
	public Double getDouble() {
		return new Double(getNativeDouble());
	}

	//--- setDouble() ----------------------------------------------------------------------------

	/**
	 * Sets the wrapper double value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setDouble(Double value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setDouble() null parameter");
		} else {
			setNativeDouble(value.doubleValue());
		}
	}

	//--- getDoubleAttr() --------------------------------------------------------------------------

	/**
	 * Return the wrapper double value of this class.
	 * 
	 * @return    DoubleAttr holding the native double value
	 */
	public DoubleAttr getDoubleAttr() {
		return DoubleAttr.getInstance(getNativeDouble());
	}

	//--- setDoubleAttr() -------------------------------------------------------------------------

	/**
	 * Sets the wrapper double value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setDoubleAttr(DoubleAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setDoubleAttr() null parameter");
		} else {
			setNativeDouble(value.getNativeDouble());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(DoubleAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(DoubleAttr) null parameter");
		} else {
			setNativeDouble(value.getNativeDouble());
		}
	}

	//--- setBigDecimal() ---------------------------------------------------------------------------

	/**
	 * Set the big decimal value of this class.
	 * This must be implemented by all numeric like classes.
	 */
	public void setBigDecimal(BigDecimal value) {

		// Every numeric setter ends here unless an earlier link in the chain is overridden, so a
		// numeric subclass must override this or one of those links.
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setBigDecimal() method was called, " + "internal error");
	}

	//--- getBigDecimal() ---------------------------------------------------------------------------

	/**
	 * Return the big decimal value of this class.
	 * This must be implemented by all numeric like classes.
	 * 
	 * @return    BigDecimal
	 */
	public BigDecimal getBigDecimal() {

		throw new RuntimeException("Unsupported operation, " + "BaseAttr getBigDecimal() method was called, " + "internal error");
	}

	//--- getBigDecimalAttr() ---------------------------------------------------------------------------

	/**
	 * Return the BigDecimalAttr wrapper value of this class.
	 * 
	 * @return    BigDecimalAttr holding the big decimal value
	 */
	public BigDecimalAttr getBigDecimalAttr() {
		return BigDecimalAttr.getInstance(getBigDecimal());
	}

	//--- setBigDecimalAttr() ---------------------------------------------------------------------------

	/**
	 * Sets the wrapper BigDecimal value of this class.
	 *
	 * @param    value    value of this object, must not be null
	 */
	public void setBigDecimalAttr(BigDecimalAttr value) {

		if (value == null) {
			throw new RuntimeException("BaseAttr.setBigDecimalAttr() null parameter");
		} else {
			setBigDecimal(value.getBigDecimal());
		}
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(BigDecimalAttr value) {
		if (value == null) {
			throw new RuntimeException("BaseAttr.set(BigDecimalAttr) null parameter");
		} else {
			setBigDecimal(value.getBigDecimal());
		}
	}

	//--- getDateAttr() ---------------------------------------------------------------------------

	/**
	 * Return the date wrapper value of this class.
	 * The base version throws.
	 * 
	 * @return    DateAttr
	 */
	public DateAttr getDateAttr() {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr getDateAttr() method was called, " + "internal error");
	}

	//--- setDateAttr() ---------------------------------------------------------------------------

	/**
	 * Sets the wrapper date value of this class.
	 * The base version throws.
	 *
	 * @param    value    value of this object
	 */
	public void setDateAttr(DateAttr value) {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setDateAttr() method was called, " + "internal error");
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(DateAttr value) {
		// Unlike the other set overloads, this one has no null check, so a null goes straight to
		// setDateAttr. The time, timestamp and blob overloads below behave the same way.
		setDateAttr(value);
	}

	//--- getTimeAttr() -----------------------------------------------------------------------------

	/**
	 * Return the time wrapper value of this class.
	 * The base version throws.
	 * 
	 * @return    TimeAttr
	 */
	public TimeAttr getTimeAttr() {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr getTimeAttr() method was called, " + "internal error");
	}

	//--- setTimeAttr() ---------------------------------------------------------------------------

	/**
	 * Sets the wrapper time value of this class.
	 * The base version throws.
	 *
	 * @param    value    value of this object
	 */
	public void setTimeAttr(TimeAttr value) {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setTimeAttr() method was called, " + "internal error");
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(TimeAttr value) {
		setTimeAttr(value);
	}

	//--- getTimestampAttr() -----------------------------------------------------------------------------

	/**
	 * Return the timestamp wrapper value of this class.
	 * The base version throws.
	 * 
	 * @return    TimestampAttr
	 */
	public TimestampAttr getTimestampAttr() {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr getTimestampAttr() method was called, " + "internal error");
	}

	//--- setTimestampAttr() ---------------------------------------------------------------------------

	/**
	 * Sets the wrapper timestamp value of this class.
	 * The base version throws.
	 *
	 * @param    value    value of this object
	 */
	public void setTimestampAttr(TimestampAttr value) {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setTimestampAttr() method was called, " + "internal error");
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(TimestampAttr value) {
		setTimestampAttr(value);
	}

	//--- getBlobAttr() ---------------------------------------------------------------------------

	/**
	 * Return the blob wrapper value of this class.
	 * The base version throws.
	 * 
	 * @return    BlobAttr
	 */
	public BlobAttr getBlobAttr() {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr getBlobAttr() method was called, " + "internal error");
	}

	//--- setBlobAttr() ---------------------------------------------------------------------------

	/**
	 * Sets the wrapper blob value of this class.
	 * The base version throws.
	 *
	 * @param    value    value of this object
	 */
	public void setBlobAttr(BlobAttr value) {
		throw new RuntimeException("Unsupported operation, " + "BaseAttr setBlobAttr() method was called, " + "internal error");
	}

	//--- set() -----------------------------------------------------------------------------------

	public void set(BlobAttr value) {
		setBlobAttr(value);
	}

	//--- reset() ---------------------------------------------------------------------------------

	public static void reset(BaseAttr[][][] values) {

		// Only the outer array may be null. A null inner array makes values[i].length or
		// values[i][j].length throw NullPointerException, while null elements are skipped by
		// reset(BaseAttr).
		if (values != null) {

			// Elements are reset from the last index down to the first. Each element goes straight
			// to reset(BaseAttr), not through the two- or one-dimensional overloads.
			for (int i = values.length - 1; i >= 0; --i) {
				for (int j = values[i].length - 1; j >= 0; --j) {
					for (int k = values[i][j].length - 1; k >= 0; --k) {
						reset(values[i][j][k]);
					}
				}
			}
		}
	}

	//--- reset() ---------------------------------------------------------------------------------

	public static void reset(BaseAttr[][] values) {

		// Only the outer array may be null; a null row makes values[i].length throw
		// NullPointerException. Null elements are skipped.
		if (values != null) {

			for (int i = values.length - 1; i >= 0; --i) {
				for (int j = values[i].length - 1; j >= 0; --j) {
					reset(values[i][j]);
				}
			}
		}
	}

	//--- reset() ---------------------------------------------------------------------------------

	public static void reset(BaseAttr[] values) {

		// A null array is a no-op, and null elements are skipped by reset(BaseAttr).
		if (values != null) {

			for (int i = values.length - 1; i >= 0; --i) {
				reset(values[i]);
			}
		}
	}

	//--- reset() ---------------------------------------------------------------------------------

	public static void reset(BaseAttr values) {

		if (values != null) {

			// Calls the instance reset(), which throws unless the element's class overrides it.
			values.reset();
		}
	}

}
