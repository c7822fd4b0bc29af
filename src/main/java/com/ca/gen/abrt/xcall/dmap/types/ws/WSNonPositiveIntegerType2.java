/*
 * Gives xsd:nonPositiveInteger a numeric-long conversion that, while ErrorOnTruncate is off for
 * that target, converts the exact value here instead of through the inherited method.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.functions.TIRD2DEC;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ws.WSXCall;

//** <b>xsd:nonPositiveInteger</b> datatype for Web Services.
class WSNonPositiveIntegerType2 extends WSNonPositiveIntegerType {
    /**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSNonPositiveIntegerType2 getInstance() {
        return new WSNonPositiveIntegerType2();
    }
	/**
	 * {@inheritDoc}
	 */
    public int getGenNumericLongTypeData(int width) throws XCallException {
    	if (WSXCall.ErrorOnTruncate(GENNUMERIC_LONG_TYPE)) {
    		return super.getGenNumericLongTypeData(width);
    	} 
   	 	// The initial 0 is never returned, because either intValueExact assigns i or the method
   	 	// throws.
   	 	int i = 0;
        try {
            // Values from 0 down to -2147483648 convert; anything below that, such as -2147483649,
            // is reported as VALUE_EXCEEDS_MAXDIGITS.
            i = m_data.intValueExact();
        } catch (ArithmeticException e) {
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        }
        return (int) TIRD2DEC.TIRD2DC1(i, 0, TIRD2DEC.ROUND_NORMAL, 9);
    }

}
