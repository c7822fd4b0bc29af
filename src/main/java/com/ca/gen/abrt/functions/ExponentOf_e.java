package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class ExponentOf_e {
	/**
	 * Function to return the exponent of e using the built-in Java function.
	 * Inputs greater than 40.0 are rejected with an error and -1.0 is returned.
	 * @return double return value - always double precision.
	 */
	public static final double ExponentOf_e(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		double fNormalInput) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("ExponentOf_e");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);

		if (fNormalInput > 40.0) {
			globData.getErrorData().setErrorMessageNumber((short) 503);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"InputValueTooLarge",
							new String[]{"40.0"},
							globData.getStateData().dialect));
			return -1.0;
		} else {
			return Math.exp(fNormalInput);
		}

	}
}
