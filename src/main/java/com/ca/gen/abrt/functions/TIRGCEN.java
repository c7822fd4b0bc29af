package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRGCEN. See info in methods for more details.
 */
public final class TIRGCEN {
    
  /**
   * This builtin function enables a user interface command passed in as a varchar.
   * Enabled commands are represented as HTML anchor links. 
   * Produces <pre>[ENABLECOMMANDEN id='&lt;commandid&gt;']</pre> in the server directive section of the 
   * HTML.
   * @param opStepContext
   * @param pengineContext
   * @param eabProAppWork -The data object for the ActionBlock.
   * @param pCommandId LIST: E, I, Primitive Varchar(255), Varchar(255) MinLength=0, Attribute, Implied. The id 
   * of the command.
   */
  public static final void TIRGCEN(Object opStepContext, IRuntimePStepContext pengineContext,
    GlobData eabProAppWork, com.ca.gen.vwrt.types.StringAttr pCommandId) {

    eabProAppWork.getErrorData().setFunctionName("TIRGCEN");

    if (pCommandId == null) {
      pengineContext.enableCommand(null);
    } else {
      pengineContext.enableCommand(pCommandId.get());
    }
  }
  
  /**
   * This builtin function enables a user interface command passed in.
   * Enabled commands are represented as HTML anchor links. 
   * Produces <pre>[ENABLECOMMANDEN id='&lt;commandid&gt;']</pre> in the server directive section of the 
   * HTML.
   * 
   * @param opStepContext
   * @param pengineContext
   * @param eabProAppWork -The data object for the ActionBlock.
   * @param pCommandId -LIST: E, I, Primitive Char(*), Char MinLength=0, Attribute, Implied. The id of the 
   * command.
   */
  public static final  void TIRGCEN(Object opStepContext, IRuntimePStepContext pengineContext,
    GlobData eabProAppWork, com.ca.gen.vwrt.types.FixedStringAttr pCommandId) {

    eabProAppWork.getErrorData().setFunctionName("TIRGCEN");

    if (pCommandId == null) {
      pengineContext.enableCommand(null);
    } else {
      pengineContext.enableCommand(pCommandId.get());
    }
  }
}
