package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRFTNUM.
 * 
 * Builtin Function Name: TimeToNumBuiltin
 * Return Type: INTEGER
 * Signature: (time)
 * The function provides the value of the input integer
 * 
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInpInt -LIST: E, I, Primitive TIME, TIME, Attribute, Implied. The input integer
 * @param pResult -LIST: E, R, Primitive INTEGER, INTEGER, Variable, Optional, RetVal. The resulting integer
 */
public final class TIRFTNUM {

  public static final void TIRFTNUM(Object opstepContext,
      IRuntimePStepContext pengineContext, GlobData eabProAppWork,
      int pInpInt,
      com.ca.gen.vwrt.types.IntAttr pResult) {

    eabProAppWork.getErrorData().setFunctionName("TIRFTNUM");
    
    // With no result object there is nothing to write, so only error 130 is recorded.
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
    
    // The time value is copied to the integer unchanged. There is no validation here, so whatever
    // integer holds the time passes straight through.
    pResult.set(pInpInt);
  }
}
