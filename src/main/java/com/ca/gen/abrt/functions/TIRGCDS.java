package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

/**
 * Subroutine TIRGCDS. See info in methods for more details.
 */
public final class TIRGCDS {
    
    /**
     * This builtin function disables user interface commands passed in as a varchar. 
     * Commands are prefixed with "CMD", even if GUI. 
     * Produces <pre>[DISABLECOMMANDDS]</pre> in the server directive section of the HTML.
     * 
     * @param opStepContext
     * @param pengineContext
     * @param eabProAppWork -The data object for the ActionBlock.
     * @param pCommandId -LIST: E, I, Primitive Varchar(255), Varchar(255) MinLength=0, Attribute, Implied. The id 
     * of the command.
     */
    public static final void TIRGCDS(Object opStepContext, IRuntimePStepContext pengineContext,
      GlobData eabProAppWork, com.ca.gen.vwrt.types.StringAttr pCommandId) {

      eabProAppWork.getErrorData().setFunctionName("TIRGCDS");

      // calls when the command id is a varchar not fixed
      if (pCommandId == null) {
        pengineContext.disableCommand(null);
      } else {
        pengineContext.disableCommand(pCommandId.get());
      }
    }
    
    /**
     * This builtin function disables user interface commands passed in.
     * Produces <pre>[DISABLECOMMANDDS]</pre> in the server directive section of the HTML.
     * 
     * @param opStepContext
     * @param pengineContext
     * @param eabProAppWork -The data object for the ActionBlock.
     * @param pCommandId -LIST: E, I, Primitive Char(*), Char MinLength=0, Attribute, Implied. The id of the 
     * command.
     */
    public static final void TIRGCDS(Object opStepContext, IRuntimePStepContext pengineContext,
      GlobData eabProAppWork, com.ca.gen.vwrt.types.FixedStringAttr pCommandId) {
      eabProAppWork.getErrorData().setFunctionName("TIRGCDS");

      if (pCommandId == null) {
        pengineContext.disableCommand(null);
      } else {
        pengineContext.disableCommand(pCommandId.get());
      }
    }
}
