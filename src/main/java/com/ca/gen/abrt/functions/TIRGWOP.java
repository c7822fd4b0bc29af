/*
 * Opens a window by passing the location string, held in a StringAttr or FixedStringAttr, to the
 * step context's openWindow after recording the function name in the global error data; both
 * overloads behave the same.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.FixedStringAttr;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRGWOP {

	public static final void TIRGWOP(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			StringAttr inLocation
			) {
		globaldata.getErrorData().setFunctionName("TIRGWOP");
		// A null wrapper is passed on as a null location.
		if(inLocation==null)
			context.openWindow(null);
		else
			context.openWindow(inLocation.get());
	}

	public static final void TIRGWOP(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			FixedStringAttr inLocation
			) {
		globaldata.getErrorData().setFunctionName("TIRGWOP");
		if(inLocation==null)
			context.openWindow(null);
		else
			context.openWindow(inLocation.get());
	}
}
