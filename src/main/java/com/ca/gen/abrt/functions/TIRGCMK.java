package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRGCMK. See info in methods for more details.
 */
public final class TIRGCMK {
  
  /**
   * This builtin function marks the user interface commands that is passed in 
   * as a varchar and are implemented in the Page's Action View.
   * Produces <pre>[CMDRQCMD id = xxx]</pre> in the server directive section of the HTML.
   * 
   * @param opStepContext
   * @param pengineContext
   * @param eabProAppWork -The data object for the ActionBlock.
   * @param pCommandId Varchar(255), Varchar(255) MinLength=0, Attribute, Implied. The id of the command.
   */
  public static final void TIRGCMK(Object opStepContext, IRuntimePStepContext pengineContext,
    GlobData eabProAppWork, com.ca.gen.vwrt.types.StringAttr pCommandId) {

    eabProAppWork.getErrorData().setFunctionName("TIRGCMK");

    if (pCommandId == null) {
      pengineContext.markCommand(null);
    } else {
      pengineContext.markCommand(pCommandId.get());
    }
  }
  
  /**
   * This builtin function marks the user interface commands that is passed in and are implemented in the 
   * Page's Action View.
   * Produces <pre>[CMDRQCMD id = xxx]</pre> in the server directive section of the HTML.
   * 
   * @param opStepContext
   * @param pengineContext
   * @param eabProAppWork -The data object for the ActionBlock.
   * @param pCommandId -LIST: E, I, Primitive Char(*), Char MinLength=0, Attribute, Implied. The id of the command.
   */
  public static final void TIRGCMK(Object opStepContext, IRuntimePStepContext pengineContext,
    GlobData eabProAppWork, com.ca.gen.vwrt.types.FixedStringAttr pCommandId) {

    eabProAppWork.getErrorData().setFunctionName("TIRGCMK");
    
    if (pCommandId == null) {
      pengineContext.markCommand(null);
    } else {
      pengineContext.markCommand(pCommandId.get());
    }
  }
}
