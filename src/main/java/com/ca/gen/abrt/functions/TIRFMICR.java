/*
 * Extracts the microseconds field of a timestamp string into the caller's IntAttr using TIRDAT2
 * helpers. The string is wrapped in a StringAttr, its time of day is first extracted in
 * hours-minutes-seconds form and validated, and only when that passes are the microseconds read
 * from the same wrapper. A null input or output fails with message 130 and an invalid time with
 * message 141; both failure paths set the output to 0 when it is present.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Returns the microseconds portion of a timestamp.
 */
public final class TIRFMICR
{
    public static final void TIRFMICR(
        Object target,
        IRuntimePStepContext runContext,
        GlobData globData,
        String tod,
        IntAttr microseconds)
    {
        globData.getErrorData().setFunctionName("TIRFMICR");
        if (microseconds == null || tod == null)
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
            if (microseconds != null)
            {
                microseconds.set(0);
            }
            return;
        }

        // Both wrappers come from getInstance, and every exit after this point hands them back
        // with freeInstance.
        IntAttr timeData = IntAttr.getInstance();
        StringAttr timeDataReference = StringAttr.getInstance(tod);
        
        TIRDAT2.getTimestampTimeValue(timeDataReference, timeData, TIRDAT2.TF_HHMMSS);

        // Fail if the time portion of the timestamp isn't valid.
        if (!TIRDAT2.validateTime(timeData, TIRDAT2.TF_HHMMSS, null))
        {
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globData.getErrorData().setErrorMessageNumber((short) 141);
            globData.getErrorData().setErrorMessage(
                MessageBundle.getMessage(
                    "abrt",
                    "TIRM141E",
                    null,
                    globData.getStateData().dialect));
            microseconds.set(0);
            
            // Free resources
            timeDataReference.freeInstance();
            timeData.freeInstance();
            return;
        }
        else
        {
            // The time value was needed only for the validity check, so it is released before the
            // microseconds are read.
            timeData.freeInstance();
        }

        TIRDAT2.getTimestampMicrosecondValue(timeDataReference, microseconds);
        
        // Free resources
        timeDataReference.freeInstance();
    }
}
