/*
 * Passes a location string, held in a StringAttr or FixedStringAttr, to the step context's
 * unmarkCommand after recording the function name in the global error data; both overloads behave
 * the same.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.FixedStringAttr;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRGCUM {

	public static final void TIRGCUM(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			StringAttr inLocation
			) {
		globaldata.getErrorData().setFunctionName("TIRGCUM");
		// A null wrapper is forwarded as a null location instead of being dereferenced.
		if(inLocation==null)
			context.unmarkCommand(null);
		else
			context.unmarkCommand(inLocation.get());
	}

	public static final void TIRGCUM(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			FixedStringAttr inLocation
			) {
		globaldata.getErrorData().setFunctionName("TIRGCUM");
		if(inLocation==null)
			context.unmarkCommand(null);
		else
			context.unmarkCommand(inLocation.get());
	}
}
