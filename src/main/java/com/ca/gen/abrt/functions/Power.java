package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

/**
 * Primitive function "Power". Returns a mathematically applied
 * calculation of a base value base to the exponent power
 * 
 * Usage: Power (Base, power)
 * 
 * @param base
 *            the base value
 * @param power
 *            the power to raise the base value to
 * 
 */
public final class Power {
	public static final double Power(Object vp, IRuntimePStepContext context, GlobData globals, double base,
			double power) {
		globals.getErrorData().setFunctionName("Power");
		globals.getErrorData().setErrorMessage("");
		globals.getErrorData().setErrorMessageNumber((short) 0);

		// Check that there is a possibility of a Divide by zero
		if (base == 0 && power <= 0) {
			globals.getErrorData().setErrorMessageNumber((short) 504);
			globals.getErrorData().setErrorMessage(
					MessageBundle.getMessage("abrt", "PowerZeroNegative", null, globals.getStateData().dialect));
			return (-2);
		}

		// Check that negative number is not raised to non-integer value
		if (base < 0) {
			if (power != java.lang.Math.floor(power)) {
				globals.getErrorData().setErrorMessageNumber((short) 504);
				globals.getErrorData().setErrorMessage(
						MessageBundle.getMessage("abrt", "PowerNegativeNonintegral", null, globals.getStateData().dialect));
				return (-2);
			}
		}
		
		try {
			return Math.pow(base, power);
		} catch (ArithmeticException x){
			globals.getErrorData().setErrorMessageNumber((short) 504);
			globals.getErrorData().setErrorMessage(
					MessageBundle.getMessage("abrt", "ArithmeticException", new String[] { x.getMessage() }, globals.getStateData().dialect));
			return (-2);
		}
	}
}
