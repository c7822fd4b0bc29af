package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class PiMultiplier {
	/**
	 * This is block PiMultiplier, which multiplies its first arg.
     * by PI raised to the power of its second argument.
     *
     * @param numToMult  
     *   Value to be multiplied
     *
     * @param exponent
     *   Exponent to be raised to
	 */
	public static final double PiMultiplier (
		Object		vp,
		IRuntimePStepContext context,
		GlobData	globals,
		double   	numToMult,
		double   	exponent) {

		final double pi  = 3.14159265358979323846;
		
	    globals.getErrorData().setFunctionName("PiMultiplier");
	    globals.getErrorData().setErrorMessage("");
	    globals.getErrorData().setErrorMessageNumber((short) 0);
		
		return numToMult * Math.pow(pi, exponent);
		
	}
}
