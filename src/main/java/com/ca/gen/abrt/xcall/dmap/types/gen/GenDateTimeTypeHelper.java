/*
 * Holds a date-time split into year, month, day, hours, minutes, seconds and microseconds, so
 * values can move between the packed forms used by GenDateType, GenTimeType and GenTimestampType.
 * Static factories fill the fields from raw numbers, a Calendar, a packed integer date or time, a
 * packed timestamp string, or a delimited string. The getters pack the fields back into a yyyymmdd
 * integer, an hhmmss integer or a 20-digit timestamp string.
 */
package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.util.Calendar;

public final class GenDateTimeTypeHelper {
	
	/**
	 * Any field a factory does not set stays 0; for example, the GenDateType factory leaves all
	 * time fields at 0.
	 */
	private int m_year;
	private int m_month;
	private int m_day;
	
	private int m_hours;
	private int m_minutes;
	private int m_seconds;
	private int m_microseconds;
	
	public static GenDateTimeTypeHelper getInstance() {
		
		return new GenDateTimeTypeHelper();
	}

	public static GenDateTimeTypeHelper getInstance(int year, int month, int day,
			int hours, int minutes, int seconds, int microseconds) {
		
		GenDateTimeTypeHelper instance = getInstance();
		
		instance.m_year = year;
		instance.m_month = month;
		instance.m_day = day;
		instance.m_hours = hours;
		instance.m_minutes = minutes;
		instance.m_seconds = seconds;
		instance.m_microseconds = microseconds;	
		
		return instance;
	}

	/**
	 * GenDateTimeTypeHelper initialised from Calendar 
	 * @param calendar
	 * @return
	 */
	public static GenDateTimeTypeHelper getInstance(Calendar calendar) {
		
		GenDateTimeTypeHelper instance = getInstance();
		
		instance.m_year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based
		instance.m_month =  calendar.get(Calendar.MONTH) + 1;
		instance.m_day = calendar.get(Calendar.DAY_OF_MONTH);
		instance.m_hours = calendar.get(Calendar.HOUR_OF_DAY);
		instance.m_minutes = calendar.get(Calendar.MINUTE);
		instance.m_seconds = calendar.get(Calendar.SECOND);
		// Calendar only gives milliseconds, so 250 ms becomes 250000 and the last three
		// microsecond digits are always 0.
		instance.m_microseconds = calendar.get(Calendar.MILLISECOND) * 1000;
		
		return instance;
	}

	/**
	 * GenDateTimeTypeHelper initialised from GenDateType
	 * @param genDate
	 * @return
	 */
	public static GenDateTimeTypeHelper getInstance(GenDateType genDate) {
		
		GenDateTimeTypeHelper instance = getInstance();
		instance.setDate(genDate.getValue());
		
		return instance;
	}

	/**
	 * GenDateTimeTypeHelper initialised from GenTimeType
	 * @param genTime
	 * @return
	 */
	public static GenDateTimeTypeHelper getInstance(GenTimeType genTime) {
		
		GenDateTimeTypeHelper instance = getInstance();
		instance.setTime(genTime.getValue());
		
		return instance;
	}

	/**
	 * GenDateTimeTypeHelper initialised from GenTimestampType
	 * @param genTimestamp
	 * @return
	 */
	public static GenDateTimeTypeHelper getInstance(GenTimestampType genTimestamp) {

		GenDateTimeTypeHelper instance = getInstance();
		instance.setTimestamp(genTimestamp.getValue());
		
		return instance;
	}

	/**
	 * GenDateTimeTypeHelper initialised from String
	 * @param str
	 * @return
	 * @throws XCallException
	 */
	public static GenDateTimeTypeHelper getInstance(String str) throws XCallException {
		
		GenDateTimeTypeHelper instance = getInstance();
		// The split happens before the try block, so a null string raises NullPointerException
		// rather than XCallException.
		String[] dtparts = str.split("[\\/\\-:.]");
		
		try {
			// If no delimiter is found, the string is read as a packed timestamp: 8 date digits, 6
			// time digits, then up to 6 fraction digits, which gives the 14 to 20 length limit.
			if (dtparts == null || dtparts.length == 0 ||
				(dtparts.length == 1 && dtparts[0].length() == str.length())) {
				
				if (str.length() < 14 || str.length() > 20) {
					throw new XCallException(XCallErrorInfo.INVALID_VALUE);
				}
				
				instance.setTimestamp(str);
			}
			else {
				if (dtparts.length >= 3) {
					instance.m_year = Integer.valueOf(dtparts[0]);
					instance.m_month = Integer.valueOf(dtparts[1]);
					instance.m_day = Integer.valueOf(dtparts[2]);
				}
				if (dtparts.length >= 6) {
					instance.m_hours = Integer.valueOf(dtparts[3]);
					instance.m_minutes = Integer.valueOf(dtparts[4]);
					instance.m_seconds = Integer.valueOf(dtparts[5]);
				}
				if (dtparts.length >= 7) {
					instance.m_microseconds = Integer.valueOf(dtparts[6]);
				}
			}
		}
		catch (Exception e) {
			// This also turns number-parse failures and the length check above into the same
			// INVALID_VALUE error.
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		
		return instance;
	}
	
	protected void setDate(int value) {
		
		// The value is split with no range check, so 12345678 gives year 1234, month 56 and day
		// 78.
		m_year = value / 10000;
		m_month = (value/100) % 100;
		m_day = value % 100;
	}
	
	protected void setTime(int value) {
		
		// Uses the same split for hhmmss, so 123456 gives 12, 34 and 56.
		m_hours = value / 10000;
		m_minutes = (value/100) % 100;
		m_seconds = value % 100;
	}
	
	protected void setTimestamp(String value) {
		
		setDate(Integer.parseInt(value.substring(0, 8)));
		setTime(Integer.parseInt(value.substring(8, 14)));
		// The fraction is padded with zeros on the right and cut to six digits, so "12" gives
		// 120000, an empty fraction gives 0, and extra digits are dropped.
		m_microseconds = Integer.parseInt((value.substring(14) + "000000").substring(0, 6));
	}
	
	public int getDate() {
		
		return m_year * 10000 + m_month * 100 + m_day;
	}

	public int getTime() {
		
		return GenTimeType.valueOf(m_hours, m_minutes, m_seconds);
	}

	public String getTimestamp() {
		
		// The fields 1, 2, 3, 4, 5, 6 and 7 give "00010203040506000007"; the result is only 20
		// characters long if every field fits its width.
		return String.format("%04d%02d%02d%02d%02d%02d%06d", m_year, m_month, m_day,
				m_hours, m_minutes, m_seconds, m_microseconds);
	}
	
	public int getYear() {
		
		return m_year;
	}

	public int getMonth() {
		
		return m_month;
	}

	public int getDay() {
		
		return m_day;
	}

	public int getHours() {
		
		return m_hours;
	}

	public int getMinutes() {
		
		return m_minutes;
	}

	public int getSeconds() {
		
		return m_seconds;
	}

	public int getMicroSeconds() {
		
		return m_microseconds;
	}
}
