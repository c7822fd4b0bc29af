package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

import java.util.Random;

/**
 * Primitive function "RandomLongNumber". Returns a random int
 * number.
 * 
 */

public final class RandomLongNumber {

	// A generator used to create random ints
	private static Random random = new Random();

	public static final int RandomLongNumber(Object vp, IRuntimePStepContext context, GlobData globals) {
		globals.getErrorData().setFunctionName("RandomLongNumber");
		globals.getErrorData().setErrorMessage("");
		globals.getErrorData().setErrorMessageNumber((short) 0);

		return random.nextInt();
	}

}
