package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

public final class GenHash {

	public static final int HASH_ROTALG = 1;

	private static long HashRotAlg(String key) {
		long lResult = 0L;
		for (int j = 0; j < key.length(); j++) {
			lResult += key.charAt(j);
			lResult = (lResult + (lResult << 10)) & 0xffffffffL;
			lResult = (lResult ^ (lResult >> 6)) & 0xffffffffL;
		}

		lResult = (lResult + (lResult << 3)) & 0xffffffffL;
		lResult = (lResult ^ (lResult >> 11)) & 0xffffffffL;
		lResult = (lResult + (lResult << 15)) & 0xffffffffL;

		return lResult;
	}

	/*******************************************************************
	 * Function to generate a hash code key for the string in
	 * cInputKey based on the algorithm defined by nAlgorithmCode.
	 * Unknown algorithm codes return 0.
	 *
	 * @param agentPart
	 * @param stepContext
	 * @param globData
	 * @param nAlgorithmCode  1 = One at a Time Rotating (32bit)
	 * @param cInputKey
	 ********************************************************************/
	public static final long GenHash(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		int nAlgorithmCode,
		String cInputKey) {

		// Set the function name, clear the function error message and error number
		if (globData != null) {
			globData.getErrorData().setFunctionName("GenHash");

			//set default return code to Success
			globData.getErrorData().setErrorMessage("");
			globData.getErrorData().setErrorMessageNumber((short) 0);
		}

		long nReturnCode = 0;

		// Check for null or empty key
		if (cInputKey == null || cInputKey.length() == 0) {
			if (globData != null) {
				globData.getErrorData().setErrorMessageNumber((short) 900);
				globData.getErrorData().setErrorMessage(
						MessageBundle.getMessage(
								"abrt",
								"Input Key is Null",
								null,
								globData.getStateData().dialect));
			}
			return nReturnCode;
		}

		switch (nAlgorithmCode) {
            case HASH_ROTALG :
                nReturnCode = HashRotAlg(cInputKey);
                break;
            default :
                break;
		}

		return nReturnCode;
	}
}
