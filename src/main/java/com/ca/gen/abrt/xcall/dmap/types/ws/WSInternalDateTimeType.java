package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Contains internally used methods for date/time types for WS services
 *
 */
public abstract class WSInternalDateTimeType extends WSType {
	/** Holds year portion */
	protected int m_year;	
	/** Holds month portion */
	protected int m_month;
	/** Holds day portion */
	protected int m_day = 1;
	/** Holds hours portion */
	protected int m_hours;
	/** Holds min portion */
	protected int m_minutes;
	/** Holds second portion */
	protected int m_seconds;
	/** Holds microseconds portion */
	protected int m_microseconds;

	/** YEAR fieldName code */
	public static final int YEAR = 1;
	/** MONTH fieldName code */
	public static final int MONTH = 2;
	/** DAY fieldName code */
	public static final int DAY = 5;
	/** HOURS fieldName code */
	public static final int HOURS = 11;
	/** MINUTES fieldName code */
	public static final int MINUTES = 12;
	/** SECONDS fieldName code */
	public static final int SECONDS = 13;
	/** MICROSECONDS fieldName code */
	public static final int MICROSECONDS = 15;
	
	/**
	 * Default constructor.
	 */
	public WSInternalDateTimeType() {
		// set default values
		m_month = 1; m_year = 1;
		// Defaults give 0001-01-01 00:00:00 with zero microseconds; month and day start at 1
		// because 0 is not a valid month or day.
		m_microseconds = m_seconds = m_minutes = m_hours = 0;
	}
	
	/**
	 * Returns the value of the given field.
	 * @param fieldName field code
	 * @return field value, 0 for an unknown code
	 */
	public int getValue(int fieldName) {
		switch(fieldName) {
			case YEAR: return m_year; 
			case MONTH: return m_month; 
			case DAY: return m_day;
			case HOURS: return m_hours; 
			case MINUTES: return m_minutes; 
			case SECONDS: return m_seconds;
			case MICROSECONDS: return m_microseconds;
		}
		// Unknown codes yield 0, which cannot be told apart from a real zero hour, minute or
		// second.
		return 0;
	}
	
	/**
	 * Parses an XML date/time value into the field portions.
	 * @param value lexical XML calendar value
	 */
	public void setXmlDataUsingCalendar(String value) throws XCallException {
		try {
		// An invalid lexical value raises IllegalArgumentException and a null one
		// NullPointerException; both become INVALID_VALUE.
		XMLGregorianCalendar xgc = 
			getDatatypeFactory().newXMLGregorianCalendar(value);
		// Only fields present in the value overwrite; absent ones keep their prior values, so a
		// time-only value leaves the date fields unchanged. The timezone is not read.
		if (xgc.getYear() != DatatypeConstants.FIELD_UNDEFINED) m_year = xgc.getYear();
		if (xgc.getMonth() != DatatypeConstants.FIELD_UNDEFINED) m_month = xgc.getMonth();
		if (xgc.getDay() != DatatypeConstants.FIELD_UNDEFINED) m_day = xgc.getDay();
		if (xgc.getHour() != DatatypeConstants.FIELD_UNDEFINED) m_hours = xgc.getHour();
		if (xgc.getMinute() != DatatypeConstants.FIELD_UNDEFINED) m_minutes = xgc.getMinute();
		if (xgc.getSecond() != DatatypeConstants.FIELD_UNDEFINED) m_seconds = xgc.getSecond();
		BigDecimal fractionalSecond = xgc.getFractionalSecond();
		if (fractionalSecond != null) {
			// The seconds fraction is scaled to microseconds, e.g. 0.25 gives 250000; the cast
			// truncates toward zero.
			m_microseconds = (int) (fractionalSecond.doubleValue() * 1000000);
		}
		} catch (IllegalArgumentException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		} catch (NullPointerException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}
}
