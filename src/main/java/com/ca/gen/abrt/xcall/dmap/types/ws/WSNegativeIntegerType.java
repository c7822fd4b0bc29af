package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

/**
 * <b>xsd:negativeInteger</b> datatype for Web Services.
 *
 */
public class WSNegativeIntegerType extends WSNonPositiveIntegerType {
    /** {@inheritDoc} */
	public int getTypeId() { return NEGATIVE_INTEGER; }
	
	/**
	 * {@inheritDoc}.
	 * <br/>Validates that the data are a valid instance of </code>xsd:negativeInteger</code>.
	 * A valid instance is value less than zero up to minus infinity.
	 */
	protected void validate() throws XCallException {
		// The inherited checks already reject fractions and positive values; excluding zero here
		// leaves only values below 0. Date and time conversions are refused by the parent.
		super.validate();
		// check that value is not 0
		if (m_data.signum() == 0) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}
	/**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSNegativeIntegerType getInstance() {
        return new WSNegativeIntegerType();
    }

}
