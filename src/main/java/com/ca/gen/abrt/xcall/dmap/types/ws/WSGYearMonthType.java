/*
 * Holds an XML gYearMonth value in the year and month fields inherited from
 * WSInternalDateTimeType, writing YYYY-MM for XML and YYYYMM for Gen text. Gen text is read back
 * by taking the last two characters as the month. XML input goes through the inherited
 * setXmlDataUsingCalendar. The Gen date and timestamp getters pass all seven inherited fields to
 * GenDateTimeTypeHelper.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateTimeTypeHelper;

/**
 * The WSGYearMonthType is a WSType for handling of gYearMonth types in the WS
 * XCall.
 */
public class WSGYearMonthType extends WSInternalDateTimeType {

	public int getTypeId() {
		return GYEARMONTH;
	}

	public String getValue() {
		return String.format("%04d-%02d", m_year, m_month);
	}

	public WSGYearMonthType() {
		// Year and month start at 1, so a fresh instance formats as 0001-01.
		m_year = m_month = 1;
	}
	
	public static final WSGYearMonthType getInstance() {
		return new WSGYearMonthType();
	}

	public String getXmlData() throws XCallException {
		return getValue();
	}

	public String getGenStringTypeData(int length, boolean padded)
		throws XCallException {

		// Year 1 and month 7 give 000107, so a length below 6 throws; years above 9999 widen the
		// text past six characters.
		String ret = String.format("%04d%02d", m_year, m_month);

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
		String s = data.trim();
		try {
			// The month is always the last two characters and the year is everything before them,
			// so 00107 gives year 1 and month 7. Text of two characters leaves an empty year that
			// fails to parse, and shorter text makes substring throw. Both cases are
			// RuntimeExceptions mapped to INVALID_VALUE.
			m_year = Integer.parseInt(s.substring(0, s.length() - 2));
			m_month = Integer.parseInt(s.substring(s.length() - 2));
		} catch (RuntimeException e) {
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
