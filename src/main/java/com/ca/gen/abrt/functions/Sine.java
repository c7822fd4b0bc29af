/*
 * Returns the sine of an angle in radians through Math.sin, after clearing the shared error data;
 * no input is rejected, so NaN or infinity yields NaN.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class Sine {
	public static final double Sine(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			double p_start_angle) {

		p_GlobData.getErrorData().setFunctionName("Sine");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		return Math.sin(p_start_angle);

	}
}
