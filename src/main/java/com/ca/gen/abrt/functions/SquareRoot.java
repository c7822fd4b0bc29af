/*
 * Returns the square root through Math.sqrt. A negative input sets error 502 with the
 * InputLessThanZero message and returns -2.0, a value Math.sqrt never produces, so callers can
 * tell the two outcomes apart.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class SquareRoot {
	public static final double SquareRoot(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			double p_input) {

		p_GlobData.getErrorData().setFunctionName("SquareRoot");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		if (p_input < 0) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 502);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "InputLessThanZero", null,
							p_GlobData.getStateData().dialect));
			return -2.0;
		} else {
			return Math.sqrt(p_input);
		}


	}
}
