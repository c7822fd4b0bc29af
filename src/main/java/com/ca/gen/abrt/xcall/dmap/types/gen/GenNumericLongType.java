package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Holds an int; digit limits are checked only when read through getGenNumericLongTypeData or
 * parsed by valueOf.
 */
public final class GenNumericLongType extends GenType {

	private int m_data;
	protected final static GenNumericLongType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenNumericLongType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return LONG;
	}
	
	public int getValue() {
		
		return m_data;
	}

	public GenNumericLongType() {
		
		m_data = IntAttr.getDefaultValue();
	}

	public GenNumericLongType(int data) {
		
		m_data = IntAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenNumericLongType();
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenNumericLongType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenNumericLongType getInstance() {
	    		
		return new GenNumericLongType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenNumericLongType getInstance(int data) 
						throws XCallException {
	    		
		GenNumericLongType instance = GenNumericLongType.getInstance();
		
		// set data of the instance
		instance.setGenNumericLongTypeData(data);
		
		return instance;
	}
	
	@Override
	public void setGenNumericLongTypeData(int data) throws XCallException {
		
		m_data = IntAttr.valueOf(data);
	}

	@Override
	public int getGenNumericLongTypeData(int digits) throws XCallException {
		
		// value in internal type
		int value = m_data;
		
		// A stored value that does not fit the caller's digit count throws rather than being
		// truncated.
		if (!TypeHelper.validateDigitsLong(value, digits)) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		
		return value;
	}

	/**
	 * Static method to convert string to internal integer value
	 * @param value
	 * @param digits
	 * @return
	 * @throws XCallException 
	 */
	public static final int valueOf(String value, int digits) 
					throws XCallException {

		int data = 0;
		
		try {
			// Text outside the int range fails here with NumberFormatException and is reported as
			// INVALID_VALUE, not VALUE_EXCEEDS_MAXDIGITS.
			data = Integer.valueOf(value);
			
			if (!TypeHelper.validateDigitsLong(data, digits)) {
				// Propagates unchanged because the handler below catches only
				// NumberFormatException.
				throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
			}
		}
		catch (java.lang.NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		
		return data;
	}
}
