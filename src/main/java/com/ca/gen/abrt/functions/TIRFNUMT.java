/*
 * Checks that an int time is a valid TF_HHMMSS value and stores it unchanged into a TimeAttr. The
 * value is wrapped in an IntAttr only so that TIRDAT2.validateTime can inspect it. Failures report
 * error 130 or 141 on the shared ErrorData.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.TimeAttr;

public final class TIRFNUMT {

    public static final void TIRFNUMT(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            int argTime, TimeAttr result) {
        
        // Set first so each error below names this function.
        globalData.getErrorData().setFunctionName("TIRFNUMT");
        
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
        
        // Wrapped only for validation, and released on both exit paths below.
        IntAttr time = IntAttr.getInstance(argTime);
        
        // First verify the input time is valid.
        if (TIRDAT2.validateTime(time,
                TIRDAT2.TF_HHMMSS,
                null) == false) {
            // An invalid time gives error 141; the wrapper is freed and the result set to 0.
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 141);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM141E",
                    null, globalData.getStateData().dialect));
            time.freeInstance();
            result.set(0);
            return;
        }
        
        // After release, result receives argTime itself rather than a value read back from the
        // wrapper.
        time.freeInstance();
        
        // Store the validated time.
        result.set(argTime);
    }
}
