package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

/**
 * <b>xsd:int</b> datatype for Web Services.
 *
 */
public class WSIntType extends WSLongType {
    /** Min value of the datatype */
	public static final BigDecimal MIN_VALUE = new BigDecimal(Integer.MIN_VALUE);
	/** Max value of the datatype */
	public static final BigDecimal MAX_VALUE = new BigDecimal(Integer.MAX_VALUE);
	
	/** {@inheritDoc} */
	public int getTypeId() { return INT; };

	/**
	 * {@inheritDoc}.
	 * <br/>
	 * Adjusts method semantic to xsd:int
	 */
	protected void validate() throws XCallException {
		// The inherited checks run first, rejecting fractions and values outside the long range
		// before the narrower int bounds.
		super.validate();
		
		// Bounds are inclusive: -2147483648 and 2147483647 pass, one beyond either fails.
		if (m_data.compareTo(MIN_VALUE) == -1 ||
			m_data.compareTo(MAX_VALUE) == 1) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}
	
	/**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSIntType getInstance() {
        return new WSIntType();
    }
}
