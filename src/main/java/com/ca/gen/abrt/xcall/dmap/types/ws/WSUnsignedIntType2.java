/*
 * Unsigned int type whose Gen long conversion may round through TIRD2DEC instead of using the
 * inherited path, depending on WSXCall.ErrorOnTruncate.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

class WSUnsignedIntType2 extends WSUnsignedIntType {
	public static WSUnsignedIntType2 getInstance() {
		return new WSUnsignedIntType2();
	}	

	public int getGenNumericLongTypeData(int digits) throws XCallException {
		// Otherwise the value must fit an exact Java int, so an in-range unsigned value such as
		// 3000000000, or any fraction, becomes VALUE_EXCEEDS_MAXDIGITS.
		if (WSXCall.ErrorOnTruncate(GENNUMERIC_LONG_TYPE)) {
			return super.getGenNumericLongTypeData(digits);
		}

		int exactValue = 0;
		try {
			exactValue = m_data.intValueExact();
		} catch (ArithmeticException ae) {
			/* Value is not an exact Integer value */
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);			 
		}
    	return (int) TIRD2DEC.TIRD2DC1(exactValue,0,TIRD2DEC.ROUND_NORMAL,9);
    }		
}
