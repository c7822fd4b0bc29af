/*
 * Clears the shared error message and number, records the function name, and returns Math.tan of
 * the angle, taken in radians.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class Tangent
{
	public static final double Tangent(Object currentAB, IRuntimePStepContext currentPS, GlobData globData, double angle)
	{
		globData.getErrorData().setFunctionName("Tangent");
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);
		return Math.tan(angle);
	}
}
