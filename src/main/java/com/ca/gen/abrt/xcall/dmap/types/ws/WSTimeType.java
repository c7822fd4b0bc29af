/*
 * Holds a time of day, plus date and microsecond fields from WSInternalDateTimeType, and converts
 * it against XML text and Gen values. The XML form is "HH:mm:ss"; the Gen string form is six
 * digits "HHmmss". Input from XML or Gen strings is parsed into every field, including the date,
 * and the Gen time and timestamp getters rebuild a value from all of those fields through
 * GenDateTimeTypeHelper.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateTimeTypeHelper;
import com.ca.gen.vwrt.types.TimestampAttr;

import java.sql.Timestamp;
import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

/**
 * This class represents a time type in WS.
 */
public class WSTimeType extends WSInternalDateTimeType {

	@Override
	public int getTypeId() {
		return TIME;
	}

	public String getValue() {
		// Zero-pads each part to two digits, so 9, 5, 7 gives "09:05:07"; the date and microsecond
		// fields are left out.
		return String.format("%02d:%02d:%02d", m_hours, m_minutes, m_seconds);
	}

	public static final WSTimeType getInstance() {
		return new WSTimeType();
	}

	public String getXmlData() throws XCallException {
		return getValue();
	}

	/**
	 * Gen time conversion routine
	 */			
	public int getGenTimeTypeData() throws XCallException {
		return GenDateTimeTypeHelper.getInstance(m_year, m_month, m_day, m_hours, m_minutes, m_seconds, m_microseconds).getTime();		
	}

	public String getGenTimestampTypeData() throws XCallException {
		return GenDateTimeTypeHelper.getInstance(m_year, m_month, m_day, m_hours, m_minutes, m_seconds, m_microseconds).getTimestamp();
	}
	
	/**
	 * Gen string conversion routine
	 */	
	public String getGenStringTypeData(int tlength, boolean pad) throws XCallException {
		// Gives six chars for in-range parts, so any tlength below 6 throws, and tlength 8 with
		// pad set adds two trailing spaces.
		String result = String.format("%02d%02d%02d", m_hours, m_minutes, m_seconds);

		if (result.length() > tlength) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}
		if (pad) {
			result += TypeHelper.getSpaces(tlength - result.length());
		}
		return result;
	}
	
	/**
	 * For use with the data mapping engine.
	 */
	public void setXmlData(String p_data) throws XCallException {
		try {
			Calendar c = DatatypeConverter.parseDateTime(p_data);
			m_year = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so one is added to get 1 through 12.
			m_month = c.get(Calendar.MONTH) + 1;
			m_day = c.get(Calendar.DAY_OF_MONTH);
			m_hours = c.get(Calendar.HOUR_OF_DAY);
			m_minutes = c.get(Calendar.MINUTE);
			m_seconds = c.get(Calendar.SECOND);
			// Calendar keeps only milliseconds, so 250 ms becomes 250000 microseconds and finer
			// digits are lost.
			m_microseconds = c.get(Calendar.MILLISECOND) * 1000;				
		} catch (IllegalArgumentException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);		
		}
	}	
	
	
	protected void setGenStringTypeData(String p_data) throws XCallException {
		Timestamp ts = null;
		try {
			// Both failure types and a null result are reported as INVALID_VALUE, so callers see a
			// single error for unparseable text.
			ts = TimestampAttr.toSQLTimestamp(p_data);
		} catch (IllegalArgumentException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		} catch (RuntimeException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		if (ts == null) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);			
		} else {
			// Timestamp's legacy getters count years from 1900 and months from zero, hence the
			// adjustments.
			m_year = ts.getYear() + 1900;
			m_month = ts.getMonth() + 1;
			m_day = ts.getDate();
			m_hours = ts.getHours();
			m_minutes = ts.getMinutes();
			m_seconds = ts.getSeconds();
			// Divides nanoseconds down to microseconds, so 123456789 ns becomes 123456.
			m_microseconds = ts.getNanos() / 1000 /* nanoseconds to microseconds */;
		}
	}
	
	/**
	 * Only the time parts change; the date and microsecond fields keep their previous values.
	 */
	protected void setGenTimeTypeData(int hours, int minutes, int seconds) throws XCallException {
		m_hours = hours;
		m_minutes = minutes;
		m_seconds = seconds;
	}	
	
	protected void setGenTimestampTypeData(int year, int month, int day, int hours, int minutes, int seconds, int mseconds) throws XCallException {
		m_year = year;
		m_month = month;
		m_day = day;
		m_hours = hours;
		m_minutes = minutes;
		m_seconds = seconds;
		m_microseconds = mseconds;		
	}	
}
