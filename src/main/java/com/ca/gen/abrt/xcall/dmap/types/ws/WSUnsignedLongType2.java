/*
 * Variant of the unsigned long web service type. Unless ErrorOnTruncate is set for this type, its
 * int getter requires the value to fit a Java int. It then passes the value to TIRD2DEC.TIRD2DC1
 * with zero decimals, normal rounding and nine digits.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

class WSUnsignedLongType2 extends WSUnsignedLongType
{
	//---------------------------------------------------------------------------------------------------------------------

	public static WSUnsignedLongType2 	getInstance(){
	
		return new WSUnsignedLongType2();
		
	}

	@Override
	public int		getGenNumericLongTypeData(int decLen) 
							throws XCallException{
		// When truncation is set to raise an error, the inherited conversion is used unchanged.
		if (WSXCall.ErrorOnTruncate(GENNUMERIC_LONG_TYPE)) return(super.getGenNumericLongTypeData(decLen));
		int valueExact;
        try
        {
            // Identify if the value fits inside a Java int
        	valueExact = m_data.intValueExact();
        }
        catch (ArithmeticException e)
        {
            // A value outside the int range, such as 3000000000, stops here with
            // VALUE_EXCEEDS_MAXDIGITS instead of being narrowed.
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);    
        }		
		return (int) TIRD2DEC.TIRD2DC1(valueExact, 0, TIRD2DEC.ROUND_NORMAL, 9);

	}

	//--------------------------------------------------------------------------------------------------------------------

}
