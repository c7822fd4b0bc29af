package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

/**
 * Deletes a registry key. Registry access is not supported; the call always
 * reports an unsupported function error.
 * 
 * @return an empty string
 */

public final class RegDeleteKey {

	public static final String RegDeleteKey(Object vp, IRuntimePStepContext context, GlobData globals,
			String in_Hkey_Type, String in_Class_Name) {

		globals.getErrorData().setFunctionName("RegDeleteKey");
		globals.getErrorData().setErrorMessage("");
		globals.getErrorData().setErrorMessageNumber((short) 0);
		globals.getErrorData().setErrorMessageNumber((short) 505);
		globals.getErrorData().setErrorMessage(
				MessageBundle.getMessage("abrt", "UnsupportedFunction", null, globals.getStateData().dialect));
		return "";
	}
}
