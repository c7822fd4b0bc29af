package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.ShortAttr;

/**
 * Gets the index of the first occurrence of the search string.  
 * Returns a one-based index (0 means not found).
 */
public final class TIRFINDB
{
    public static final void TIRFINDB(
        Object target,
        IRuntimePStepContext runContext,
        GlobData globData,
        String text,
        String search,
        ShortAttr index)
    {
        TIRFINDX.TIRFINDX(
            target,
            runContext,
            globData,
            text,
            search,
            index);
        
        // Change the function name to that expected for this function.
        globData.getErrorData().setFunctionName("TIRFINDB");
    }
}
