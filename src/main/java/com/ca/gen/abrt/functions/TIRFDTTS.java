/*
 * Extracts the date part of a timestamp string as a YYYYMMDD value and stores it in a DateAttr.
 * The string is wrapped in a temporary StringAttr and read by TIRDAT2.getTimestampDateValue into a
 * temporary IntAttr. The result is checked with validateDate before it is copied out. Each
 * temporary is freed on every path that creates it.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Function: TIRFDTTS Timestamp to Date 
 */
final public class TIRFDTTS{

    public static final void TIRFDTTS(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               String parmDateValue, DateAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDTTS");

		// A null input or a null holder yields message 130, and a non-null holder is set to 0 in
		// that case.
		if(returnValue != null && parmDateValue != null){
			IntAttr tempDate = IntAttr.getInstance();
			StringAttr tempString = StringAttr.getInstance(parmDateValue);
			// get the date value and return
			TIRDAT2.getTimestampDateValue(tempString, tempDate, TIRDAT2.DF_YYYYMMDD);
			tempString.freeInstance();
			// The extracted value is validated rather than the raw string. A failure gives message
			// 137 and a result of 0.
			if(!TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
				// error
	            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
	    		globData.getErrorData().setErrorMessageNumber((short)137);
	    		globData.getErrorData().setErrorMessage(
	    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
	    		returnValue.set(0); // failure of this function should return null	
				tempDate.freeInstance();
				return;
	        }else{
				returnValue.set(tempDate.get());	
				tempDate.freeInstance();
			}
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
