/*
 * Keeps a duration as the raw text it was given and returns that text unchanged for XML and for
 * Gen text; setXmlData rejects null.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;

/**
 * The WSDurationType is a WSType for handling of Duration types in the
 * WS XCall.
 */
public class WSDurationType extends WSType {
	protected String m_data = "'";

	public int getTypeId() {
		return DURATION;
	}
	
	public String getValue() {
		return m_data;
	}

	public static WSDurationType getInstance() {
		return new WSDurationType();
	}
	
	public String getXmlData() throws XCallException {
		return m_data;
	}

	/**
	 * Text longer than length throws instead of being cut. When padString is set, spaces fill the
	 * text to exactly length, so P1D with a length of 6 gains three spaces.
	 */
	public String getGenStringTypeData(int length, boolean padString)
			throws XCallException {
		String ret = null;

		if (m_data.length() > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}

		ret = m_data;

		if (padString)
			ret += TypeHelper.getSpaces(length - ret.length());

		return ret;
	}

	public void setXmlData(String data) throws XCallException {
		if (data == null)
			throw new XCallException(XCallErrorInfo.NULL_VALUE);

		m_data = data;
	}

	protected void setGenStringTypeData(String data) throws XCallException {
		m_data = data;
	}
}
