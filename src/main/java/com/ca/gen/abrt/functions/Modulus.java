package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class Modulus {
/**
 * Returns the remainder of dividing the first value by the divisor.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param firstNumberValue
 * @param divisor
 * @return the resulting double value
 */
public static final double Modulus(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,double firstNumberValue,double divisor)  {

    data.getErrorData().setFunctionName("Modulus");
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);

    // A zero divisor gives message 501 and the result -2.0. That value can also be a real
    // remainder, so callers must check the message number.
    if (divisor==0){

        data.getErrorData().setErrorMessageNumber((short)501);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InputDivisionByZero", null, data.getStateData().dialect));
        return -2.0;
    }

    // Java's % keeps the sign of the dividend, so -7 % 3 gives -1.0 and 7.5 % 2 gives 1.5.
    return firstNumberValue % divisor;
}
}
