/*
 * Parses a timestamp string into a timestamp attribute and reports failures through the
 * ActionBlock's shared error data. A null input or output records message 130 and resets the
 * output if it exists. Otherwise TIRDAT2.parseTimestamp fills a pooled StringAttr and returns a
 * message number, where zero means success.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRFTSC {
  
  public final static void TIRFTSC(Object opStepContext, IRuntimePStepContext piRunPstepContext,
    GlobData eabProAppWork, String pInTs, com.ca.gen.vwrt.types.TimestampAttr pOutTs) {

    eabProAppWork.getErrorData().setFunctionName("TIRFTSC");
    
    if (pOutTs == null || pInTs == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      if (pOutTs != null) {
        pOutTs.reset();
      }    
      return;
    }
    // The pooled StringAttr taken here is released with freeInstance on both the failure path and
    // the success path.
    StringAttr timestamp = StringAttr.getInstance();
    short msgNumber;
    msgNumber = TIRDAT2.parseTimestamp(pInTs, timestamp);
    if (msgNumber != 0) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber(msgNumber);
      // The message key is built from the returned code, so a nonzero code n looks up "TIRM" + n +
      // "E".
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM" + msgNumber + "E", //$NON-NLS-1$ //$NON-NLS-2$
              null, eabProAppWork.getStateData().dialect));
      // On a parse failure the output is reset, just as on the null-input path.
      pOutTs.reset();
      timestamp.freeInstance();
      return;
    }
    pOutTs.set(timestamp.get());
    timestamp.freeInstance();
  }

}
