package com.ca.gen.abrt.xcall.dmap.types;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenType;

import java.math.BigDecimal;

/**
 * Abstract super class for all Gen typed values
 */
public abstract class Type {
	// Gen Type flags
	public static final long GENTEXT_TYPE = 0x01;
	/**
	 * Each flag, together with GENTEXT_TYPE above, is a separate bit, so flags combine with OR
	 * into one mask: GENTEXT_TYPE | GENDATE_TYPE is 0x21. GENLOB_TYPE at 0x100 is the first flag
	 * past the low byte.
	 */
	public static final long GENNUMERIC_SHORT_TYPE = 0x02;
	public static final long GENNUMERIC_LONG_TYPE = 0x04;
	public static final long GENNUMERIC_DOUBLE_TYPE = 0x08;
	public static final long GENNUMERIC_PRECISION_TYPE = 0x10;
	public static final long GENDATE_TYPE = 0x20;
	public static final long GENTIME_TYPE = 0x40;
	public static final long GENTIMESTAMP_TYPE = 0x80;
	public static final long GENLOB_TYPE = 0x100;

	/**
	 * Abstract method getTypeId
	 * 
	 * @return int
	 */
	abstract public int getTypeId();
	
	/**
	 * Gets Gen_Text PDL data type
	 * 
	 * @param length
	 *            of string
	 * @param padded
	 *            flag to pad the text with blanks to the length
	 * 
	 * @return Gen_Text data type as String
	 * 
	 * @exception XCallException
	 */
	public String getGenStringTypeData(int length, boolean padded) throws XCallException {
		// Every conversion in this class throws CONVERSION_NOT_SUPPORTED until a subclass
		// overrides it, so an unsupported read fails instead of returning a default. The length
		// and padded arguments are not used here.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Numeric_Short PDL data type
	 * 
	 * @return Gen_Numeric_Short data type as short
	 * 
	 * @exception XCallException
	 */
	public short getGenNumericShortTypeData(int length) throws XCallException {
		// The length argument is not used by this default.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Numeric_Long PDL data type
	 * 
	 * @return Gen_Numeric_Long data type as int
	 * 
	 * @exception XCallException
	 */
	public int getGenNumericLongTypeData(int length) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Numeric_Double PDL data type
	 * 
	 * @return Gen_Numeric_Double data type as double
	 * 
	 * @exception XCallException
	 */
	public double getGenNumericDoubleTypeData(int precision, int scale) throws XCallException {
		// Precision and scale are ignored here; only overriding subclasses can use them.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Numeric_Precision PDL data type
	 * 
	 * @return Gen_Numeric_Precision data type as BigDecimal
	 * 
	 * @exception XCallException
	 */
	public BigDecimal getGenNumericPrecisionTypeData(int precision, int scale) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Date PDL data type
	 * 
	 * @return Gen_Date data type as int
	 * 
	 * @exception XCallException
	 */
	public int getGenDateTypeData() throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Time PDL data type
	 * 
	 * @return Gen_Time data type as int
	 * 
	 * @exception XCallException
	 */
	public int getGenTimeTypeData() throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_Timestamp PDL data type
	 * 
	 * @return Gen_Timestamp data type as String
	 * 
	 * @exception XCallException
	 */
	public String getGenTimestampTypeData() throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Gets Gen_LOB PDL data type
	 * 
	 * @return Gen_LOB data type as byte[]
	 * 
	 * @exception XCallException
	 */
	public byte[] getGenBlobTypeData(int length) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with a reference to the Gen typed value passed in
	 * 
	 * @param data
	 * 
	 * @exception XCallException
	 */
	public void setGenTypeData(GenType data) throws XCallException {
		// This is the only public setter. The typed setters below are protected, so code outside
		// this package and its subclasses sets values through this method.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenString
	 * 
	 * @param data
	 *            Gen_Text data type as String
	 * 
	 * @exception XCallException
	 */
	protected void setGenStringTypeData(String data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenShort
	 * 
	 * @param data
	 *            Gen_short data type as short
	 * 
	 * @exception XCallException
	 */
	protected void setGenNumericShortTypeData(short data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenLong
	 * 
	 * @param data
	 *            Gen_long data type as int
	 * 
	 * @exception XCallException
	 */
	protected void setGenNumericLongTypeData(int data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenDouble
	 * 
	 * @param data
	 *            Gen_Double data type as double
	 * 
	 * @exception XCallException
	 */
	protected void setGenNumericDoubleTypeData(double data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenPrecision
	 * 
	 * @param data
	 *            Gen_Precision data type as BigDecimal
	 * 
	 * @exception XCallException
	 */
	protected void setGenNumericPrecisionTypeData(BigDecimal data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenDate
	 * 
	 * @param data
	 *            Gen_Date data type as int
	 * 
	 * @exception XCallException
	 */
	protected void setGenDateTypeData(int data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenDate
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * 
	 * @exception XCallException
	 */
	protected void setGenDateTypeData(int year, int month, int day) throws XCallException {
		// Each overload throws on its own, so overriding setGenDateTypeData(int) does not make
		// this year, month and day form work.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	/**
	 * Sets the data with GenTime
	 * 
	 * @param data
	 *            Gen_Time data type as int
	 * 
	 * @exception XCallException
	 */
	protected void setGenTimeTypeData(int data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	/**
	 * Sets the data with GenTime
	 * 
	 * @param hour
	 * @param minute
	 * @param second
	 * 
	 * @exception XCallException
	 */
	protected void setGenTimeTypeData(int hour, int minute, int second) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenTimestamp
	 * 
	 * @param data
	 *            Gen_Timestamp data type as String
	 * 
	 * @exception XCallException
	 */
	protected void setGenTimestampTypeData(String data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	/**
	 * Sets the data with GenTimestamp
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 * @param fraction
	 * 
	 * @exception XCallException
	 */
	protected void setGenTimestampTypeData(int year, int month, int day, int hour, int minute, int second, int fraction) throws XCallException {
		// As with the date and time forms, this component overload needs its own override.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	/**
	 * Sets the data with GenBlob
	 * 
	 * @param data
	 *            Gen_LOB data type as byte[]
	 * 
	 * @exception XCallException
	 */
	protected void setGenBlobTypeData(byte[] data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

}
