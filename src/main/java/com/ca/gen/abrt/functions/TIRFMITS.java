/*
 * Returns the minute of the time portion of a timestamp string. The string is wrapped in a
 * StringAttr, and TIRDAT2.getTimestampTimeValue writes its time as a TF_HHMMSS number into a
 * separate IntAttr. That number is validated, and TIRDAT2.getTimeMinuteValue supplies the result.
 * Errors go to the shared ErrorData, with 0 stored whenever a result holder exists.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRFMITS {
    public static final void TIRFMITS(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            String argTimestamp, ShortAttr result) {

        // Recorded first so each error below carries this function name.
        globalData.getErrorData().setFunctionName("TIRFMITS");

        // A null timestamp is handled like a missing result: error 130 is reported, and 0 is
        // stored only when a result holder exists.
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

        // Created without a value; the extraction call below fills it from the timestamp.
        IntAttr time = IntAttr.getInstance();

        // Extract the time information from the string.
        StringAttr timestampAttr = StringAttr.getInstance(argTimestamp);
        TIRDAT2.getTimestampTimeValue(timestampAttr, time,
            TIRDAT2.TF_HHMMSS);
        // The string wrapper is not needed once the time has been copied out, so it is released
        // before validation.
        timestampAttr.freeInstance();

        // First, verify that the extracted value is a valid time.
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
        result.set(TIRDAT2.getTimeMinuteValue(time,
            TIRDAT2.TF_HHMMSS));
        // The minute is stored directly, without the extra 0 to 59 range check that the int-time
        // variant applies.
        time.freeInstance();
    }
}
