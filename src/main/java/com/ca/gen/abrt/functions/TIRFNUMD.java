/*
 * Checks that an int date is a valid DF_YYYYMMDD value and stores it unchanged into a DateAttr.
 * The value is wrapped in an IntAttr only so that TIRDAT2.validateDate can inspect it. Failures
 * report error 130 or 137 on the shared ErrorData.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.IntAttr;

public final class TIRFNUMD {

    public static final void TIRFNUMD(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            int argDate, DateAttr result) {
        
        // Set first so errors below carry this function name.
        globalData.getErrorData().setFunctionName("TIRFNUMD");
        
        // Without a result holder, error 130 is reported and nothing is stored.
        if (result == null) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            return;
        }
        
        // Wrapped only for validation; the result is not read back from this wrapper.
        IntAttr date = IntAttr.getInstance(argDate);
        
        // First verify the input date is valid.
        if (TIRDAT2.validateDate(date,
                TIRDAT2.DF_YYYYMMDD,
                null) == false) {
            // Zero is not special-cased as it is in the month function, so it goes through
            // validateDate like any other value. Failure gives error 137 and a result of 0.
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 137);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM137E",
                    null, globalData.getStateData().dialect));
            result.set(0);
            return;
        }
        
        // Released once the date passes; result then receives argDate itself.
        date.freeInstance();
        
        // Store the validated date.
        result.set(argDate);
    }   
}
