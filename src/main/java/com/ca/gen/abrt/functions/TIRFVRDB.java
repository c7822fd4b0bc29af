package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRFVRDB.
 * 
 * Builtin Function Name: VerifyInclusion9ByteBuiltin
 * Return Type: SMALLINT
 * Signature: (varchar,varchar)
 * Function that checks if all the char's in source string are available
 * in the character list.
 * This Function takes two string inputs and checks if any character in 
 * source string is not present in the character list pCharList
 * @param opstepContext -The PStep context object for the PStep.
 * @param pengineContext -The PEngine context object.
 * @param eabProAppWork -The data object for the ActionBlock.
 * @param pSrcStr -LIST: E, I, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Attribute, Implied. The source
 * string.
 * @param pCharList -LIST: E, I, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Attribute, Implied. 
 * The characters to be checked in source string.
 * @param pResult -LIST: E, R, Primitive SMALLINT, SMALLINT, Variable, Optional, RetVal. The position of 
 * character which is not available in the character list, 0 if every character is available in character list.
 */
public final class TIRFVRDB {

  public final static void TIRFVRDB(Object opstepContext,
      IRuntimePStepContext pengineContext, GlobData eabProAppWork,
      String pSrcStr, String pCharList,
      com.ca.gen.vwrt.types.ShortAttr pResult) {
    
    // This function is exactly the same as VerifyInclusionBuiltin
    
    TIRFVRFY.TIRFVRFY(opstepContext, pengineContext, eabProAppWork,
      pSrcStr, pCharList, pResult);

    eabProAppWork.getErrorData().setFunctionName("TIRFVRDB");

  }
}
