package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class GetFunctionErrorDescription {

	/**
	 * When an error occurs in one of the LIBRARY functions, this gets the
	 * specific error text, prefixed with the name of the function.
	 */
	public static final String GetFunctionErrorDescription(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData) {

		String errorLine = "";
		
		if (globData.getErrorData().getErrorMessageNumber() != 0) {
			errorLine = globData.getErrorData().getFunctionName() + ": " + globData.getErrorData().getErrorMessage();
		}

		return errorLine;
	}
}
