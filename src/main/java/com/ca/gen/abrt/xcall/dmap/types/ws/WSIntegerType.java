package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenTimeType;

/**
 * <b>xsd:integer</b> datatype for Web Services.
 *
 */
public class WSIntegerType extends WSDecimalType {
    /** {@inheritDoc} */
	public int getTypeId() { return INTEGER; }
	
	/**
	 * {@inheritDoc}.
	 * <br/>Rejects values with a fractional part.
	 */
	protected void validate() throws XCallException {
		// integer cannot have fractional part
		if (m_data.scale() > 0) {
			// Scale, not value, decides: "1.0" has scale 1 and fails, while "1E+2" has scale -2
			// and passes. Subclasses run this before their own checks.
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	/**
	 * Creates an instance of this class.
	 * @return created instance
	 */
	public static WSIntegerType getInstance() {
		return new WSIntegerType();
	}
	
	/**
	 * {@inheritDoc}.
	 * @see #getGenNumericLongTypeData(int)
	 */
	public int getGenDateTypeData() throws XCallException {
		// Dates and times go through the numeric path, so the same checks apply; width 8 is used
		// for dates, 6 for times.
		return getGenNumericLongTypeData(8);
	}
	
	/**
	 * {@inheritDoc}.
	 * @see #getGenNumericLongTypeData(int)
	 */
	public int getGenTimeTypeData() throws XCallException {
		return getGenNumericLongTypeData(6);
	}

	/**
	 * {@inheritDoc}.
	 * @see #setGenNumericLongTypeData(int)
	 */
	protected void setGenDateTypeData(int i) throws XCallException {
		setGenNumericLongTypeData(i);
	}

	/**
	 * {@inheritDoc}.
	 * <br/>The date is converted with {@link GenDateType#valueOf(int, int, int)}.
	 * @see #setGenNumericLongTypeData(int)
     *
     * @param   year    the year
     * @param   month   the month
     * @param   day     the day
	 */
	protected void setGenDateTypeData(int year, int month , int day ) throws XCallException {
		// The three parts are first folded into one int by GenDateType, then stored like any
		// numeric value.
		setGenNumericLongTypeData(GenDateType.valueOf(year, month, day));

	}

	/**
	 * {@inheritDoc}.
	 * @see #setGenNumericLongTypeData(int)
	 */
	protected void setGenTimeTypeData(int i) throws XCallException {
		setGenNumericLongTypeData(i);
	}
	
    /**
     * {@inheritDoc}.
     * <br/>The time is converted with {@link GenTimeType#valueOf(int, int, int)}.
     * @see #setGenNumericLongTypeData(int)
     *
     * @param hour  the hour
     * @param minute  the minute
     * @param second  the second
     */

	protected void setGenTimeTypeData(int hour, int minute, int second) throws XCallException {
		// Same folding as for dates, done by GenTimeType.
		setGenNumericLongTypeData(GenTimeType.valueOf(hour, minute, second));
	}	
}
