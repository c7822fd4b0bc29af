/*
 * Unsigned short variant whose short getter requires the value to fit a Java short, unless
 * ErrorOnTruncate is set for this type. It then passes the value to TIRD2DEC.TIRD2DC1 with zero
 * decimals, normal rounding and four digits.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

class WSUnsignedShortType2 extends WSUnsignedShortType
{
	//---------------------------------------------------------------------------------------------------------------------

	public static WSUnsignedShortType2 	getInstance(){
	
		return new WSUnsignedShortType2();
		
	}

	//---------------------------------------------------------------------------------------------------------------------

	@Override
	public short		getGenNumericShortTypeData(int decLen) 
							throws XCallException{
		if (WSXCall.ErrorOnTruncate(GENNUMERIC_SHORT_TYPE)) return(super.getGenNumericShortTypeData(decLen));
		short valueExact;
        try
        {
            // Identify if the value fits inside a Java short
        	valueExact = m_data.shortValueExact();
        }
        catch (ArithmeticException e)
        {
            // A Java short stops at 32767. So a value from 32768 to 65535 passes the parent's
            // range check but fails here with VALUE_EXCEEDS_MAXDIGITS.
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);    
        }		
		return (short) TIRD2DEC.TIRD2DC1(valueExact, 0, TIRD2DEC.ROUND_NORMAL, 4);

	}

	//--------------------------------------------------------------------------------------------------------------------

}
