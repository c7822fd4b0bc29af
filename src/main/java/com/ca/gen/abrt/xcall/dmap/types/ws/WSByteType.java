package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

/**
 * Inherits storage and conversions from WSShortType and narrows the accepted range to that of a
 * byte.
 */
public class WSByteType extends WSShortType {

    /**
     * Minimum value of this data-type
     */
    public static final BigDecimal MIN_VALUE = new BigDecimal(Byte.MIN_VALUE);

    /**
     * Maximum value of this data-type
     */
    public static final BigDecimal MAX_VALUE = new BigDecimal(Byte.MAX_VALUE);

    public int getTypeId()
    {
        return BYTE;
    }

    /**
     * Performs runtime value validations post initialization with supplied data
     * @throws XCallException
     */
    protected void validate() throws XCallException
    {
        // Parent checks run first, so their errors take precedence over the range error.
        super.validate();
        
        // The range is inclusive: -128 and 127 pass, 128 fails.
        if(m_data.compareTo(MIN_VALUE) == -1 || m_data.compareTo(MAX_VALUE) == 1)
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    }
    
	/**
	 * Returns an instance of this class
	 * @return a new instance of this Class.
	 */
    public static WSByteType getInstance()
    {
        return new WSByteType();
    }	
}
