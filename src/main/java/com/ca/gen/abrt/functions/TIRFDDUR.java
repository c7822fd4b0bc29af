/*
 * Adds a number of years, months and days to a YYYYMMDD date and stores the result in a DateAttr.
 * Each amount comes with an existence flag. The flags are checked first, then the date is
 * validated, shifted in place by TIRDAT2.incrementDate, and validated again. The caller can skip
 * both validations by passing datesVerifiedIndex as true. On every error path ErrorData is filled
 * in and returnValue is left as it was.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.DateAttr;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * <p>Function: TIRFDDUR Add Date Duration
 */

final public class TIRFDDUR{

    public static final void TIRFDDUR(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, 
                               char parm1Exists, int parmNumYears,
                               char parm2Exists, int parmNumMonths,
                               char parm3Exists, int parmNumDays,
                               boolean datesVerifiedIndex, DateAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDDUR");

        // null return value?
        if(returnValue == null){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }

		// Only the case where all three flags are exactly 'N' is rejected, and returnValue is not
		// touched here.
		if((parm1Exists == 'N') && 
		   (parm2Exists == 'N') &&
		   (parm3Exists == 'N')){
				// error all parameters are NULL
	            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
	    		globData.getErrorData().setErrorMessageNumber((short)130);
	    		globData.getErrorData().setErrorMessage(
	    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));
				return;
		}
		
		// Any flag other than 'Y' zeroes its amount, including values other than 'N' that escaped
		// the check above. For example, flags 'Y','N','Y' with amounts 1, 5, 10 add one year and
		// ten days, and the 5 is ignored.
		if(parm1Exists != 'Y'){
			parmNumYears = 0;
		}
		if(parm2Exists != 'Y'){
			parmNumMonths = 0;
		}
		if(parm3Exists != 'Y'){
			parmNumDays = 0;
		}
		
		// verify that date is formatted properly
		IntAttr tempDate = IntAttr.getInstance(parmDateValue);
		if(!datesVerifiedIndex && !TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)141);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM141E",null,globData.getStateData().dialect));
			tempDate.freeInstance();
			return; 
		}
		// increment the date
		TIRDAT2.incrementDate(tempDate, TIRDAT2.DF_YYYYMMDD, parmNumYears, parmNumMonths, parmNumDays);
		// The shifted date is checked again because the increment can move it to a value
		// validateDate rejects. The same message 141 is used as for a bad input date.
		if(!datesVerifiedIndex && !TIRDAT2.validateDate(tempDate, TIRDAT2.DF_YYYYMMDD, null)){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)141);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM141E",null,globData.getStateData().dialect));
			tempDate.freeInstance();
			return; 
		}
		returnValue.set(tempDate.get());
		tempDate.freeInstance();
    }

}
