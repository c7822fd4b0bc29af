package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRFTRIM. See info in methods for more details.
 */
public final class TIRFTRIM {
    
  /**
   * Builtin Function Name: RightTrimBuiltin
   *    Return Type: VARCHAR(255)
   *    Signature: (varchar(*))
   * This builtin function trims spaces from the right of an input string 
   * and outputs the result in a varchar field.
   * 
   * @param opStepContext -The PStep context object for the PStep.
   * @param piRunPstepContext -The PEngine context object.
   * @param eabProAppWork -The data object for the ActionBlock.
   * @param pInStr -LIST: E, I, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Attribute, Implied. The base string.
   * @param pOutStr -LIST: E, R, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Variable, Implied, RetVal. The 
   *        trimmed result.
   */
  public final static void TIRFTRIM(Object opStepContext, IRuntimePStepContext piRunPstepContext,
    GlobData eabProAppWork, String pInStr, com.ca.gen.vwrt.types.StringAttr pOutStr) {

    // This overwrites the function name. Callers such as TIRFVRFY restore their own name
    // afterwards.
    eabProAppWork.getErrorData().setFunctionName("TIRFTRIM");
    int length;
    
    if (pOutStr == null || pInStr == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      if (pOutStr != null) {
        pOutStr.set(""); //$NON-NLS-1$
      }
      return;
    }
    
    // Scans back from the end. Character.isSpaceChar matches Unicode space separators but not tab
    // or newline. "AB  " gives "AB", all spaces give "", and leading spaces are kept.
    for (length = pInStr.length(); length > 0
        && Character.isSpaceChar(pInStr.charAt(length - 1)); --length) {
    }
    // With length 0 this sets "", so an all-space input gives an empty result, not an error.
    pOutStr.set(pInStr.substring(0, length));
  }
}
