package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.exits.common.LowerCaseExit;

public final class Lower {
/**
 * Converts a string to lower case.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param inputString
 * @return the resulting String
 */
public static final java.lang.String Lower(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,java.lang.String inputString)  {

    data.getErrorData().setFunctionName("Lower");
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);


    // Blank input, such as all spaces, counts as missing and returns "" with message 1000.
    if (inputString == null || inputString.length()==0 || inputString.trim().length()==0)
    {
        data.getErrorData().setErrorMessageNumber((short)1000);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, data.getStateData().dialect));
        return "";
    }

    // The lower-case mapping is decided by LowerCaseExit, not by String.toLowerCase.
    return LowerCaseExit.lowerCase(inputString);
}
}
