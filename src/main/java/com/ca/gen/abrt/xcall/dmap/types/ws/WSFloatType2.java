package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

/**
 * The WSFloatType2 is a WSFloatType that rounds the value instead of failing
 * when truncation is not reported as an error.
 */
class WSFloatType2 extends WSFloatType {
	public static WSFloatType2 getInstance() {
		return new WSFloatType2();
	}

	/**
	 * When truncation is not an error, the float's string form goes through TIRD2DC1 with
	 * ROUND_NORMAL at the given precision and decimals instead of being rejected.
	 */
	public double getGenNumericDoubleTypeData(int precision, int decimals)
			throws XCallException {
		if (WSXCall.ErrorOnTruncate(GENNUMERIC_DOUBLE_TYPE)) {
			return super.getGenNumericDoubleTypeData(precision, decimals);
		}
		return TIRD2DEC.TIRD2DC1(Double.parseDouble(Float.toString(m_data)), decimals, TIRD2DEC.ROUND_NORMAL, precision);
	}
}
