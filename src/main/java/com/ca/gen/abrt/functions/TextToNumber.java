package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class TextToNumber
{

	public static final double TextToNumber(Object currentAB, IRuntimePStepContext currentPS, GlobData globData, String aText)
	{
		globData.getErrorData().setFunctionName("TextToNumber");
		globData.getErrorData().setErrorMessage("");
        globData.getErrorData().setErrorMessageNumber((short)0);

		if (aText == null || aText.length() == 0)
		{
			globData.getErrorData().setErrorMessageNumber((short) 700);
			globData.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globData.getStateData().dialect));
			return -1;
		}

		// copy the text so that original string is not modified
		StringBuffer workString = new StringBuffer("");

		// skip "," and " " characters while copying
		for (int idx = 0; idx < aText.length(); idx++)
		{
			if (aText.charAt(idx) != ',' && aText.charAt(idx) != ' ')
			{
				workString.append(aText.charAt(idx));
			}
		}

		// check for empty string which can occur if string contained
		// just ,'s and/or spaces
		if (workString.length() == 0)
		{
			globData.getErrorData().setErrorMessageNumber((short) 700);
			globData.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "MissingMandatoryParm", null, globData.getStateData().dialect));
			return -1;
		}

		// Move a trailing "+/-" to the front.

		char sign = workString.charAt(workString.length() - 1);
		if (sign == '+' || sign == '-')
		{
			workString.insert(0, sign);
			workString.deleteCharAt(workString.length() - 1);
		}

		// convert to number

		try
		{
			return Double.valueOf(workString.toString()).doubleValue();
		}
		catch (NumberFormatException nfe)
		{
			globData.getErrorData().setErrorMessageNumber((short) 700);
			String[] args = new String[1];
			args[0] = nfe.getMessage();
			globData.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "NumberFormatException", args,globData.getStateData().dialect));
		}

		return -1;
	}
}
