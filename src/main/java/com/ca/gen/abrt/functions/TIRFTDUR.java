package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Subroutine TIRFTDUR.
 * 
 * Builtin Function Name: TimeDurationBuiltin
 * Return Type: TIME
 * Signature: (time,char,integer,char,integer,char,integer)
 * This function adds a (day, hour, minute) duration to the specified time.
 * 
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInpTm -LIST: E, I, Primitive TIME, TIME, Attribute, Implied. The input time. 
 * @param pDaysSp -LIST: E, I, Primitive Char, Flag, Attribute, Optional. Indicator for days. 
 * @param pDays -LIST: E, I, Primitive Integer, INTEGER, Attribute, Optional. Days duration value to be added. 
 * @param pHoursSp -LIST: E, I, Primitive Char, Flag, Attribute, Optional. Indicator for hours. 
 * @param pHours -LIST: E, I, Primitive Integer, INTEGER, Attribute, Optional. Hours duration value to be added. 
 * @param pMinsSp -LIST: E, I, Primitive Char, Flag, Attribute, Optional. Indicator for minutes. 
 * @param pMins -LIST: E, I, Primitive Integer, INTEGER, Attribute, Optional. Minutes duration value to be added. 
 * @param pValidate -LIST: E, I, Primitive Boolean, Attribute, Optional. Flag indicating whether to skip the
 * validation of the time or not.
 * @param pResult -LIST: E, R, Primitive TIME, TIME, Variable, Optional, RetVal. The resulting time value.
 */
public final class TIRFTDUR {
  
  public static final void TIRFTDUR(Object opstepContext,
      IRuntimePStepContext pengineContext, GlobData eabProAppWork,
      int pInpTm, char pDaysSp_sp,
      int pDays, char pHoursSp_sp,
      int pHours, char pMinsSp_sp,
      int pMins, boolean pValidate,
      com.ca.gen.vwrt.types.TimeAttr pResult) {
    
    eabProAppWork.getErrorData().setFunctionName("TIRFTDUR");
    
    // With no result object there is nothing to write, so only the error data is set.
    if (pResult == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      return;
    }
  
    // If all Separately indicated values are set to No in the calling command, return an error.
    if (pDaysSp_sp == 'N' && pHoursSp_sp == 'N' && pMinsSp_sp == 'N') {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      return;
    }

    // If any of the separately indicated values are set to No in the calling command, 
    // make sure that they will not be used in the calculations.

    if (pDaysSp_sp != 'Y') { 
      // Any indicator other than 'Y' zeroes its value, not only 'N'. A value such as ' ' passes
      // the all-'N' check above and still contributes nothing.
      pDays = 0;
    }
    if (pHoursSp_sp != 'Y') {
      pHours = 0;
    }
    if (pMinsSp_sp != 'Y') {
      pMins = 0;
    }
    
    // This is a pooled instance. Every return below frees it, so a new exit path must do the same.
    IntAttr inputTime = IntAttr.getInstance(pInpTm);
    
    // Validation runs only when pValidate is false; true skips both checks. On either failure,
    // pResult is left untouched rather than zeroed.
    if (!pValidate) {
      // The input is checked before the increment so a bad input time is reported as 141 and not
      // masked by the arithmetic.
      if (!TIRDAT2.validateTime(inputTime, TIRDAT2.TF_HHMMSS, null)) {
        eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
        eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
        eabProAppWork.getErrorData().setErrorMessageNumber((short) 141);
        eabProAppWork.getErrorData().setErrorMessage(
            com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
                "TIRM141E", //$NON-NLS-1$
                null, eabProAppWork.getStateData().dialect));
        inputTime.freeInstance();
        return;
      }
    }

    // The sum is read back from inputTime, so the duration is applied to that instance.
    TIRDAT2.incrementTime(inputTime, TIRDAT2.TF_HHMMSS, pDays, pHours, pMins);
    
    if (!pValidate) {
      // The result is checked again after the increment.
      if (!TIRDAT2.validateTime(inputTime, TIRDAT2.TF_HHMMSS, null)) {
        eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
        eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
        eabProAppWork.getErrorData().setErrorMessageNumber((short) 141);
        eabProAppWork.getErrorData().setErrorMessage(
            com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
                "TIRM141E", //$NON-NLS-1$
                null, eabProAppWork.getStateData().dialect));
        inputTime.freeInstance();
        return;
      }
    }

    pResult.set(inputTime.get());
    
    inputTime.freeInstance();
  }

}
