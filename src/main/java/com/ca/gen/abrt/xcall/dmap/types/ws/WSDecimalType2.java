/*
 * Changes only the fixed-precision GEN getter of the decimal type. When WSXCall.ErrorOnTruncate
 * reports false for that target, the value passes through TIRD2DEC.TIRD2DC1 with the target scale
 * and precision instead of failing on extra fraction digits. Too many integer digits still throw.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

import java.math.BigDecimal;

class WSDecimalType2 extends WSDecimalType
{

	static public WSDecimalType2 getInstance()
	{
		return new WSDecimalType2();
	}
	
	@Override
    public BigDecimal getGenNumericPrecisionTypeData(int precision, int scale) throws XCallException
    {
		if(WSXCall.ErrorOnTruncate(GENNUMERIC_PRECISION_TYPE))
			return super.getGenNumericPrecisionTypeData(precision, scale);
		
        // The integer part must fit in precision minus scale: for precision 7 and scale 2,
        // 123456.7 has six integer digits against five allowed, so it throws.
        if (m_data.precision() - m_data.scale() > precision - scale)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        // round the data to the requested scale instead of failing
        return BigDecimal.valueOf(TIRD2DEC.TIRD2DC1(m_data.doubleValue(), scale, TIRD2DEC.ROUND_NONE, precision));  
    }

}
