package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

/**
 * The TrimLength function returns as its result the exact length of the input string, less
 * any trailing whitespace.
 */
public final class TrimLength
{

	/**
	 * Trim trailing whitespace on string and return trimmed length
	 * @param aTrim	cannot be null, otherwise returns -1
	 * @return				trimmed length or -1 if argument not valid
	 */
	public static final int TrimLength(Object currentAB, IRuntimePStepContext currentPS, GlobData globData, String aTrim)
	{
		globData.getErrorData().setFunctionName("TrimLength");
		globData.getErrorData().setErrorMessage("");
        globData.getErrorData().setErrorMessageNumber((short)0);

		if (aTrim == null)
		{
			globData.getErrorData().setErrorMessageNumber((short) 1000);
			globData.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globData.getStateData().dialect));
			return -1;
		}

		// find trailing whitespace and remove it
		int j = aTrim.length() - 1;
		for (; j >= 0; j--)
		{
			if (!Character.isWhitespace(aTrim.charAt(j)))
			{
				break;
			}
		}
		return j + 1;
	}
}
