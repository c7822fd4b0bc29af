/*
 * Returns the month of an int date in DF_YYYYMMDD form. A zero date short-circuits to 0 with no
 * error. Any other value is wrapped in an IntAttr, checked with TIRDAT2.validateDate, and passed
 * to TIRDAT2.getDateMonthValue; the month is then range-checked. Every failure reports error 137
 * or 130 on the shared ErrorData, and result is 0 whenever a holder exists.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;

public final class TIRFMTH {

    public static final void TIRFMTH(Object caller, IRuntimePStepContext context, GlobData globalData,
            int argDate, ShortAttr result) {

        // Set before any check so error messages below are attributed to this function.
        globalData.getErrorData().setFunctionName("TIRFMTH");

        // A missing result holder is the only argument error here, since the date is a primitive
        // int.
        if (result == null) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            return;
        }

        // A zero date counts as empty. It returns 0 with no error and skips validation entirely,
        // so validateDate never sees 0.
        if (argDate == 0) {
            // Special case for empty dates. Return 0 as the result.
            result.set((short) 0);
            return;
        }

        // Wrapped for the TIRDAT2 helpers and released on both the failure path and after the
        // month is read.
        IntAttr date = IntAttr.getInstance(argDate);

        // First, verify that the input argument contains a valid date.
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
        short month = TIRDAT2.getDateMonthValue(date,
            TIRDAT2.DF_YYYYMMDD);

        // Released before the range check, so its error branch has nothing to free.
        date.freeInstance();

        // Any month outside 1 to 12 is reported the same way as an invalid date, as error 137 with
        // a result of 0.
        if ((month < 1) || (month > 12)) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 137);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM137E",
                    null, globalData.getStateData().dialect));
            result.set((short) 0);
            return;
        }
        
        result.set(month);
    }
}
