package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * Subroutine TIRFTMEC.
 * 
 * Builtin Function Name: FormatTimeStringBuiltin
 * Return Type: TIME
 * Signature: (char(*))
 * The function validates and formats the input string as a time.
 * 
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInpStr -LIST: E, I, Primitive CHAR(*), CHAR MinLength=0, Attribute, Implied. The string to be validated
 * and converted
 * @param pResult -LIST: E, R, Primitive TIME, TIME, Variable, Optional, RetVal. The resulting time value.
 */
public final class TIRFTMEC {

  public static final void TIRFTMEC(Object opstepContext,
      IRuntimePStepContext pengineContext, GlobData eabProAppWork,
      String pInpStr, com.ca.gen.vwrt.types.TimeAttr pResult) {
    
    eabProAppWork.getErrorData().setFunctionName("TIRFTMEC");

    // A null input records error 130 and sets the result to 0 when a result object exists.
    if (pResult == null || pInpStr == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      if (pResult != null) {
        pResult.set(0);
      }    
      return;
    }
    int msgNumber;
    // This is a pooled instance that both branches below free.
    IntAttr timeIA = IntAttr.getInstance();
    // parseTime returns 0 on success; otherwise it returns the message number, which also forms
    // the message key, e.g. 141 gives "TIRM141E".
    msgNumber = TIRDAT2.parseTime(pInpStr, timeIA, TIRDAT2.TF_HHMMSS);
    if (msgNumber != 0) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short)msgNumber);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM" + msgNumber + "E", //$NON-NLS-1$ //$NON-NLS-2$
              null, eabProAppWork.getStateData().dialect));
      // On a parse failure the result is 0, not a partial time.
      pResult.set(0);
      timeIA.freeInstance();
    } else {
      pResult.set(timeIA.get());
      timeIA.freeInstance();
    }
  }
}
