/*
 * Converts a date to a number by copying the integer date value into an IntAttr unchanged. The
 * value is not validated, so any int, including 0, passes through. Only a null returnValue is
 * treated as an error, and it is recorded in ErrorData with message 130.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Function: TIRFDNUM DATE TO NUMBER CONVERSION 
 */

final public class TIRFDNUM{

    public static final void TIRFDNUM(Object functionKey, IRuntimePStepContext ipstepCtxt, 
                               GlobData globData,
                               int parmDateValue, IntAttr returnValue) {

        globData.getErrorData().setFunctionName("TIRFDNUM");

        // null return value?
        if(returnValue == null){
            globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
            globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
    		globData.getErrorData().setErrorMessageNumber((short)130);
    		globData.getErrorData().setErrorMessage(
    			MessageBundle.getMessage("abrt", "TIRM130E",null,globData.getStateData().dialect));

            return;
        }
		returnValue.set(parmDateValue);
    }
}
