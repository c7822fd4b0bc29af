package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Subroutine TIRFVRFY.
 * 
 * Builtin Function Name: VerifyInclusionBuiltin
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
public final class TIRFVRFY {
  
  /**
   * Returns the 1-based position of the first source character absent from the list, after both
   * are right-trimmed. It returns 0 when every character is present.
   */
  public final static void TIRFVRFY(Object opstepContext,
      IRuntimePStepContext pengineContext, GlobData eabProAppWork,
      String pSrcStr, String pCharList,
      com.ca.gen.vwrt.types.ShortAttr pResult) {
    
    eabProAppWork.getErrorData().setFunctionName("TIRFVRFY");
    int lenSrcStr;
    int lenCharStr;
    
    if (pResult == null || pSrcStr == null || pCharList == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      if (pResult != null) {
        pResult.set((short) 0);
      }
      return;
    }
    
    lenSrcStr = pSrcStr.length();
    lenCharStr = pCharList.length();
    
    // If either string is empty, the result is 1.
    if (lenSrcStr != 0 && lenCharStr != 0) {
      StringAttr trimmedLeft = StringAttr.getInstance();
      StringAttr trimmedRight = StringAttr.getInstance();
      
      if (lenSrcStr != 0) {
        TIRFTRIM.TIRFTRIM(opstepContext, pengineContext,
          eabProAppWork, pSrcStr,
          trimmedLeft);
        // TIRFTRIM replaced the function name, so it is restored here. The switch is not cleared,
        // so an error already flagged in this ErrorData also ends the function here.
        if (eabProAppWork.getErrorData().getErrorEncounteredSW() == ErrorData.ERROR_FOUND_SW) {
          eabProAppWork.getErrorData().setFunctionName("TIRFVRFY");
          pResult.set((short) 0);
          return;
        }
      }
      
      if (lenCharStr != 0) {
        TIRFTRIM.TIRFTRIM(opstepContext, pengineContext,
          eabProAppWork, pCharList,
          trimmedRight);
        if (eabProAppWork.getErrorData().getErrorEncounteredSW() == ErrorData.ERROR_FOUND_SW) {
          eabProAppWork.getErrorData().setFunctionName("TIRFVRFY");
          pResult.set((short) 0);
          return;
        }
      }
      
      // This handles a source made only of spaces. A list with trailing spaces gives 0. For source
      // "  ", list "AB " gives 0, "AB" gives 1, and "A B" gives 0.
      if (trimmedLeft.get().length() == 0 && lenSrcStr != 0) {
        if (lenCharStr > 0 && lenCharStr != trimmedRight.get().length()) {
          pResult.set((short) 0);
          return;
        }
        if (trimmedRight.get().indexOf(' ') == -1) {
          pResult.set((short) 1);
          return;
        } else {
          pResult.set((short) 0);
          return;
        }
      }
      
      // The source's trailing spaces were trimmed and are never checked. Source "ABX" with list
      // "AB" gives 3.
      for (short count = 0; count < trimmedLeft.get().length(); count++) {
        if (trimmedRight.get().indexOf(trimmedLeft.get().charAt(count)) == -1) {
          pResult.set((short) (count + 1));
          return;
        }    
      }
      pResult.set((short) 0);
      return;
    }
    pResult.set((short) 1);
    return;
  }
}
