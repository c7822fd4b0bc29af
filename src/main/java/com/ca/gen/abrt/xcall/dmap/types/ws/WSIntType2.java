/*
 * Gives xsd:int values their own numeric-long conversion when the ErrorOnTruncate flag for that
 * target is off; when the flag is on, the inherited conversion runs instead.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

/**
 * <b>xsd:int</b> with ErrorOnTruncate behavior
 *
 */
class WSIntType2 extends WSIntType {
    /**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSIntType2 getInstance() {
        return new WSIntType2();
    }

    @Override
    public int getGenNumericLongTypeData(int width) throws XCallException {
        // The flag is read on every call, so its current setting decides each conversion.
        if (WSXCall.ErrorOnTruncate(GENNUMERIC_LONG_TYPE)) {
            return super.getGenNumericLongTypeData(width);
        }
        
   	 	int i = 0;
        try {
            // intValueExact throws on a nonzero fraction or outside int range: 12.0 gives 12, but
            // 12.5 fails.
            i = m_data.intValueExact();
        } catch (ArithmeticException e) {
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        }
        return (int) TIRD2DEC.TIRD2DC1(i, 0, TIRD2DEC.ROUND_NORMAL, 9);
    }

}
