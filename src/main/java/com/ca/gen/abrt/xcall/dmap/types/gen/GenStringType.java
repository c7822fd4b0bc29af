package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.FixedStringAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Holds a string; unlike the other types, the setter stores the value as given, including null.
 */
public class GenStringType extends GenType {

	private String m_data;
	protected final static GenStringType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenStringType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return STRING;
	}

	public String getValue() {
		
		return m_data;
	}

	public GenStringType() {
		
		m_data = StringAttr.getDefaultValue();
	}
	
	public GenStringType(String data) {
		
		m_data = StringAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenStringType(); 
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenStringType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}
	
	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenStringType getInstance() {
	    		
		return new GenStringType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenStringType getInstance(String data) throws XCallException {
	    		
		GenStringType instance = GenStringType.getInstance();
		
		// set data of the instance
		instance.setGenStringTypeData(data);
		
		return instance;
	}
	
	@Override
	public void setGenStringTypeData(String data) throws XCallException {
		
		m_data = data;
	}
	
	@Override
	public String getGenStringTypeData(int length, boolean isFixedString) 
							throws XCallException {

		String value  = m_data;
		
		// if not initialised yet
		if (value == null) {
			// A null value is read as the StringAttr default, so the setter needs no null check.
			value = StringAttr.getDefaultValue();
		}
		
		// validate received data length
		if (value.length() > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}
		
		if (isFixedString) {
			// Pads to exactly length characters; the length check above keeps the pad count from
			// going negative.
			value = value + FixedStringAttr.getDefaultValue(length - value.length());
		}
		
		return value;
	}
}
