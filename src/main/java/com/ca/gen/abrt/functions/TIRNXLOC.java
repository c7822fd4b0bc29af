/*
 * Sets the next location by passing the string held in a StringAttr or FixedStringAttr to the step
 * context's setNextLocation after recording the function name in the global error data; both
 * overloads behave the same.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.FixedStringAttr;
import com.ca.gen.vwrt.types.StringAttr;

public final class TIRNXLOC {

	public static final void TIRNXLOC(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			StringAttr inLocation
			) {
		globaldata.getErrorData().setFunctionName("TIRNXLOC");
		// A null wrapper is forwarded as a null location, not dereferenced.
		if(inLocation==null)
			context.setNextLocation(null);
		else
			context.setNextLocation(inLocation.get());
	}

	public static final void TIRNXLOC(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			FixedStringAttr inLocation
			) {
		globaldata.getErrorData().setFunctionName("TIRNXLOC");
		if(inLocation==null)
			context.setNextLocation(null);
		else
			context.setNextLocation(inLocation.get());
	}
}
