package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Returns the day number of a given date.<br>
 * Function returnTime= TIRFDAYS(dateValue)
 * @dateValue  Date value
 * @returnTime Integer value. 
 */
final public class TIRFDAYS{

    /**
     * Writes the day number of a YYYYMMDD date, counting 00010101 as day 1. Unlike TIRFDAY there
     * is no zero-date shortcut, so zero goes through validation.
     */
    public static final void TIRFDAYS(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, IntAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDAYS");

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
		if(!TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)137);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM137E",null,globData.getStateData().dialect));
			returnValue.set(0); // failure of this function should return null	
			tempDate.freeInstance();
			return;
		}

		tempDate.freeInstance();

		//get the number of days
		//Calculate Julian day number from the Gregorian date,
		//then subtract the offset so that 0001-01-01 is day 1

		int julianOffset = 1721425;
		int year = parmDateValue / 10000;
		int month = parmDateValue / 100 % 100;
		int day = parmDateValue % 100;
        // March becomes month 0 and January and February move to the end of the previous year, so
        // a leap day is always the last day of the shifted year and the month term needs no leap
        // correction.
        if(month>2) {
        	month -= 3;
        } else {
        	month += 9;
        	year--;
        }
        int century = year / 100;

		// Example 00010101: month 1 becomes 10, year becomes 0, century 0; (153*10+2)/5 = 306, and
		// 306 + 1 + 1721119 - 1721425 = 1. Every division truncates.
		returnValue.set(146097 * century / 4 + 1461 * (year - 100 * century) / 4
				+ (153 * month + 2) / 5 + day + 1721119 - julianOffset);	
	
    }
}
