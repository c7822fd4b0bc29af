package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

/**
 * <b>xsd:nonNegativeInteger</b> datatype for Web Services.
 *
 */
public class WSNonNegativeIntegerType extends WSIntegerType {
    /** {@inheritDoc} */
	public int getTypeId() { return NONNEGATIVE_INTEGER; }
	
	/**
	 * {@inheritDoc}.
	 * <br/>Validates that the data are a valid instance of <code>xsd:nonNegativeInteger</code>.
	 * A valid instance is value greater than or equal to zero up to plus infinity.
	 */
	protected void validate() throws XCallException {
		// The parent only rejects fractions; this rejects negatives, so zero passes.
		// WSPositiveIntegerType builds on this and also excludes zero.
		super.validate();
		// check that value is non negative
		if (m_data.signum() == -1) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}

	/**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSNonNegativeIntegerType getInstance() {
        return new WSNonNegativeIntegerType();
    }
}
