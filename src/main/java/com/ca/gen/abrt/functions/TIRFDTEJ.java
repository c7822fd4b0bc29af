/*
 * Converts a YYYYMMDD integer date to YYYYNNN form in place through TIRDAT2.convertDateFormat and
 * returns it in an IntAttr. No validation is done and the outcome of convertDateFormat is not
 * checked, so the only error ever recorded is for a null result holder.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Function: TIRFDTEJ DATE FORMAT CONVERT 
 */

final public class TIRFDTEJ{

    public static final void TIRFDTEJ(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, IntAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDTEJ");

        // zero date - returns zero  
        if(parmDateValue == 0 && returnValue != null){
        	// The zero check runs before the null test, so a zero date with a null returnValue
        	// still falls through to the message 130 error below. A zero date with a holder yields
        	// 0 and no error.
        	returnValue.set(0);
			return;
        }
        
        // null return value?
        if(returnValue == null){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }

		// convert the date format
		IntAttr tempDate = IntAttr.getInstance(parmDateValue);
		TIRDAT2.convertDateFormat(tempDate, TIRDAT2.DF_YYYYMMDD, TIRDAT2.DF_YYYYNNN);    	
		returnValue.set(tempDate.get());
		tempDate.freeInstance();
    }
}
