package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;

/**
 * The WSDurationType2 is a WSDurationType that truncates the value instead of
 * failing when truncation is not reported as an error.
 */
class WSDurationType2 extends WSDurationType {
	public static WSDurationType2 getInstance() {
		return new WSDurationType2();
	}

	/**
	 * When truncation is not an error, a value longer than length keeps only its first length
	 * characters and is never padded. Shorter values are padded as in the base.
	 */
	public String getGenStringTypeData(int length, boolean padString)
		throws XCallException {
		
		if (WSXCall.ErrorOnTruncate(GENTEXT_TYPE)) {
			return super.getGenStringTypeData(length, padString);
		}
		
		String ret = null;
		
		if (m_data.length() > length) {
			ret = m_data.substring(0, length);
		} else {
			ret = m_data;
			
			if (padString)
				ret += TypeHelper.getSpaces(length - ret.length());
		}
		
		return ret;
	}

}
