/*
 * Turns an integer Julian date into a calendar date held in the caller's DateAttr. It wraps the
 * value in an IntAttr, validates it in TIRDAT2's year-plus-day-number format and lets TIRDAT2
 * rewrite it in year-month-day format. A null output fails with message 130 and nothing is
 * written, while a value that fails validation fails with message 139 and stores 0 in the output.
 * The function name is recorded in the shared error data before any check, so every error report
 * names this function.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Converts the given Julian date into a calendar date.
 * If the date is invalid, the function fails with error message number 139.
 */
public final class TIRFJDTE
{
    public static final void TIRFJDTE(
        Object target,
        IRuntimePStepContext runContext,
        GlobData globData,
        int date,
        DateAttr calendarDate)
    {
        globData.getErrorData().setFunctionName("TIRFJDTE");
        if (calendarDate == null)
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
            return;
        }

        // The IntAttr comes from getInstance and is handed back with freeInstance once its
        // converted value has been copied out.
        IntAttr julianDate = IntAttr.getInstance(date);
        if (!TIRDAT2.validateDate(
            julianDate,
            TIRDAT2.DF_YYYYNNN,
            null))
        {
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globData.getErrorData().setErrorMessageNumber((short) 139);
            globData.getErrorData().setErrorMessage(
                MessageBundle.getMessage(
                    "abrt",
                    "TIRM139E",
                    null,
                    globData.getStateData().dialect));
            calendarDate.set(0);
            return;
        }

        // Convert from Julian format (51) to calendar format (48)
        TIRDAT2.convertDateFormat(
            julianDate,
            TIRDAT2.DF_YYYYNNN,
            TIRDAT2.DF_YYYYMMDD);
        // convertDateFormat rewrites the same IntAttr, so after it the wrapper holds the
        // year-month-day value that is copied into the output.
        calendarDate.set(julianDate.get());
        
        // Free the instance of IntAttr that was used to hold the calendar date.
        julianDate.freeInstance();
    }
}
