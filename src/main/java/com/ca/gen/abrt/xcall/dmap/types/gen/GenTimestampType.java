package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.TimestampAttr;

/**
 * Holds a timestamp as a string; valueOf produces the 20-character form of yyyyMMddHHmmss plus a
 * six-digit fraction.
 */
public final class GenTimestampType extends GenDateTimeType {

	private String m_data;
	protected final static GenTimestampType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenTimestampType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return TIMESTAMP;
	}
	
	public String getValue() {
		
		return m_data;
	}

	public GenTimestampType() {
		
		m_data = TimestampAttr.getDefaultValue();
	}
	
	public GenTimestampType(String data) {
		
		m_data = TimestampAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenTimestampType(); 
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenTimestampType getDefaultInstance() {
		
		// The same shared instance is returned on every call; use getInstance() for a value that
		// will be changed.
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenTimestampType getInstance() {
	    		
		return new GenTimestampType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenTimestampType getInstance(String data) throws XCallException {
	    		
		GenTimestampType instance = GenTimestampType.getInstance();
		
		// set data of the instance
		instance.setGenTimestampTypeData(data);
		
		return instance;
	}
	
	@Override
	public void setGenTimestampTypeData(String data) throws XCallException {
		
		if (data == null) {
			throw new XCallException(XCallErrorInfo.NULL_VALUE);
		}
		
		m_data = TimestampAttr.valueOf(data);
	}
	
	@Override
	public String getGenTimestampTypeData() throws XCallException {
		
		return m_data;
	}

	/**
	 * Static method to convert string to internal timestamp value
	 * @param value
	 * @return
	 * @throws XCallException 
	 */
	public static final String valueOf(String value) throws XCallException {

		// Accepts either the compact digit form or parts separated by '/', '-', ':' or '.'; any
		// parse failure is reported as INVALID_VALUE.
		return GenDateTimeTypeHelper.getInstance(value).getTimestamp();
	}
}
