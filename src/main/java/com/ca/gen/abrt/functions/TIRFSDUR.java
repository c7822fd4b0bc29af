/*
 * Adds a duration to a timestamp string and stores the outcome in a TimestampAttr. Each of the
 * seven parts, from year through fraction, has a flag and an interval. Only parts flagged 'Y'
 * contribute, and all seven intervals go to TIRDAT2.incrementTimestamp in one call. Unless
 * skipValidation is true, the timestamp is validated both before and after the increment. The work
 * is done on a StringAttr copy, and result is written only after every check has passed.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.vwrt.types.TimestampAttr;

public final class TIRFSDUR {
    
    public static final void TIRFSDUR(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            String argTimestamp,
            char yearFlag, int yearInterval,
            char monthFlag, int monthInterval,
            char dayFlag, int dayInterval,
            char hourFlag, int hourInterval,
            char minuteFlag, int minuteInterval,
            char secondFlag, int secondInterval,
            char fractionFlag, int fractionInterval,
            boolean skipValidation,
            TimestampAttr result) {

        // Set first so each error below names this function.
        globalData.getErrorData().setFunctionName("TIRFSDUR");

        // Without a result holder, error 130 is reported and nothing else is done.
        if (result == null) {
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            return;
        }
        
        // If every flag is N, there is nothing to change in the
        // timestamp; report an error.
        if ((yearFlag == 'N') &&
            (monthFlag == 'N') &&
            (dayFlag == 'N') &&
            (hourFlag == 'N') &&
            (minuteFlag == 'N') &&
            (secondFlag == 'N') &&
            (fractionFlag == 'N')) {
            // The test compares each flag with 'N' exactly, so a flag holding any other letter
            // lets the call go on, though that part's interval is still zeroed below. When all
            // seven flags are 'N', the call stops here with error 130 and result unchanged.
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 130);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM130E",
                    null, globalData.getStateData().dialect));
            return;
        }
        
        // If the service method is trying to increment only some of the
        // timestamp parts, make sure that uncalculated parts are set to 0.
        if (yearFlag != 'Y') yearInterval = 0;
        // Only 'Y' keeps an interval. For example, yearFlag 'Y' with 1 and monthFlag 'N' with 5
        // pass year 1 and month 0, so a month value the caller left set is ignored.
        if (monthFlag != 'Y') monthInterval = 0;
        if (dayFlag != 'Y') dayInterval = 0;
        if (hourFlag != 'Y') hourInterval = 0;
        if (minuteFlag != 'Y') minuteInterval = 0;
        if (secondFlag != 'Y') secondInterval = 0;
        if (fractionFlag != 'Y') fractionInterval = 0;
    
        // Convert the argTimestamp String to a StringAttr.
        StringAttr tempTimestamp = StringAttr.getInstance(argTimestamp);

        // Validate the specified timestamp unless validation is skipped.
        if (!skipValidation &&
            (TIRDAT2.validateTimestamp(tempTimestamp, null) == false)) {
            // An invalid input timestamp gives error 141. The copy is released and result keeps
            // its previous value.
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 141);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM141E",
                    null, globalData.getStateData().dialect));

            tempTimestamp.freeInstance();
            return;
        }

        // Add the specified timestamp parts.
        TIRDAT2.incrementTimestamp(tempTimestamp,
            yearInterval, monthInterval, dayInterval, hourInterval,
            minuteInterval, secondInterval, fractionInterval);
        
        // Validate the returned string unless validation is skipped.
        if (!skipValidation &&
            (TIRDAT2.validateTimestamp(tempTimestamp, null) == false)) {
            // A second check catches increments that produce an invalid timestamp. When
            // skipValidation is true, the incremented string is stored whatever it holds.
            globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globalData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
            globalData.getErrorData().setErrorMessageNumber((short) 141);
            globalData.getErrorData().setErrorMessage(MessageBundle.getMessage(
                    "abrt", "TIRM141E",
                    null, globalData.getStateData().dialect));

            tempTimestamp.freeInstance();
            return;
        }
    
        // Read from the copy after incrementTimestamp has changed it in place, then the copy is
        // released.
        result.set(tempTimestamp.get());
        tempTimestamp.freeInstance();
    }
}
