package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;
import com.ca.gen.vwrt.types.DoubleAttr;

/**
 * The WSDoubleType2 is a WSDoubleType that rounds the value instead of
 * failing when truncation is not reported as an error.
 */
class WSDoubleType2 extends WSDoubleType {

	public static WSDoubleType2 getInstance() {
		return new WSDoubleType2();
	}
	
	/**
	 * When truncation is not an error, the value goes through TIRD2DC1 with ROUND_NONE at the
	 * given precision and decimals instead of being rejected. Otherwise the base check applies.
	 */
	public double getGenNumericDoubleTypeData(int precision, int decimals)
		throws XCallException {

		if (WSXCall.ErrorOnTruncate(GENNUMERIC_DOUBLE_TYPE)) {
			return super.getGenNumericDoubleTypeData(precision, decimals);
		}

		return DoubleAttr.valueOf(TIRD2DEC.TIRD2DC1(m_data, decimals, TIRD2DEC.ROUND_NONE, precision));
	}
}
