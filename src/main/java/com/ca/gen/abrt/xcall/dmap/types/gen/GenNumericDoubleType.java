package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.vwrt.types.DoubleAttr;

/**
 * Holds a double; digit limits are not checked on store, only when read through
 * getGenNumericDoubleTypeData or parsed by valueOf.
 */
public final class GenNumericDoubleType extends GenType {

	private double m_data;
	protected final static GenNumericDoubleType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenNumericDoubleType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return DOUBLE;
	}
	
	public double getValue() {
		
		return m_data;
	}

	public GenNumericDoubleType() {
		
		m_data = DoubleAttr.getDefaultValue();
	}
	
	public GenNumericDoubleType(double data) {
		
		m_data = DoubleAttr.valueOf(data);
	}

	static {
	
		DEFAULT_VALUE = new GenNumericDoubleType();
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenNumericDoubleType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}
	
	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenNumericDoubleType getInstance() {
	    		
		return new GenNumericDoubleType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenNumericDoubleType getInstance(double data) 
								throws XCallException {
	    		
		GenNumericDoubleType instance = GenNumericDoubleType.getInstance();
		
		// set data of the instance
		instance.setGenNumericDoubleTypeData(data);
		
		return instance;
	}

	@Override
	public void setGenNumericDoubleTypeData(double data) throws XCallException {
	
		m_data = DoubleAttr.valueOf(data);
	}

	@Override
	public double getGenNumericDoubleTypeData(int digits, int decimals) throws XCallException {
		
		// value in internal type
		double value = m_data;
		
		// Digits and decimals describe the caller's target field; TypeHelper decides whether the
		// value fits.
		if (!TypeHelper.validateDigitsDouble(value, digits, decimals)) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		
		return value;
	}

	/**
	 * Static method to convert string to internal double value
	 * @param value
	 * @param digits
	 * @param decimals
	 * @return
	 * @throws XCallException 
	 */
	public static final double valueOf(String value, int digits, int decimals) 
							throws XCallException {
		
		double data = 0;
		
		try {
			// Double.valueOf also accepts exponent forms such as "1e3" and ignores surrounding
			// whitespace.
			data = Double.valueOf(value);
			
			if (!TypeHelper.validateDigitsDouble(data, digits, decimals)) {
				// Thrown inside the try but not caught by the NumberFormatException handler, so it
				// reaches the caller as VALUE_EXCEEDS_MAXDIGITS.
				throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
			}
		}
		catch (java.lang.NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
			
		return data;
	}	
}
