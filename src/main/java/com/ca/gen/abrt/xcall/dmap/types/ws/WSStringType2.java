/*
 * String type whose string and blob getters cut overlong values to the target length instead of
 * throwing, unless WSXCall.ErrorOnTruncate reports errors for that Gen target type.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;
import java.util.Arrays;

class WSStringType2 extends WSStringType {
	public static WSStringType2 getInstance() {
		return new WSStringType2();
	}

	/**
	 * Gen string conversion routine
	 */	
	public String getGenStringTypeData(int tlength, boolean pad) throws XCallException {
		if (WSXCall.ErrorOnTruncate(GENTEXT_TYPE)) {
			return super.getGenStringTypeData(tlength,pad);
		}
		
		String result = null;

		// Truncation is by chars: "ABCDEF" with tlength 4 gives "ABCD", and no padding is added in
		// this branch.
		if (m_data.length() > tlength) {
			/* Truncate data */
			result = m_data.substring(0,tlength);
		} else {
			result = m_data;
			if (pad) {
				result += TypeHelper.getSpaces(tlength - result.length());
			}
		}

		return result;
	}

	public byte[] getGenBlobTypeData(int tlength) throws XCallException {
		if (WSXCall.ErrorOnTruncate(GENLOB_TYPE)) {
			return super.getGenBlobTypeData(tlength);
		}

		byte[] data;
		try {
			data = m_data.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		// Arrays.copyOf keeps the first tlength bytes; a multi-byte UTF-8 character at the cut
		// loses its trailing bytes.
		if (data.length > tlength) {
			data = Arrays.copyOf(data, tlength);
		}
		return data;
	}	

}
