package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * This class represents the TIRFCCAT function.  It takes two strings and returns the concatenation
 * of the strings.
 * 
 */

public final class TIRFCCAT {

	public static final void TIRFCCAT( // NO_UCD
			Object callStack, // NO_UCD
			IRuntimePStepContext callStmt, // NO_UCD
			GlobData globData, // NO_UCD
			String str1, // NO_UCD
			String str2, // NO_UCD
			StringAttr cicRetVal) { // NO_UCD
		// Set first so that any error recorded below names this function.
		globData.getErrorData().setFunctionName("TIRFCCAT");

		// Any null argument records error 130. The result is cleared to an empty string when it
		// exists; otherwise the call does nothing else.
		if (cicRetVal == null || str1 == null || str2 == null) {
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

			if (cicRetVal != null) {
				cicRetVal.set("");
			}

			return;
		}
		cicRetVal.set(str1 + str2);
	}
}
