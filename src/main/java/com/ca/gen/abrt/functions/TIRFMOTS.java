/*
 * Returns the month of the date portion of a timestamp string. TIRDAT2.getTimestampDateValue pulls
 * out the date part as a DF_YYYYMMDD number, TIRDAT2.validateDate checks it, and
 * TIRDAT2.getDateMonthValue reads the month. A bad date is reported as error 137 and missing
 * arguments as error 130. Both go through the shared ErrorData, with 0 stored when a result holder
 * exists.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRFMOTS {

    public static final void TIRFMOTS(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            String argTimestamp, ShortAttr result) {

        globalData.getErrorData().setFunctionName("TIRFMOTS");

        // Both arguments are required, so a null timestamp never reaches the extraction helpers
        // below.
        if ((result == null) || (argTimestamp == null)) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            if (result != null)
                result.set((short) 0);
            return;
        }

        // Filled by the date extraction below rather than from an argument.
        IntAttr date = IntAttr.getInstance();

        // Extract the date information from the string.
        StringAttr timestampAttr = StringAttr.getInstance(argTimestamp);
        TIRDAT2.getTimestampDateValue(timestampAttr, date,
            TIRDAT2.DF_YYYYMMDD);
        // The string wrapper is released as soon as the date has been copied out.
        timestampAttr.freeInstance();

        // First, verify that the extracted value is a valid date.
        if (TIRDAT2.validateDate(date,
            TIRDAT2.DF_YYYYMMDD,
            null) == false) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 137);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM137E",
                    null, globalData.getStateData().dialect));
            result.set((short) 0);
            date.freeInstance();
            return;
        }

        // Extract the month information.
        result.set(TIRDAT2.getDateMonthValue(date,
            TIRDAT2.DF_YYYYMMDD));
        // Stored as returned, without the 1 to 12 check that the int-date variant adds.
        date.freeInstance();
    }
}
