/*
 * Removes leading whitespace, as judged by Character.isWhitespace, from a mandatory string after
 * resetting the shared error data. For null, empty or trim-blank input it sets error 1000 with a
 * localized missing-parameter message and returns an empty string.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class TrimLeading
{

	public static final String TrimLeading(Object currentAB, IRuntimePStepContext currentPS, GlobData globData, String aTrim)
	{
		globData.getErrorData().setFunctionName("TrimLeading");
		globData.getErrorData().setErrorMessage("");
        globData.getErrorData().setErrorMessageNumber((short)0);

		if (aTrim == null || aTrim.length() == 0 || aTrim.trim().length() == 0)
		{
			globData.getErrorData().setErrorMessageNumber((short) 1000);
			globData.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globData.getStateData().dialect));
			return "";
		}

		int i = 0;
		for (; i < aTrim.length(); i++)
		{
			if (!Character.isWhitespace(aTrim.charAt(i)))
			{
				break;
			}
		}

		// i is the index of the first non-whitespace character: "  ab " gives i = 2 and returns
		// "ab " with the trailing space kept. A string made only of characters like U+2003, which
		// trim keeps but isWhitespace rejects, leaves i at the length and yields an empty string.
		return aTrim.substring(i);
	}
}
