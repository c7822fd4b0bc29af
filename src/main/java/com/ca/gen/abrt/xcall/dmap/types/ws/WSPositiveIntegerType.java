package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

/**
 * <b>xsd:positiveInteger</b> datatype for Web Services.
 *
 */
public class WSPositiveIntegerType extends WSNonNegativeIntegerType {
    /** {@inheritDoc} */
	public int getTypeId() { return POSITIVE_INTEGER; }
	
	/**
	 * {@inheritDoc}.
	 * <br/>Validates that the data are a valid instance of </code>xsd:positiveInteger</code>.
	 * A valid instance is value greater than zero up to plus infinity.
	 */
	protected void validate() throws XCallException {
		// The parent rejects fractions and negatives; excluding zero here leaves only values of 1
		// and up.
		super.validate();
		// check that value is not 0
		if (m_data.signum() == 0) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

}
