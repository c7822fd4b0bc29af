/*
 * Returns the minute part of an int time. The time is wrapped in an IntAttr and checked by
 * TIRDAT2.validateTime in TF_HHMMSS form. The minute is then read back with
 * TIRDAT2.getTimeMinuteValue and range-checked before it is stored. After the null-result check,
 * each failure sets the error switch, last status, message number and looked-up message on the
 * shared ErrorData, and leaves 0 in result.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;

public final class TIRFMIN {

    public static final void TIRFMIN(Object caller, IRuntimePStepContext context, GlobData globalData,
            int argTime, ShortAttr result) {

        // Recorded before any check, so every error set below is reported under this function
        // name.
        globalData.getErrorData().setFunctionName("TIRFMIN");

        // With no result holder there is nowhere to write, so only error 130 is reported and
        // nothing is stored.
        if (result == null) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            return;
        }

        // Wrapped because the TIRDAT2 helpers take an IntAttr. It is released on the validation
        // failure path and right after the minute is read.
        IntAttr time = IntAttr.getInstance(argTime);

        // First, verify that the input argument contains a valid time.
        if (TIRDAT2.validateTime(time,
                TIRDAT2.TF_HHMMSS,
                null) == false) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 141);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM141E",
                    null, globalData.getStateData().dialect));
            result.set((short) 0);
            time.freeInstance();
            return;
        }

        // Extract the minute value.
        short minute = TIRDAT2.getTimeMinuteValue(time, TIRDAT2.TF_HHMMSS);
        // Released before the range check, so the error branch below has nothing left to free.
        time.freeInstance();

        // A second guard on the extracted value. Anything outside 0 to 59 is reported as error
        // 141, the same code as an invalid time, and gives 0 as the result.
        if ((minute < 0) || (minute > 59)) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 141);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM141E",
                    null, globalData.getStateData().dialect));
            result.set((short) 0);
            return;
        }

        result.set(minute);
    }
}
