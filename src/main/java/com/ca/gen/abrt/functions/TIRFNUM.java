package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DoubleAttr;

public final class TIRFNUM {
    
    /**
     * Parses a digit string into result. It accepts one sign before any digit or point, one
     * decimal point written as '.' or ',', spaces anywhere, and at most 15 digits. Any other
     * character records error 143, and a sixteenth digit records error 145. Result becomes 0 on
     * every failure.
     */
    public static final void TIRFNUM(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            String argString, DoubleAttr result) {
        
        globalData.getErrorData().setFunctionName("TIRFNUM");
        
        if ((result == null) ||
            (argString == null)) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));

            if (result != null)
                result.set(0.0);

            return;
        }
        
        // Only digits are counted; the sign, the point and spaces do not count toward the 15-digit
        // limit.
        int digitCount = 0;
        // The sign is applied after the loop by searching for '-', so a '+' or no sign leaves the
        // value positive.
        boolean foundSign = false;
        boolean foundPoint = false;
        
        long integerValue = 0;
        
        // An empty or all-space string matches no case and yields 0 without an error.
        for (int i = 0; i < argString.length(); i++) {
            switch (argString.charAt(i)) {
                // A sign is accepted only before any digit or point: "-12" passes, while "1-2" and
                // ".-1" fail.
                case '-':
                case '+':
                    // If we've already found a sign, a digit,
                    // or a decimal point, return an error.
                    if ((foundSign == true) ||
                        (digitCount > 0) ||
                        (foundPoint == true)) {
                        globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        globalData.getErrorData().setErrorMessageNumber((short) 143);
                        globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                                "abrt", "TIRM143E",
                                null, globalData.getStateData().dialect));

                        result.set(0.0);
                        return;
                    }

                    // Found the sign; watch for others.
                    foundSign = true;
                    break;
                
                case '.':
                case ',':
                    // If we've already seen one decimal point in the string,
                    // return an error.
                    if (foundPoint == true) {
                        globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        globalData.getErrorData().setErrorMessageNumber((short) 143);
                        globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                                "abrt", "TIRM143E",
                                null, globalData.getStateData().dialect));

                        result.set(0.0);
                        return;
                    }
                    
                    // If we get here, we found the first decimal point in the
                    // string, and we can continue.
                    foundPoint = true;
                    break;
                
                // Spaces may appear between digits as well, so "1 2" reads as 12.
                case ' ':
                    // Ignore spaces while parsing the string.
                    break;
                    
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    
                    // We found a digit. However, if the numeric value has more
                    // than 15 digits, return an error instead.
                    if (digitCount >= 15) {
                        globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                        globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                        globalData.getErrorData().setErrorMessageNumber((short) 145);
                        globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                                "abrt", "TIRM145E",
                                null, globalData.getStateData().dialect));

                        result.set(0.0);
                        return;
                    }
                    
                    /*
                     * Add the digit to the running sum in the long value.
                     * Multiply the current value by 10, add the character,
                     * and subtract the value of ASCII('0') to convert
                     * the character to a value between 0 and 9.
                     */
                    digitCount++;
                    // For "427" the running value goes 4, 42, 427.
                    integerValue = integerValue * 10L + argString.charAt(i) - 48L;
                    break;
                    
                // Anything else is rejected, including letters, tabs and other separators.
                default:
                    globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
                    globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
                    globalData.getErrorData().setErrorMessageNumber((short) 143);
                    globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                            "abrt", "TIRM143E",
                            null, globalData.getStateData().dialect));

                    result.set(0.0);
                    return;
            }
        }
                
        // Return the accumulated value.
        result.setNativeLong(argString.indexOf('-') >= 0 ? -integerValue : integerValue);
    }
}
