package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * This class represents the TIRFCYYD function.  It converts an eight digit date
 * through TIRFCYYN and reports its own function name.
 * 
 */

public final class TIRFCYYD {

	public static final void TIRFCYYD( // NO_UCD
			Object callStack, // NO_UCD
			IRuntimePStepContext callStmt, // NO_UCD
			GlobData globData, // NO_UCD
			int date6_TIRF, // NO_UCD
			IntAttr cicRetVal) { // NO_UCD

		TIRFCYYN.TIRFCYYN(callStack, callStmt, globData, date6_TIRF, cicRetVal);
		globData.getErrorData().setFunctionName("TIRFCYYD");
	}
}
