package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRFSSTR. See info in methods for more details.
 */
public final class TIRFSSTR {
  
  /**
   * Builtin Function Name: SubstringBuiltin
   *    Return Type: VARCHAR(255)
   *    Signature: (char,smallint,char,smallint)
   * Construct a substring of the source string provided.
   * 
   * @param opstepContext -The PStep context object for the PStep.
   * @param pengineContext -The PEngine context object.
   * @param eabProAppWork -The data object for the ActionBlock.
   * @param pSourceStr -LIST: E, I, Primitive VARCHAR(255), VARCHAR(255) MinLength=0, Attribute, Implied. The 
   * source string.
   * @param pInitialOffsetSp -LIST: E, I, Primitive Smallint, Attribute, Optional. The initial offset position.
   * @param pLengthSp -LIST: E, I, Primitive Smallint, Attribute, Optional. The length of the substring to extract
   * @param pResult -LIST: E, R, Primitive VARCHAR(255), Variable, Optional, RetVal. The resulting string
   * extracted.
   */
  public static final void TIRFSSTR(Object opstepContext,
    IRuntimePStepContext pengineContext, GlobData eabProAppWork,
    String pSourceStr, char pInitialOffsetSp_sp,
    short pInitialOffsetSp, char pLengthSp_sp,
    short pLengthSp, com.ca.gen.vwrt.types.StringAttr pResult) {
    
    // The function name is recorded first so that any error set below, including the null-input
    // error, is attributed to TIRFSSTR.
    eabProAppWork.getErrorData().setFunctionName("TIRFSSTR");
    
    // null values of inputs are treated as errors.
    if (pResult == null || pSourceStr == null) {
      eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
      eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
      eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
      eabProAppWork.getErrorData().setErrorMessage(
          com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
              "TIRM130E", //$NON-NLS-1$
              null, eabProAppWork.getStateData().dialect));
      if (pResult != null) {
        pResult.set(""); //$NON-NLS-1$
      }
      return;
    }

    int startIndex = 0;
    int endIndex = 0;
    
    int length;
    int start;
    
    String source = pSourceStr;
    
    start = 0;
    if (pInitialOffsetSp_sp == 'Y') {
      // The offset is 1-based. Offset 3 becomes index 2; without the indicator, extraction starts
      // at the first character.
      start = pInitialOffsetSp - 1;
    }
    
    // An offset of 0 or less also starts at the first character rather than failing.
    if (start < 0) {
      start = 0;
    }
    startIndex = start;

    // A supplied length is taken as given and may be negative; it is clamped to 0 below.
    if (pLengthSp_sp == 'Y') {
      length = pLengthSp;
    } else {
      // Without a length, the substring runs to the end of the source.
      endIndex = source.length(); 
      length = endIndex - startIndex;
    }
    
    if (length < 0) {
      length = 0;
    }
    endIndex = startIndex + length;
    
    String output = ""; //$NON-NLS-1$

    // A zero length or a start beyond the source gives an empty result with no error. For "ABCDE"
    // with offset 2 and length 10, the end of 11 is clipped to 5, giving "BCDE".
    if (length != 0 && (0 + start) < source.length()) { 
      if (endIndex > source.length()) {
        endIndex = source.length();
      }
      try {
        output = source.substring(startIndex, endIndex);
      } catch (IndexOutOfBoundsException iobe) {
        // return blank string and set appropriate error data
        eabProAppWork.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
        eabProAppWork.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
        eabProAppWork.getErrorData().setErrorMessageNumber((short) 130);
        eabProAppWork.getErrorData().setErrorMessage(
            com.ca.gen.csu.resource.MessageBundle.getMessage("abrt", //$NON-NLS-1$
                "TIRM130E", //$NON-NLS-1$
                null, eabProAppWork.getStateData().dialect));
        if (pResult != null) {
          pResult.set(""); //$NON-NLS-1$
        }
        return;
        
      }
    }
    // The output is still "" when nothing was selected.
    pResult.set(output);
  }
}
