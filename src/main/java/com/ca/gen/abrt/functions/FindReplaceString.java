package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

/**
 * Replace a string with another string if found.
 */
public final class FindReplaceString {

	/**
	 * Try to find a certain string within an input string, and if it is found then
	 * replace it with another.  If it isn't found, then return the input string
	 * with trailing spaces removed.
	 * @param agentPart
	 * @param stepContext
	 * @param globData
	 * @param sOriginal The original string
	 * @param sFind The string to be changed
	 * @param sReplace The string to change it to
	 */
	public static final String FindReplaceString(
		Object agentPart,
		IRuntimePStepContext stepContext,
		GlobData globData,
		String sOriginal,
		String sFind,
		String sReplace) {

		// Set the function name, clear the function error message and error number
		globData.getErrorData().setFunctionName("FindReplaceString");

		//set default return code to Success
		globData.getErrorData().setErrorMessage("");
		globData.getErrorData().setErrorMessageNumber((short) 0);

		// Check for null strings
		if (sOriginal == null || sFind == null) {
			globData.getErrorData().setErrorMessageNumber((short) 1000);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"MissingMandatoryParm",
							null,
							globData.getStateData().dialect));
			return "";
		}
		
		// A null replacement is treated as an empty string
		if (sReplace == null) {
			sReplace = "";
		}

		// Remove trailing spaces from each of the strings
		// Find the last non-space character
		int end = sOriginal.length() - 1;
		while (end >= 0 && sOriginal.charAt(end) == ' ') {
			end--;
		}
		// If there were some trailing spaces then remove them
		if (end >= 0 && end < sOriginal.length() - 1)	{	
			sOriginal = sOriginal.substring(0, end + 1);
		}

		// Find the last non-space character
		end = sFind.length() - 1;
		while (end >= 0 && sFind.charAt(end) == ' ') {
			end--;
		}
		// If there were some trailing spaces then remove them
		if (end >= 0 && end < sFind.length() - 1)	{	
			sFind = sFind.substring(0, end + 1);
		}

		// Find the last non-space character
		end = sReplace.length() - 1;
		while (end >= 0 && sReplace.charAt(end) == ' ') {
			end--;
		}
		// If there were some trailing spaces then remove them
		if (end >= 0 && end < sReplace.length() - 1)	{	
			sReplace = sReplace.substring(0, end + 1);
		}
		
		// Empty strings cannot be searched, so we return an empty string
		// and inform the caller via an error.
		if (sOriginal.length() == 0 || sFind.length() == 0) {
			globData.getErrorData().setErrorMessageNumber((short) 1000);
			globData.getErrorData().setErrorMessage(
					MessageBundle.getMessage(
							"abrt",
							"MissingMandatoryParm",
							null,
							globData.getStateData().dialect));
			return "";
		}
		
		// We'll be replacing matching substrings as we find them below.
		StringBuffer results = new StringBuffer(sOriginal);

		// Stop once the find string is longer than what's left in the string.
		for (int i = 0; i <= results.length() - sFind.length(); i++) {
			
			// Don't compare the whole string unless the first character matches.
			if (results.charAt(i) == sFind.charAt(0)) {
				if (results.substring(i, i + sFind.length()).equals(sFind)) {
					// Remove and replace what we just found.  
					results.replace(i, i + sFind.length(), sReplace);

					// Skip to the end of the replaced string, the loop continuation
					// incrementor will increment i otherwise
					i = i + sReplace.length() - 1;	
				}
			}
		}
		
		// Return the string
		return results.toString();
	}
}
