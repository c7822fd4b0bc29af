package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.DateAttr;

/**
 * Holds a date packed as the integer yyyymmdd.
 */
public final class GenDateType extends GenDateTimeType {

	private int m_data;
	protected final static GenDateType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenDateType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return DATE;
	}

	public int getValue() {
		
		return m_data;
	}

	public GenDateType() {
		
		m_data = DateAttr.getDefaultValue();
	}
	
	public GenDateType(int data) {
		
		m_data = DateAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenDateType(); 
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenDateType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenDateType getInstance() {
	    		
		return new GenDateType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenDateType getInstance(int data) throws XCallException {
	    		
		GenDateType instance = GenDateType.getInstance();
		
		// set data of the instance
		instance.setGenDateTypeData(data);
		
		return instance;
	}

	@Override
	public void setGenDateTypeData(int data) throws XCallException {
		
		// validate the range
		if (data < 0 || data > 99999999) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}

		m_data = data;
	}

	@Override
	public int getGenDateTypeData() throws XCallException {
		
		return m_data;
	}

	/**
	 * Static method to convert year,month,day to internal value
	 * @param year
	 * @param month
	 * @param day
	 * @return internal date integer
	 */
	public static final int valueOf(int year, int month, int day) {
		
		return year * 10000 + month * 100 + day;
	}

	/**
	 * Static method to convert string to internal date value
	 * @param value
	 * @return
	 * @throws XCallException 
	 */
	public static final int valueOf(String value) throws XCallException {
		
		int date = 0;
		// Splits on '-', '/' or '.'; a string with none of these is parsed as the packed integer
		// itself.
		String[] dparts = value.split("[-/.]");
		
		try {
			if (dparts == null || dparts.length == 0 ||
				(dparts.length == 1 && dparts[0].length() == value.length())) {
				date = Integer.valueOf(value);
			}
			else {
				int p1 = Integer.valueOf(dparts[0]);
				int p2 = Integer.valueOf(dparts[1]);
				int p3 = Integer.valueOf(dparts[2]);
				
				// Month-day-year is assumed only when the first part is at most 12 and the last
				// exceeds 31, e.g. 05-06-1234 becomes 12340506; otherwise parts are read as
				// year-month-day.
				if (p1 <= 12 && p3 > 31) {
					date = GenDateType.valueOf(p3, p1, p2);  /* month-day-year */
				}
				else {
					date = GenDateType.valueOf(p1, p2, p3);  /* year-month-day */
				}
			}
		}
		catch (Exception e) {
			// Fewer than three parts throws ArrayIndexOutOfBoundsException, which is also reported
			// as INVALID_VALUE.
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		
		return date;
	}
}
