/*
 * Converts an int date from the DF_CYYMMDD layout to DF_YYYYMMDD. The input is copied into the
 * caller's IntAttr, validated there by TIRDAT2.validateDate, and rewritten in place by
 * TIRDAT2.convertDateFormat, so no temporary attribute is needed. Errors go to the shared
 * ErrorData.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;

public final class TIRFNCYY {
    
    public static final void TIRFNCYY(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            int argDate, IntAttr result) {
        
        // Recorded first so both error paths below name this function.
        globalData.getErrorData().setFunctionName("TIRFNCYY");
        
        // Only a missing result holder is an argument error; the int date cannot be null.
        if (result == null) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            if (result != null)
                result.set(0);
            return;
        }

        // Copy the input date into the result.
        result.set(argDate);
        
        // First, verify that the date is valid in format 49.
        if (TIRDAT2.validateDate(result,
                TIRDAT2.DF_CYYMMDD,
                null) == false) {
            // Error 137 for an invalid date. The copied input is then overwritten with 0, so the
            // caller does not receive an unconverted value.
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 137);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM137E",
                    null, globalData.getStateData().dialect));
            result.set(0);
            return;
        }
        
        // Convert the date from format 49 to format 48.
        TIRDAT2.convertDateFormat(result,
            TIRDAT2.DF_CYYMMDD,
            TIRDAT2.DF_YYYYMMDD);
    }
}
