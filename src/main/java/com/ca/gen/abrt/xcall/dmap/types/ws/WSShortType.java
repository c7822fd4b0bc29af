/*
 * Holds a numeric web-service value limited to the 16-bit signed range, and reuses the numeric
 * storage and conversions of WSIntType. validate first runs the parent checks and then applies the
 * narrower bounds. Each date and time getter and setter is overridden to throw
 * CONVERSION_NOT_SUPPORTED, so mapping a Gen date or time onto this type fails rather than being
 * stored.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

public class WSShortType extends WSIntType {
	public static final BigDecimal MIN_VALUE = new BigDecimal(-32768);
	public static final BigDecimal MAX_VALUE = new BigDecimal(32767);

	@Override
	public int getTypeId() {
		return SHORT;
	}
	
	protected void validate() throws XCallException {
		super.validate();
		// BigDecimal.compareTo returns -1, 0 or 1, so the bounds themselves pass and 32768 or
		// -32769 is rejected with INVALID_VALUE.
		if ((m_data.compareTo(MIN_VALUE) == -1) || (m_data.compareTo(MAX_VALUE) == 1)) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}
	
	public static WSShortType getInstance() {
		return new WSShortType();
	}	
	
	/* ******* Methods below should not be called for this datatype ************ */	
	
	@Override
	public int getGenDateTypeData() throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}

	@Override
	public int getGenTimeTypeData() throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	@Override
	protected void setGenDateTypeData(int data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	};
	
	@Override
	protected void setGenDateTypeData(int year, int month, int day) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	};
	
	@Override
	protected void setGenTimeTypeData(int data) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}
	
	@Override
	protected void setGenTimeTypeData(int hours, int minutes, int seconds) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}	
}
