/*
 * Holds one float and converts it between XML text and the Gen string and numeric forms, following
 * the double handling but narrowing where needed. Incoming doubles are range-checked, and incoming
 * BigDecimals must convert to a float without loss. Each setter overwrites m_data, and each getter
 * checks length, digits or precision against it before returning.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.vwrt.types.FixedStringAttr;

import java.math.BigDecimal;

/**
 * The WSFloatType is a WSType for handling of Float types in the WS XCall.
 */
public class WSFloatType extends WSType {
	protected float m_data = 0;

	public int getTypeId() {
		return FLOAT;
	}
	
	public float getValue() {
		return m_data;
	}

	public static WSFloatType getInstance() {
		return new WSFloatType();
	}

	public String getXmlData() {
		return Float.toString(m_data);
	}

	public String getGenStringTypeData(int length, boolean padString)
			throws XCallException {
		String ret = Float.toString(m_data);

		if (ret.length() > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		} else if (padString) {
			ret += FixedStringAttr.getDefaultValue(length - ret.length());
		}

		return ret;
	}

	public short getGenNumericShortTypeData(int digits) throws XCallException {
		// Values with a fraction or outside the short range fail the comparison back against
		// m_data, so 2.5 casts to 2 and throws INVALID_VALUE.
		short retval = (short) m_data;
		if (retval > m_data || retval < m_data) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		if (!TypeHelper.validateDigitsShort(retval, digits)) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		return retval;
	}

	public int getGenNumericLongTypeData(int digits) throws XCallException {
		int retval = (int) m_data;
		if (retval > m_data || retval < m_data) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		if (!TypeHelper.validateDigitsLong(retval, digits)) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		return retval;
	}

	/**
	 * For example, 0.1f widened directly to double is 0.10000000149011612, while its string form
	 * 0.1 parses to the double 0.1, and that double is what gets checked against precision and
	 * decimals.
	 */
	public double getGenNumericDoubleTypeData(int precision, int decimals)
			throws XCallException {
		// Going through the string form keeps the float's decimal digits
		double ret = Double.parseDouble(Float.toString(m_data));
		if (!TypeHelper.validateDigitsDouble(ret, precision, decimals)) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		return ret;
	}
	
	public BigDecimal getGenNumericPrecisionTypeData(int precision,
			int decimals) throws XCallException {
		// BigDecimal.valueOf has no float overload, so m_data is widened to double first, and the
		// digits counted are those of the widened value.
		BigDecimal ret = BigDecimal.valueOf(m_data);
		if (((ret.precision() - ret.scale()) > (precision - decimals)) ) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS); 
		}
		
		if (ret.scale() > decimals) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		
		return ret;
	}
	
	public void setXmlData(String data) throws XCallException {
		if (data == null)
			throw new XCallException(XCallErrorInfo.NULL_VALUE);
		
		try {
			m_data = Float.valueOf(data).floatValue();
		} catch (NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	protected void setGenStringTypeData(String data) throws XCallException {
		try {
			m_data = Float.valueOf(data).floatValue();
		} catch (NumberFormatException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	protected void setGenNumericShortTypeData(short data)
			throws XCallException {
		m_data = data;
	}


	protected void setGenNumericLongTypeData(int data)
			throws XCallException {
		m_data = Float.valueOf(data).intValue();
	}

	protected void setGenNumericDoubleTypeData(double data)
			throws XCallException {
		// Values outside plus or minus Float.MAX_VALUE are rejected with VALUE_EXCEEDS_MAXDIGITS
		// before the cast. Values inside that range are narrowed to the nearest float.
		if (data < -Float.MAX_VALUE || data > Float.MAX_VALUE) 
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		
		m_data = (float) data;
	}

	protected void setGenNumericPrecisionTypeData(BigDecimal data)
			throws XCallException {
		float ret = data.floatValue();
		// Accepted only when the float converts back to an equal number: 0.5 passes, while
		// 1.000000001 becomes the float 1.0 and throws.
		if (BigDecimal.valueOf(ret).compareTo(data) != 0) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
		}
		m_data = ret;
	}

}
