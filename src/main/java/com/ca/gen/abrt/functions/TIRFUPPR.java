package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.exits.common.UpperCaseExit;

/**
 * Builtin Function Name: UpperCaseBuiltin
 *    Return Type: VARCHAR(255)
 *    Signature: (varchar(*))
 * This builtin function converts all lowercase characters in an input string to uppercase
 * and outputs the result in a varchar field.
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInStr -LIST: E, I, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Attribute, Implied. The input 
 *        string.
 * @param pOutStr -LIST: E, R, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Variable, Optional, RetVal. The 
 *        uppercase string.
 */
public final class TIRFUPPR {

  /**
   * TIRFUPPR.
   * @param opstepContext the general Builtin context
   * @param pengineContext the PEngine calling context
   * @param eabProAppWork the server global data
   * @param pInStr the input string
   * @param pOutStr the output string
   */
  public final static void TIRFUPPR(Object opstepContext, IRuntimePStepContext pengineContext,
    GlobData eabProAppWork, String pInStr, com.ca.gen.vwrt.types.StringAttr pOutStr) {
    eabProAppWork.getErrorData().setFunctionName("TIRFUPPR");

    // Either null records error 130. An existing output is set to "" so it does not keep a stale
    // value.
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

    // The conversion is delegated to UpperCaseExit.upperCase, so the case mapping follows that
    // exit and not any rule in this class.
    pOutStr.set(UpperCaseExit.upperCase(pInStr));
  }
}
