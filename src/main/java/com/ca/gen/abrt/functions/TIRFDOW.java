/*
 * Returns the day-of-week name for a YYYYMMDD date as a string. The date is wrapped in a temporary
 * IntAttr and checked with TIRDAT2.validateDate, and the name comes from
 * TIRDAT2.getDateDayOfWeekValue. Errors are recorded in ErrorData with message 137, and the result
 * becomes the empty string.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Function: TIRFDOW Day Of Week
 */

final public class TIRFDOW{

    public static final void TIRFDOW(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, StringAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDOW");

        // null return value?
        if(returnValue == null){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }
       
		// verify that date is formatted properly
		IntAttr tempDate = IntAttr.getInstance(parmDateValue);
		// Unlike TIRFDAY, this function gives a zero date no special case, so zero goes through
		// validation like any other value.
		if(!TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)137);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
			returnValue.set(""); 
			tempDate.freeInstance();
			return;
		}
		String returnDOW = TIRDAT2.getDateDayOfWeekValue(tempDate, TIRDAT2.DF_YYYYMMDD);   
		tempDate.freeInstance();
		// A null or empty name from TIRDAT2 is also reported as an invalid date, so a null string
		// is never stored in returnValue. The temporary is already freed by this point.
		if(returnDOW == null || returnDOW.equals("")){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)137);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
			returnValue.set(""); 
		}else{
			returnValue.set(returnDOW);	
		}
    }
    
    
}
