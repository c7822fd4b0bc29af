/*
 * Drops a given number of characters from the end of a string. The int version holds the logic,
 * and the double version truncates toward zero before delegating to it. Failures set the shared
 * error data and yield an empty string.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class RightRemove {
	public static final java.lang.String RightRemove(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			java.lang.String p_string, int p_length) {

		p_GlobData.getErrorData().setFunctionName("RightRemove");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		// A string of only blanks counts as missing, so "   " gives error 1000 instead of being
		// shortened.
		if (p_string == null || p_string.length() == 0
				|| p_string.trim().length() == 0) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 1000);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "MissingMandatoryParm", null,
							p_GlobData.getStateData().dialect));
			return "";
		}

		if (p_length >= 32768) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 503);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "InputValueTooLarge",
							new String[] { "32768" },
							p_GlobData.getStateData().dialect));
			return "";
		}

		if (p_length < 0) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 1001);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "InputLessThanZero", null,
							p_GlobData.getStateData().dialect));
			return "";
		} else if (p_length >= p_string.length()) {
			return "";
		} else {
			return p_string.substring(0, p_string.length() - p_length);
		}

	}

	public static final java.lang.String RightRemove(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			java.lang.String p_string, double p_length) {
		// The cast truncates, so 2.9 removes 2 characters, and -0.5 becomes 0 and passes the
		// negative check.
		return RightRemove(caller, PStepContext, p_GlobData, p_string,
				(int) p_length);
	}
}
