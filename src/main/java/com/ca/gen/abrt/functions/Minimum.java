package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class Minimum {
/**
 * Returns the smaller of two values.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param firstNumValue
 * @param secondNumValue
 * @return the resulting double value
 */
public static final double Minimum(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,double firstNumValue,double secondNumValue)  {

    data.getErrorData().setFunctionName("Minimum");
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);

    double result;
    if (firstNumValue > secondNumValue)
        result = secondNumValue;
    else
        result = firstNumValue;

    return result;
}
}
