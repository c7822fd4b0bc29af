package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.BigDecimalAttr;

import java.math.BigDecimal;

/**
 * Holds a BigDecimal; only the integer part is limited, and decimal places are not checked against
 * decimals.
 */
public final class GenNumericPrecisionType extends GenType {

	private BigDecimal m_data;
	protected final static GenNumericPrecisionType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenNumericPrecisionType(m_data);
	}
	
	@Override
	public int getTypeId() {
		
		return DECIMAL;
	}

	public BigDecimal getValue() {
		
		return m_data;
	}

	public GenNumericPrecisionType() {
		
		m_data = BigDecimalAttr.getDefaultValue();
	}
	
	public GenNumericPrecisionType(BigDecimal data) {
		
		m_data = BigDecimalAttr.valueOf(data);	
	}

	static {
		
		DEFAULT_VALUE = new GenNumericPrecisionType(); 
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenNumericPrecisionType getDefaultInstance() {
		
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenNumericPrecisionType getInstance() {
	    		
		return new GenNumericPrecisionType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenNumericPrecisionType getInstance(BigDecimal data) 
							throws XCallException {
	    		
		GenNumericPrecisionType instance = GenNumericPrecisionType.getInstance();
		
		// set data of the instance
		instance.setGenNumericPrecisionTypeData(data);
		
		return instance;
	}
	
	@Override
	public void setGenNumericPrecisionTypeData(BigDecimal data) throws XCallException {
		
		m_data = BigDecimalAttr.valueOf(data);
	}
	
	@Override
	public BigDecimal getGenNumericPrecisionTypeData(int mlength, int decimals) 
							throws XCallException {
				
		checkRange(m_data, mlength, decimals);
		return m_data;
	}

	/**
	 * Checks that the integer digits of the value fit the given length and decimals
	 * @param data value to check
	 * @param mlength total number of digits
	 * @param decimals number of decimal digits
	 * @throws XCallException if the value does not fit
	 */
	private static void checkRange(BigDecimal data, int mlength, int decimals) 
										throws XCallException {
		
		// precision() - scale() counts integer digits: 123.45 gives 5 - 2 = 3, which fits mlength
		// 5 with decimals 2, while 1234.5 gives 4 and throws. Zero is skipped because a zero such
		// as 0E+5 would count 6 digits. Null passes.
		if (data != null && data.signum() != 0 && data.precision() - data.scale() > mlength - decimals) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
	}

	/**
	 * Static method to convert string to internal decimal value
	 * @param value
	 * @param mlength
	 * @param decimals
	 * @return
	 * @throws XCallException 
	 */
	public static final BigDecimal valueOf(String value, int mlength, int decimals) 
										throws XCallException {

		BigDecimal data = BigDecimal.ZERO;
		
		try {
			data = new BigDecimal(value);
		}
		catch (java.lang.NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}		
		// Runs outside the try, so VALUE_EXCEEDS_MAXDIGITS is not turned into INVALID_VALUE;
		// exponent input like "1E+3" counts as 4 integer digits.
		checkRange(data, mlength, decimals);

			
		return data;
	}

}
