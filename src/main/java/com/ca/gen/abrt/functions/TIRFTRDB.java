package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Builtin Function Name: RightTrim9ByteBuiltin
 *    Return Type: VARCHAR(255)
 *    Signature: (varchar(*))
 * This builtin function trims spaces from the right of an input string 
 * and outputs the result in a varchar field.
 * @param opStepContext -The PStep context object for the PStep.
 * @param piRunPstepContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pInStr -LIST: E, I, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Attribute, Implied. The base string.
 * @param pOutStr -LIST: E, R, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Variable, Implied, RetVal. The 
 *        trimmed result.
 */
public final class TIRFTRDB {
  
  public static final void TIRFTRDB(Object opStepContext,
    IRuntimePStepContext piRunPstepContext, GlobData eabProAppWork,
    String pInStr, com.ca.gen.vwrt.types.StringAttr pOutStr) {

    TIRFTRIM.TIRFTRIM(opStepContext, piRunPstepContext, eabProAppWork, pInStr, pOutStr);
    eabProAppWork.getErrorData().setFunctionName("TIRFTRDB");

  }
}
