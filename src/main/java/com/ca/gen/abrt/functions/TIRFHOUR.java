/*
 * Returns the hour part of an HHMMSS integer time in a ShortAttr. The time is wrapped in a
 * temporary IntAttr, checked with TIRDAT2.validateTime, and the hour is read with
 * getTimeHourValue. The temporary is freed before the result is written. Validation failures and
 * range failures both record message 141 and return 0.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;

/**
 * Function  value TIRFHOUR(parmTimeValue)
 */

final public class TIRFHOUR{

    public static final void TIRFHOUR(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmTimeValue, ShortAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFHOUR");

        // null return value?
        if(returnValue == null){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }
       
		// verify that time is formatted properly
		IntAttr tempTime = IntAttr.getInstance(parmTimeValue);
		// A time of 0 has no special case here, unlike a zero date in TIRFDAY, and is left to
		// validateTime.
		if(!TIRDAT2.validateTime(tempTime, TIRDAT2.TF_HHMMSS, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)141);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM141E",null,globData.getStateData().dialect));
			returnValue.set((short)0); 
			tempTime.freeInstance();
			return;
		} 
		// get the hour value and return
		short returnHour = TIRDAT2.getTimeHourValue(tempTime, TIRDAT2.TF_HHMMSS);
		tempTime.freeInstance();
		// The accepted hour range is 0..24 inclusive. So 24 passes, while 25 or a negative value
		// is reported as an error.
		if(returnHour < 0 || returnHour > 24){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)141);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM141E",null,globData.getStateData().dialect));
			returnValue.set((short)0);
		}
		else{
			returnValue.set(returnHour);	
		}
    }
}
