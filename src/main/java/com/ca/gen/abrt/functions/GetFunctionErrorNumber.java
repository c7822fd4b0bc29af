package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class GetFunctionErrorNumber{

	/**
	 * When an error occurs in one of the LIBRARY functions, this gets the
	 * specific error number.
	 */
	public static final int GetFunctionErrorNumber(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData) {

		return globData.getErrorData().getErrorMessageNumber();
	}
}
