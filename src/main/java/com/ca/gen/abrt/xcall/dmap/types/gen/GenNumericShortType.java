package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.vwrt.types.ShortAttr;

/**
 * Holds a short; digit limits are checked only when read through getGenNumericShortTypeData or
 * parsed by valueOf.
 */
public final class GenNumericShortType extends GenType {

	private short m_data;
	protected final static GenNumericShortType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenNumericShortType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return SHORT;
	}

	public short getValue() {
		
		return m_data;
	}
	
	public GenNumericShortType() {
		
		m_data = ShortAttr.getDefaultValue();
	}

	public GenNumericShortType(short data) {
		
		m_data = ShortAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenNumericShortType();
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenNumericShortType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenNumericShortType getInstance() {
	    		
		return new GenNumericShortType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenNumericShortType getInstance(short data) 
						throws XCallException {
	    		
		GenNumericShortType instance = GenNumericShortType.getInstance();
		
		// set data of the instance
		instance.setGenNumericShortTypeData(data);
		
		return instance;
	}
	
	@Override
	public void setGenNumericShortTypeData(short data) throws XCallException {
		
		m_data = ShortAttr.valueOf(data);
	}

	@Override
	public short getGenNumericShortTypeData(int digits) throws XCallException {
		
		// value in internal type
		short value = m_data;
		
		// The digit count is the caller's target field size; a value that does not fit throws
		// instead of being truncated.
		if (!TypeHelper.validateDigitsShort(value, digits)) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		
		return m_data;
	}

	/**
	 * Static method to convert string to internal short value
	 * @param value
	 * @param digits
	 * @return
	 * @throws XCallException 
	 */
	public static final short valueOf(String value, int digits) 
					throws XCallException {

		short data;
		
		try {
			// Text outside -32768 to 32767 fails here with NumberFormatException and is reported
			// as INVALID_VALUE, not VALUE_EXCEEDS_MAXDIGITS.
			data = Short.valueOf(value);
			
			if (!TypeHelper.validateDigitsShort(data, digits)) {
				// Escapes the handler below, which catches only NumberFormatException.
				throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
			}
		}
		catch (java.lang.NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		
		return data;
	}
}
