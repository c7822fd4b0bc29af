package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.GlobData;

/**
 * Utility helper functions for the XCALL runtime.
 */
public final class TIRXUTL {

	/**
	 * Resets the error data fields in the globdata to its default values.
	 * @param gd Reference to the globdata object
	 */
	public final static void resetGlobDataError(GlobData gd) {
		gd.getErrorData().setLastStatus("  ");
		gd.getErrorData().setErrorEncounteredSW(' ');
		gd.getErrorData().setErrorMessageNumber((short) 0);
		gd.getErrorData().setErrorMessage("");
	}
}
