/*
 * Returns the hour part of a timestamp string in a ShortAttr. TIRDAT2.getTimestampTimeValue pulls
 * the time part into a temporary IntAttr in HHMMSS form. The time is then validated with
 * validateTime and the hour is read with getTimeHourValue. An invalid time gives message 141, and
 * a null string or holder gives message 130. A non-null holder receives 0 on either failure.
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
 * Function  value TIRFHRTS(parmTimeValue)
 */

final public class TIRFHRTS{

    public static final void TIRFHRTS(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               String parmTimeValue, ShortAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFHRTS");

		// Both arguments are checked for null before any temporary is allocated, so the error
		// branch has nothing to free.
		if(returnValue != null && parmTimeValue != null){
			IntAttr tempTime = IntAttr.getInstance();
			StringAttr tempString = StringAttr.getInstance(parmTimeValue);
			// get the time value from the timestamp
			TIRDAT2.getTimestampTimeValue(tempString, tempTime, TIRDAT2.TF_HHMMSS);
			tempString.freeInstance();
			if(!TIRDAT2.validateTime(tempTime, TIRDAT2.TF_HHMMSS, null)){
				// error
	            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
	    		globData.getErrorData().setErrorMessageNumber((short)141);
	    		globData.getErrorData().setErrorMessage(
	    			MessageBundle.getMessage("abrt", "TIRM141E",null,globData.getStateData().dialect));
	    		returnValue.set((short)0); // failure of this function should return null	
				tempTime.freeInstance();
				return;
	        }else{
		        // get the hour value
				short hour = TIRDAT2.getTimeHourValue(tempTime, TIRDAT2.TF_HHMMSS);
				returnValue.set(hour);
				tempTime.freeInstance();
			}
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
