package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Subroutine TIRFYEAR.
 * 
 * Builtin Function Name: YearBuiltin
 * Return Type: SMALLINT
 * Signature: (date)
 * Function that returns the year value of the input date.
 * This function returns the year value of the date in the data format of DATE.
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInpDt -LIST: E, I, Primitive DATE, DATE, Attribute, Implied. The input date.
 * @param pResult -LIST: E, R, Primitive SMALLINT, SMALLINT, Variable, Optional, RetVal. The year of the date.
 */
public final class TIRFYEAR {

  public static final void TIRFYEAR(Object opstepContext,
      IRuntimePStepContext pengineContext, GlobData eabProAppWork,
      int pInpDt,
      com.ca.gen.vwrt.types.ShortAttr pResult) {

    int year;

    eabProAppWork.getErrorData().setFunctionName("TIRFYEAR");
    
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
    
    // This is a pooled instance. It is freed right after the year is extracted, so the range-check
    // exit below does not free it.
    IntAttr inputDate = IntAttr.getInstance(pInpDt);
    
    // An invalid date gives error 137 and a result of 0.
    if (!TIRDAT2.validateDate(inputDate, TIRDAT2.DF_YYYYMMDD, null)) { 
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 137);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM137E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      pResult.set((short) 0);
      inputDate.freeInstance();
      return;
    }
    
    year = TIRDAT2.getDateYearValue(inputDate, TIRDAT2.DF_YYYYMMDD);
    inputDate.freeInstance();

    // This bound makes the smallint cast below exact. An out-of-range year is reported with the
    // same 137 as an invalid date.
    if (year < 0 || year > 9999) {  /* valid ranges allowed are 0 to 9999 */
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 137);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM137E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      pResult.set((short) 0);
      return;
    }
    
    pResult.set((short) year);
  }
}
