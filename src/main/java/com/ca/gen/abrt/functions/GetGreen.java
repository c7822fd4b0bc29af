package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

import java.awt.Color;

public final class GetGreen {

	/**
	 * @return Returns the green component from the int value of a colour.
	 */
	public static final int GetGreen(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		int iNormalInput) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("GetGreen");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);

		if ((iNormalInput < 0) || (iNormalInput > 16777215)) {
			globData.getErrorData().setErrorMessageNumber((short) 100);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"RGBValueOutOfRange",
							new String[]{"0", "16777215"},
							globData.getStateData().dialect));
			return -1;
		}

		Color c = new Color(iNormalInput);

		return c.getGreen();
	}

	// if input is actually a double, truncate it to an int
	public static final int GetGreen(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		double fNormalInput) {
		return GetGreen(agentPart, stepContext, globData, (int) fNormalInput);
	}
}
