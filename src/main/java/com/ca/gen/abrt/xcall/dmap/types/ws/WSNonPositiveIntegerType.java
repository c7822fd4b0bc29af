package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

/**
 * <b>xsd:nonPositiveInteger</b> datatype for Web Services.
 *
 */
public class WSNonPositiveIntegerType extends WSIntegerType {
    /** {@inheritDoc} */
	public int getTypeId() { return NONPOSITIVE_INTEGER; }
	
	/**
	 * {@inheritDoc}.
	 * <br/>Validates that the data are a valid instance of <code>xsd:nonPositiveInteger</code>.
	 * A valid instance is value less than or equal to zero down to minus infinity.
	 */
	protected void validate() throws XCallException {
		// The parent only rejects fractions; this rejects positives, so zero passes.
		super.validate();
		// check that value is non positive
		if (m_data.signum() == 1) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}
	
	/**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSNonPositiveIntegerType getInstance() {
        return new WSNonPositiveIntegerType();
    }

    /**
     * Date and time conversions are not supported by this type.
     */

	
	public int getGenDateTypeData() throws XCallException {
		// All date and time conversions, in both directions, are refused here, overriding the
		// numeric routing in WSIntegerType; WSNegativeIntegerType inherits this.
		// WSNonNegativeIntegerType does not, so it still converts dates and times.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	public int getGenTimeTypeData() throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	protected void setGenDateTypeData(int i) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	protected void setGenDateTypeData(int i, int i1, int i2) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	protected void setGenTimeTypeData(int i) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
	
	protected void setGenTimeTypeData(int i, int i1, int i2) throws XCallException {
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);
	}
}
