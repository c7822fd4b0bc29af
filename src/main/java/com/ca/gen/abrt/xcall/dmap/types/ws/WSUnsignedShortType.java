/*
 * Web service unsigned short type. It narrows the inherited unsigned int type to the range 0 to
 * 65535, reports its own type id, and rejects every date and time conversion in both directions
 * with CONVERSION_NOT_SUPPORTED. Range checking happens in validate, which runs the parent's
 * checks before its own bounds, so a value must pass both.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.math.BigDecimal;

public class WSUnsignedShortType extends WSUnsignedIntType
{
	//---------------------------------------------------------------------------------------------------------------------

	public static final BigDecimal MIN_VALUE = BigDecimal.ZERO;
	/**
	 * Inclusive upper bound, the largest value of 16 unsigned bits; MIN_VALUE is the inclusive
	 * lower bound.
	 */
	public static final BigDecimal MAX_VALUE = new BigDecimal(65535);

	@Override
	protected void validate() throws XCallException
	{
		// The parent checks run first, so their errors take precedence over the range error below.
		super.validate();
		// compareTo yields -1, 0 or 1, so only values strictly outside the bounds are rejected.
		// For example, 65535 passes, while 65536 gives 1 against MAX_VALUE and -1 gives -1 against
		// MIN_VALUE.
		if (m_data.compareTo(MIN_VALUE) == -1 || m_data.compareTo(MAX_VALUE) == 1)
		{
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}//if
	}//validate
	
	//---------------------------------------------------------------------------------------------------------------------

	public static WSUnsignedShortType 	getInstance(){
	
		return new WSUnsignedShortType();
		
	}

	//---------------------------------------------------------------------------------------------------------------------

	@Override
	public int getTypeId(){
	    // Overrides the inherited id so that this value is identified as an unsigned short.
	    return UNSIGNED_SHORT;
	}

	//---------------------------------------------------------------------------------------------------------------------

	@Override
	public int		getGenDateTypeData() 
							throws XCallException{
		// Each date and time getter and setter below fails the same way, whatever value is stored
		// or passed.
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}

	//--------------------------------------------------------------------------------------------------------------------

	@Override
	public int		getGenTimeTypeData() 
							throws XCallException{
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}

	//--------------------------------------------------------------------------------------------------------------------

	@Override
	protected void		setGenDateTypeData(int d) 
							throws XCallException{
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}

	//--------------------------------------------------------------------------------------------------------------------

	@Override
	protected void		setGenDateTypeData(int y, int m, int d) 
							throws XCallException{
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}

	//--------------------------------------------------------------------------------------------------------------------

	@Override
	protected void		setGenTimeTypeData(int t) 
							throws XCallException{
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}

	//--------------------------------------------------------------------------------------------------------------------

	@Override
	protected void		setGenTimeTypeData(int h, int m, int s) 
							throws XCallException{
		throw new XCallException(XCallErrorInfo.CONVERSION_NOT_SUPPORTED);		
	}

	//--------------------------------------------------------------------------------------------------------------------
	

}
