package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRFSSDB {
    
    public static final void TIRFSSDB(
            Object caller, IRuntimePStepContext context, GlobData globalData,
            String source,
            char startSetFlag, short startSetCount,
            char endSetFlag, short endSetCount,
            StringAttr result) {

        /*
         * This service shares the TIRFSSTR implementation and only differs
         * in the function name recorded for error messages.
         */
        TIRFSSTR.TIRFSSTR(caller, context, globalData,
            source,
            startSetFlag, startSetCount,
            endSetFlag, endSetCount,
            result);
        
        globalData.getErrorData().setFunctionName("TIRFSSDB");
    }
}
