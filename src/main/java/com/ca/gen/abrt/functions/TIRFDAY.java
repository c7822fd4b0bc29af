/*
 * Extracts the day-of-month part of a YYYYMMDD integer date into a ShortAttr, and validates the
 * date through TIRDAT2 first. Each failure records an error in globData's ErrorData: the found
 * switch, the function-error status, a message number, and localized text from the abrt bundle in
 * the state's dialect. Every failure except a null returnValue also writes 0 as the result.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;

/**
 * Function returnTime= TIRFDAY(dateValue)
 * @dateValue  Date value
 * @returnTime Short value for the day part. 
 */
final public class TIRFDAY{

    public static final void TIRFDAY(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, ShortAttr returnValue) {

        // The name is set first so that any error recorded below is tagged with this function's
        // name.
        globData.getErrorData().setFunctionName("TIRFDAY");

        // null return value?
        if(returnValue == null){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }
		// zero date
		if(parmDateValue == 0){
			// Zero is accepted as an empty date, so the result is 0 and no error is recorded.
			returnValue.set((short)0);
			return;
		}
		// verify that date is formatted properly
		IntAttr tempDate = IntAttr.getInstance(parmDateValue);
		// The temporary IntAttr is freed on every path from here on, each time before the return.
		if(!TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)137);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
			returnValue.set((short)0);
			tempDate.freeInstance();
			return;
		}
		// get the day value and return
		short returnDate = TIRDAT2.getDateDayValue(tempDate, TIRDAT2.DF_YYYYMMDD);
		tempDate.freeInstance();
		// This is a second guard on the extracted part: anything outside 1..31, such as 0 or 32,
		// is reported with the same message 137 used for an invalid date.
		if(returnDate < 1 || returnDate > 31){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)137);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
			returnValue.set((short)0);
		}else{
			returnValue.set(returnDate);	
		}
    }
}
