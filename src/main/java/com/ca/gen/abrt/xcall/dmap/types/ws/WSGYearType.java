/*
 * Holds an XML gYear value in the year field inherited from WSInternalDateTimeType, writing it as
 * a zero-padded four-digit year for both XML and Gen text. XML input goes through the inherited
 * setXmlDataUsingCalendar. The Gen date setter fills year, month and day, and the timestamp setter
 * also fills the time fields. All seven fields go to GenDateTimeTypeHelper for Gen date and
 * timestamp output.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateTimeTypeHelper;

/**
 * The WSGYearType is a WSType for handling of gYear types in the WS
 * XCall.
 */
public class WSGYearType extends WSInternalDateTimeType {

	public int getTypeId() {
		return GYEAR;
	}

	public String getValue() {
		return String.format("%04d", m_year);
	}

	/**
	 * Year starts at 1, so a fresh instance formats as 0001.
	 */
	public WSGYearType() {
		m_year = 1;
	}
	
	public static final WSGYearType getInstance() {
		return new WSGYearType();
	}

	public String getXmlData() throws XCallException {
		return getValue();
	}

	public String getGenStringTypeData(int length, boolean padded)
		throws XCallException {

		// Year 5 gives 0005, and year 12345 gives five characters, so a length of 4 throws
		// VALUE_EXCEEDS_MAXLENGTH only once the year passes four digits.
		String ret = String.format("%04d", m_year);

		if (ret.length() > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		} else if (padded) {
			ret += TypeHelper.getSpaces(length - ret.length());
		}

		return ret;
	}

	public int getGenDateTypeData() throws XCallException {
		return GenDateTimeTypeHelper.getInstance(m_year, m_month, m_day, m_hours, m_minutes, m_seconds, m_microseconds).getDate();
	}

	public String getGenTimestampTypeData() throws XCallException {
		return GenDateTimeTypeHelper.getInstance(m_year, m_month, m_day, m_hours, m_minutes, m_seconds, m_microseconds).getTimestamp();
	}

	public void setXmlData(String data) throws XCallException {
		setXmlDataUsingCalendar(data);
	}

	protected void setGenStringTypeData(String data) throws XCallException {
		try {
			// Trimming lets padded Gen text parse back as the same year; non-numeric text becomes
			// INVALID_VALUE.
			m_year = Integer.parseInt(data.trim());
		} catch (NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	protected void setGenDateTypeData(int year, int month, int day) throws XCallException {
		m_year = year;
		m_month = month;
		m_day = day;
	}

	protected void setGenTimestampTypeData(int year, int month, int day,
			int hour, int min, int second, int fraction) throws XCallException {
		m_year = year;
		m_month = month;
		m_day = day;
		m_hours = hour;
		m_minutes = min;
		m_seconds = second;
		m_microseconds = fraction;
	}
}
