/*
 * Unsigned int type: keeps the unsigned long behaviour and narrows the accepted range to 0 through
 * 4294967295 in validate.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

public class WSUnsignedIntType extends WSUnsignedLongType {
	public static final BigDecimal MIN_VALUE = BigDecimal.ZERO;
	public static final BigDecimal MAX_VALUE = new BigDecimal(4294967295L);

	@Override
	public int getTypeId() {
		return UNSIGNED_INT;
	}

	protected void validate() throws XCallException {
		super.validate();
		// Runs after the parent's check, so 4294967296 passes the unsigned long range but fails
		// here with INVALID_VALUE.
		if ((m_data.compareTo(MIN_VALUE) == -1) || (m_data.compareTo(MAX_VALUE) == 1)) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	public static WSUnsignedIntType getInstance() {
		return new WSUnsignedIntType();
	}
}
