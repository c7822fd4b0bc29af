package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

import java.util.Random;

/**
 * Primitive function "RandomDoubleNumber". Returns a random double
 * number.
 * 
 */

public final class RandomDoubleNumber {

	// A generator used to create random doubles
	private static Random random = new Random();

	public static final double RandomDoubleNumber(Object vp, IRuntimePStepContext context, GlobData globals) {
		globals.getErrorData().setFunctionName("RandomDoubleNumber");
		globals.getErrorData().setErrorMessage("");
		globals.getErrorData().setErrorMessageNumber((short) 0);

		return random.nextDouble();
	}

}
