package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;

/**
 * Closes the registry keys. Registry access is not supported; the call always
 * reports an unsupported function error.
 */

public final class RegCloseKeys {

	public static final void RegCloseKeys(Object vp, IRuntimePStepContext context, GlobData globals) {

		globals.getErrorData().setFunctionName("RegCloseKeys");
		globals.getErrorData().setErrorMessage("");
		globals.getErrorData().setErrorMessageNumber((short) 0);
		globals.getErrorData().setErrorMessageNumber((short) 505);
		globals.getErrorData().setErrorMessage(
				MessageBundle.getMessage("abrt", "UnsupportedFunction", null, globals.getStateData().dialect));
	}
}
