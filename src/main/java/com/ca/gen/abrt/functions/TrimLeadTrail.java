/*
 * Strips leading and trailing whitespace, as judged by Character.isWhitespace, from a mandatory
 * string after resetting the shared error data. For null, empty or trim-blank input it sets error
 * 1000 with a localized missing-parameter message and returns an empty string.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class TrimLeadTrail
{

	public static final String TrimLeadTrail(Object currentAB, IRuntimePStepContext currentPS, GlobData globData, String aTrim)
	{
		globData.getErrorData().setFunctionName("TrimLeadTrail");
		globData.getErrorData().setErrorMessage("");
        globData.getErrorData().setErrorMessageNumber((short)0);

		if (aTrim == null || aTrim.length() == 0 || aTrim.trim().length() == 0)
		{
			globData.getErrorData().setErrorMessageNumber((short) 1000);
			globData.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globData.getStateData().dialect));
			return "";
		}

		// find leading white space
		int i = 0;
		for (; i < aTrim.length(); i++)
		{
			if (!Character.isWhitespace(aTrim.charAt(i)))
			{
				break;
			}
		}
		// remove leading white space
		aTrim = aTrim.substring(i);
		//find trailing whitespace and remove it
		int j = aTrim.length() - 1;
		for (; j >= 0; j--)
		{
			if (!Character.isWhitespace(aTrim.charAt(j)))
			{
				break;
			}
		}
		// j stops on the last non-whitespace character, so j + 1 is the exclusive end: "ab " gives
		// j = 1 and returns "ab". If every character is whitespace to Character.isWhitespace but
		// not to trim, such as U+2003, j reaches -1 and the result is empty.
		return aTrim.substring(0, j + 1);
	}
}
