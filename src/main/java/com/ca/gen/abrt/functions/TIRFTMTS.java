package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Subroutine TIRFTMTS.
 * 
 * Builtin Function Name: TimeFromTimestampBuiltin
 * Return Type: TIME
 * Signature: (timestamp)
 * This builtin returns the Time value of the input TIMSTAMP.
 * 
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInpTs_TIMESTAMP -LIST: E, I, Primitive TIMESTAMP, TIMESTAMP, Attribute, Implied. The input timestamp
 * @param pResult -LIST: E, R, Primitive TIME, TIME, Variable, Optional, RetVal. The resulting time value
 */
public final class TIRFTMTS {

  public static final void TIRFTMTS(Object opstepContext,
    IRuntimePStepContext pengineContext, GlobData eabProAppWork,
    String pInpTs_TIMESTAMP,
    com.ca.gen.vwrt.types.TimeAttr pResult) {
    
    eabProAppWork.getErrorData().setFunctionName("TIRFTMTS");
    
    if (pResult == null || pInpTs_TIMESTAMP == null) {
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
    // Both instances are pooled and must be freed on every path.
    IntAttr timeIA = IntAttr.getInstance();
    StringAttr timestamp = StringAttr.getInstance(pInpTs_TIMESTAMP);
    // The return value is not used. An unusable timestamp is caught by the validateTime check that
    // follows and reported as 141.
    TIRDAT2.getTimestampTimeValue(timestamp, timeIA, TIRDAT2.TF_HHMMSS);
    // The timestamp copy is freed at once because only the extracted time is needed from here on.
    timestamp.freeInstance();
    if (!TIRDAT2.validateTime(timeIA, TIRDAT2.TF_HHMMSS, null)) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 141);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM141E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      // On failure the result is 0 and the time instance is freed before leaving.
      pResult.set(0);
      timeIA.freeInstance();
    } else {
      pResult.set(timeIA.get());
      timeIA.freeInstance();
    }

  }
}
