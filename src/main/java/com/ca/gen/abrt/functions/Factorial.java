package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class Factorial {
	
	/**
	 * Function to produce factorials for inputs from 0 to 25.
	 * An input of 0 returns 0; inputs out of range return -2.
	 * @return double return value.
	 */
	public static final double Factorial(
			Object agentPart,
			IRuntimePStepContext stepContext,
			GlobData globData,
			int iNormalInput) {

			// Set the function name, clear the function error message and error number
			globData.getErrorData().setFunctionName("Factorial");

			//set default return code to Success
			globData.getErrorData().setErrorMessage("");
			globData.getErrorData().setErrorMessageNumber((short) 0);

			if ((iNormalInput < 0) || (iNormalInput > 25)) {
				globData.getErrorData().setErrorMessageNumber((short) 502);
				globData.getErrorData().setErrorMessage(
						MessageBundle.getMessage(
								"abrt",
								"InputOutOfRange",
								new String[]{"0", "25"},
								globData.getStateData().dialect));
				return -2;
			} else if (iNormalInput == 0) {
				return 0;
			} else {
			
				double returnVal = 1;
				for (int i = 2; i <= iNormalInput; i++) {
					returnVal = returnVal * i;
				}
				return returnVal;
			}

		}
	
	// if input is actually a double, truncate it to an int
	public static final double Factorial(
			Object agentPart,
			IRuntimePStepContext stepContext,
			GlobData globData,
			double fNormalInput) {
			return Factorial(agentPart, stepContext, globData, (int) fNormalInput);
	}
}
