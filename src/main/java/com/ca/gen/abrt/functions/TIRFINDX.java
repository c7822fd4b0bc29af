/*
 * Finds the first position of one string inside another and writes it as a one-based short into
 * the caller's ShortAttr, using String.indexOf and adding one so that 0 can mean not found. Each
 * call first records its function name in the shared error data. Any failure sets the error
 * switch, the function-error last status, message number 130 and the TIRM130E text in the caller's
 * dialect, and zeroes the output when one was given.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.ShortAttr;

/**
 * Gets the index of the first occurrence of the search string.  
 * Returns a one-based index (0 means not found).
 */
public final class TIRFINDX
{
    public static final void TIRFINDX(
        Object target,
        IRuntimePStepContext runContext,
        GlobData globData,
        String text,
        String search,
        ShortAttr index)
    {
        globData.getErrorData().setFunctionName("TIRFINDX");

        // All three references are required; when the output itself is null it cannot be zeroed,
        // so only the error data reports the failure.
        if (index == null || text == null
            || search == null)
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
            if (index != null)
            {
                index.set((short) 0);
            }
            return;
        }

        // An empty search string yields 0 here, where indexOf alone would report a match at
        // position 0 and so store 1.
        if (search.length() < 1)
        {
            index.set((short) 0);
            return;
        }

        try
        {
            int value = text.indexOf(search);
            if (value == -1)
            {
                index.set((short) 0);
            }
            else
            {
                // Example: text "HELLO" with search "LL" gives indexOf 2, which is stored as 3.
                index.set((short) (value + 1));
            }
            return;
        }

        catch (NullPointerException ex)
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
            if (index != null)
            {
                index.set((short) 0);
            }
            return;
        }
    }
}
