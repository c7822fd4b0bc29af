/*
 * Unsigned long type: builds on the non-negative integer checks and caps values at
 * 18446744073709551615, the largest 64-bit unsigned number.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

public class WSUnsignedLongType extends WSNonNegativeIntegerType {
	public static final BigDecimal MIN_VALUE = BigDecimal.ZERO;
	public static final BigDecimal MAX_VALUE = new BigDecimal("18446744073709551615");

	@Override
	public int getTypeId() {
		return UNSIGNED_LONG;
	}

	protected void validate() throws XCallException {
		super.validate();
		// Both bounds are inclusive: 0 and the maximum pass, while -1 or the maximum plus one fail
		// with INVALID_VALUE.
		if ((m_data.compareTo(MIN_VALUE) == -1) || (m_data.compareTo(MAX_VALUE) == 1)) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	public static WSUnsignedLongType getInstance() {
		return new WSUnsignedLongType();
	}
}
