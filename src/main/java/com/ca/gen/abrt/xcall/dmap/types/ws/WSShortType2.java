/*
 * Short type whose Gen short conversion can round instead of failing, depending on the truncation
 * setting in WSXCall.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

class WSShortType2 extends WSShortType {
	public static WSShortType2 getInstance() {
		return new WSShortType2();
	}	

	public short getGenNumericShortTypeData(int digits) throws XCallException {
		// With truncation errors on for Gen short targets, the inherited conversion is used;
		// otherwise a fractional value such as 12.5 fails shortValueExact and becomes
		// VALUE_EXCEEDS_MAXDIGITS.
		if (WSXCall.ErrorOnTruncate(GENNUMERIC_SHORT_TYPE)) {
			return super.getGenNumericShortTypeData(digits);
		}

		int exactValue = 0;
		try {
			exactValue = m_data.shortValueExact();
		} catch (ArithmeticException ae) {
			/* Value is not an exact Short value */
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);			 
		}
		return (short) TIRD2DEC.TIRD2DC1(exactValue, 0, TIRD2DEC.ROUND_NORMAL, 4);
    }		
}
