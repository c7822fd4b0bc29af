package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * This class represents the TIRFCHR function.  It takes a double and returns a StringAttr
 * holding the integer part of its absolute value, zero filled to at least 15 characters.
 * 
 */

public final class TIRFCHR {
  
	public static final void TIRFCHR( // NO_UCD
			Object callStack, // NO_UCD
			IRuntimePStepContext callStmt, // NO_UCD
			GlobData globData, // NO_UCD
			double lNumeric, // NO_UCD
			StringAttr cicRetVal) { // NO_UCD
		globData.getErrorData().setFunctionName("TIRFCHR");
    
		if (cicRetVal == null) {
			globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globData.getErrorData().setErrorMessageNumber((short) 130);
			globData.getErrorData().setErrorMessage(MessageBundle
							.getMessage(
									"abrt",
									"TIRM130E",
									null,
									globData
											.getStateData().dialect));
			return;
		}

		// Only the magnitude's integer part is kept, so -12.7 gives "000000000000012". Longer
		// values are not cut to 15 characters. NaN becomes 0 and out-of-range values saturate to
		// the long limits.
		String tmp = Long.toString((long) Math.floor(Math.abs(lNumeric)));
		while (tmp.length() < 15) {
			tmp = "0" + tmp;
		}

		cicRetVal.set(tmp);
	}
}
