package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class NaturalLog {
/**
 * Returns the natural logarithm of a positive value.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param numvalue
 * @return the resulting double value
 */
public static final double NaturalLog(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,double numvalue)  {

    data.getErrorData().setFunctionName("NaturalLog");
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);

    // Zero and negative inputs get message 502 and the result -2.0. A NaN input passes this check
    // and yields NaN.
    if (numvalue<=0){
        data.getErrorData().setErrorMessageNumber((short)502);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InputIsZeroOrNegative", null, data.getStateData().dialect));
        return -2.0;
    }

    // For example, Math.E gives 1.0 and 1 gives 0.0.
    return java.lang.Math.log(numvalue);
}
}
