/*
 * Returns the day-of-month part of a timestamp string in a ShortAttr. The date part is extracted
 * with TIRDAT2.getTimestampDateValue, validated with validateDate, and the day is taken with
 * getDateDayValue. An invalid date gives message 137, and a null input or holder gives message
 * 130. Any non-null holder receives 0 on failure.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.ShortAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Function: TIRFDYTS Timestamp to Day  
 */

final public class TIRFDYTS{

    public static final void TIRFDYTS(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               String parmDateValue, ShortAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDYTS");

		if(returnValue != null && parmDateValue != null){
			IntAttr tempDate = IntAttr.getInstance();
			StringAttr tempString = StringAttr.getInstance(parmDateValue);
			// get the date value and return
			TIRDAT2.getTimestampDateValue(tempString, tempDate, TIRDAT2.DF_YYYYMMDD);
			tempString.freeInstance();
			// The temporary StringAttr is already freed here, so only tempDate remains to free on
			// each path below.
			if(!TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
				// error
	            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
	    		globData.getErrorData().setErrorMessageNumber((short)137);
	    		globData.getErrorData().setErrorMessage(
	    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
	    		returnValue.set((short)0); // failure of this function should return null	
				tempDate.freeInstance();
				return;
	        }
			// get the day 
			short day = TIRDAT2.getDateDayValue(tempDate, TIRDAT2.DF_YYYYMMDD);
			returnValue.set(day);	
			tempDate.freeInstance();
		}else{
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));
			if(returnValue != null){
				returnValue.set((short)0); // failure of this function should return null	
			}
            return;
        }
    }
}
