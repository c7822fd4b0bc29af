package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

/**
 * Removes a count of leading characters. Every error is reported through the message number in
 * ErrorData and returns an empty string.
 */
public final class LeftRemove {
/**
 * Removes the given number of characters from the start of a string.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param originalString
 * @param numberOfChars
 * @return the resulting String
 */
public static final java.lang.String LeftRemove(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,java.lang.String originalString,int numberOfChars)  {

    data.getErrorData().setFunctionName("LeftRemove");
    // The message and number are cleared so that an error left by an earlier call is not read as
    // this call's result.
    data.getErrorData().setErrorMessage("");
    data.getErrorData().setErrorMessageNumber((short)0);


    // A blank string such as "   " counts as a missing parameter, as do null and empty strings.
    if (originalString == null || originalString.length()==0 || originalString.trim().length()==0)
    {
        data.getErrorData().setErrorMessageNumber((short)1000);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, data.getStateData().dialect));
        return "";
    }

    // Counts of 32768 or more are rejected even if the string is that long.
    if (numberOfChars>=Short.MAX_VALUE+1){
        data.getErrorData().setErrorMessageNumber((short)503);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InputValueTooLarge", new String[] {Short.MAX_VALUE+1+""}, data.getStateData().dialect));
        return "";
    }

    if (numberOfChars<0)
    {
        data.getErrorData().setErrorMessageNumber((short)506);
        data.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "InputLessThanZero", null, data.getStateData().dialect));
        return "";
    }

    // For example, "ABCDE" with 2 gives "CDE", and a count equal to the length gives "".
    if (numberOfChars<=originalString.length()) {
        return originalString.substring(numberOfChars);
    }
    else{
        // removing more characters than the string holds leaves nothing
        return "";
    }
}
/**
 * Removes the given number of characters from the start of a string.
 * 
 *
 * @param owner - compile-time dependent information and actions
 * @param context compile-time dependent information and actions
 * @param data - GlobData for the executing action block
 * @param originalString
 * @param numberOfChars
 * @return the resulting String
 */
public static final java.lang.String LeftRemove(java.lang.Object owner , IRuntimePStepContext context , com.ca.gen.abrt.GlobData data,java.lang.String originalString,double numberOfChars)  {
    // Fractional counts are truncated toward zero, so 2.9 removes 2 characters and -0.5 becomes 0.
    return LeftRemove (owner ,context,data,originalString,(int)numberOfChars);

}
}
