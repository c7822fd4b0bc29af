package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Function: TIRFDTEN DATE FROM NUMBER CONVERSION
 */

final public class TIRFDTEN{

    /**
     * Turns a day number into a YYYYMMDD date, the reverse direction of TIRFDAYS. Values below 1
     * fail with 136 and values above 3652059 fail with 140, and both set returnValue to 0.
     */
    public static final void TIRFDTEN(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, DateAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDTEN");

        // null return value?
        if(returnValue == null ){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }else if(parmDateValue < 1){
			// minimum value for parmDateValue is 1
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)136);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM136E",null,globData.getStateData().dialect));
			returnValue.set(0); // failure of this function should return null	
			return;
        }else if(parmDateValue > 3652059){
			// maximum value for parmDateValue is 3652059
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)140);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM140E",null,globData.getStateData().dialect));
			returnValue.set(0); // failure of this function should return null	
			return;
        }
		// add the number of days in parmDateValue to the date 00001231
		// and check that the resulting date is valid.
		IntAttr tempDate = IntAttr.getInstance(1231);
		TIRDAT2.incrementDate(tempDate, TIRDAT2.DF_YYYYMMDD, parmDateValue);
		// A date that fails validation after the increment gets message 139, separate from the two
		// range messages.
		if(!TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)139);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM139E",null,globData.getStateData().dialect));
			returnValue.set(0); // failure of this function should return null	
			tempDate.freeInstance();
			return;
		}

		returnValue.set(tempDate.get());
		tempDate.freeInstance();
    }
}
