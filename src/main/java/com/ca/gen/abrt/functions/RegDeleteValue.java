/*
 * Registry value deletion is not carried out here. Each call first resets the shared error data,
 * then records error number 505 with the localized UnsupportedFunction message and returns an
 * empty string, so callers must read the error data to see that the call failed.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class RegDeleteValue {
    public static final String RegDeleteValue( java.lang.Object caller,
            IRuntimePStepContext PStepContext, GlobData p_GlobData,
            java.lang.String p_reg_key, java.lang.String p_reg_value ) {

        p_GlobData.getErrorData().setFunctionName("RegDeleteValue");
        p_GlobData.getErrorData().setErrorMessage("");
        p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

        p_GlobData.getErrorData().setErrorMessageNumber((short) 505);
        p_GlobData.getErrorData().setErrorMessage(
                com.ca.gen.csu.resource.MessageBundle.getMessage("abrt",
                        "UnsupportedFunction", null,
                        p_GlobData.getStateData().dialect));
        return "";

    }
}
