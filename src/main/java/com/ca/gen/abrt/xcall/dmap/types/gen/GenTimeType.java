package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.TimeAttr;

/**
 * Holds a time packed as the integer hhmmss.
 */
public final class GenTimeType extends GenDateTimeType {

	private int m_data;
	protected final static GenTimeType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenTimeType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return TIME;
	}

	public int getValue() {
		
		return m_data;
	}

	public GenTimeType() {
		
		m_data = TimeAttr.getDefaultValue();
	}
	
	public GenTimeType(int data) {
		
		m_data = TimeAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenTimeType(); 
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenTimeType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenTimeType getInstance() {
	    		
		return new GenTimeType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenTimeType getInstance(int data) throws XCallException {
	    		
		GenTimeType instance = GenTimeType.getInstance();
		
		// set data of the instance
		instance.setGenTimeTypeData(data);
		
		return instance;
	}

	@Override
	public void setGenTimeTypeData(int data) throws XCallException {
		
		// validate the range
		if (data < 0 || data > 999999) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		m_data = data;
	}

	@Override
	public int getGenTimeTypeData() throws XCallException {
		
		return m_data;
	}

	/**
	 * Static method to convert hours,minutes,seconds to internal value 
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * @return
	 */
	public static final int valueOf(int hours, int minutes, int seconds) {
		
		return hours * 10000 + minutes * 100 + seconds;
	}
	
	/**
	 * Static method to convert string to internal time value
	 * @param value
	 * @return
	 * @throws XCallException 
	 */
	public static final int valueOf(String value) throws XCallException {
		
		int time = 0;
		// Only '-', '/' and '.' separate parts; a colon is not split on, so "10:20:30" fails to
		// parse and becomes INVALID_VALUE.
		String[] tparts = value.split("[-/.]");
		
		try {
			if (tparts == null || tparts.length == 0 ||
				(tparts.length == 1 && tparts[0].length() == value.length())) {
				time = Integer.valueOf(value);
			}
			else {
				int h = Integer.valueOf(tparts[0]);
				int m = Integer.valueOf(tparts[1]);
				int s = Integer.valueOf(tparts[2]);
				
				// Example: parts 10, 20 and 30 become 102030.
				time = GenTimeType.valueOf(h, m, s);
			}
		}
		catch (Exception e) {
			// Fewer than three parts throws ArrayIndexOutOfBoundsException, which is also reported
			// here as INVALID_VALUE.
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		
		return time;
	}
}
