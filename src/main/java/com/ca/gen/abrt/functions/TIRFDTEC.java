/*
 * Parses a date string into YYYYMMDD form via TIRDAT2.parseDate and stores it in a DateAttr. A
 * null string or a null result holder is reported as message 130. A parse failure is reported with
 * whatever code parseDate returns. In both cases a non-null result is set to 0.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Function: TIRFDTEC Convert alphabetic date to numeric
 */

final public class TIRFDTEC{

    public static final void TIRFDTEC(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               String parmDateValue, DateAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDTEC");

		if(returnValue != null && parmDateValue != null){
			IntAttr tempDate = IntAttr.getInstance();

			// parseDate fills tempDate, and a return of 0 is treated as success. No separate
			// validateDate call follows, so the parsed value is taken as final.
			short returnCode = TIRDAT2.parseDate(parmDateValue, tempDate, TIRDAT2.DF_YYYYMMDD);
			// get the date value and return
			if(returnCode != 0){
	            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
	    		// The nonzero code serves as the message number and also builds the bundle key, so
	    		// a code of 137 looks up TIRM137E.
	    		globData.getErrorData().setErrorMessageNumber(returnCode);
	    		globData.getErrorData().setErrorMessage(
	    			MessageBundle.getMessage("abrt", "TIRM" + returnCode + "E",null,globData.getStateData().dialect));
	    		returnValue.set(0); // failure of this function should return null	
				tempDate.freeInstance();
				return;
			} 
			returnValue.set(tempDate.get());
			tempDate.freeInstance();
		}else{
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));
			if(returnValue != null){
				returnValue.set(0); // failure of this function should return null	
			}
            return;
        }
    }
}
