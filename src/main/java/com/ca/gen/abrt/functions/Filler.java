package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class Filler {

	/**
	 * @return string Return value - the fill string repeated iCount times.
	 * {@link GlobData#getErrorData() errorData}
	 */
	public static final String Filler(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		String cFillChar,
		int iCount) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("Filler");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);

		if ((cFillChar == null || cFillChar.length() == 0)) {
			globData.getErrorData().setErrorMessageNumber((short) 1000);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"MissingMandatoryParm",
							null,
							globData.getStateData().dialect));
			return "";
		}

		if (iCount <= 0) {
			globData.getErrorData().setErrorMessageNumber((short) 506);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"InputIsZeroOrNegative",
							null,
							globData.getStateData().dialect));
			return "";
		}

		StringBuffer sBuffer = new StringBuffer("");

		for (int j = 0; j < iCount; j++) {
			sBuffer.append(cFillChar);
		}

		return sBuffer.toString();

	}

	// if input is actually a double, truncate it to an int
	public static final String Filler(
			Object agentPart,
			IRuntimePStepContext stepContext,
			GlobData globData,
			String cFillChar,
			double iCount) {
			return Filler(agentPart, stepContext, globData, cFillChar, (int) iCount);

	}
}
