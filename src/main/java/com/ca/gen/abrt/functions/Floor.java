package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class Floor {

	/**
	 * @return double return value, the largest integral value not greater than the input.
	 * {@link GlobData#getErrorData() errorData}
	 */
	public static final double Floor(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		double fNormalInput) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("Floor");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);

		return Math.floor(fNormalInput);

	}
}
