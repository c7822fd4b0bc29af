/*
 * Stores the character count of a string in the caller's IntAttr; a null string or null output is
 * reported as function error 130 with the TIRM130E message, and the output is zeroed when it
 * exists.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Returns the length of the given character string.
 */
public final class TIRFLGTH
{
    public static final void TIRFLGTH(
        Object target,
        IRuntimePStepContext runContext,
        GlobData globData,
        String referenceString,
        IntAttr length)
    {
        globData.getErrorData().setFunctionName("TIRFLGTH");
        if (length == null || referenceString == null)
        {
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globData.getErrorData().setErrorMessageNumber((short) 130);
            globData.getErrorData().setErrorMessage(
                MessageBundle.getMessage(
                    "abrt",
                    "TIRM130E",
                    null,
                    globData.getStateData().dialect));
            if (length != null)
            {
                length.set(0);
            }
            return;
        }

        else
        {
            // String.length counts UTF-16 code units, so trailing blanks are counted and an empty
            // string gives 0.
            length.set(referenceString.length());
            return;
        }
    }
}
