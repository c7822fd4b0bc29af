/*
 * Validates an eight-digit date held in an int and writes it into the caller's IntAttr after
 * TIRDAT2 converts it from the DF_YYYYMMDD format to DF_CYYMMDD. Errors are reported through the
 * shared error data in GlobData, not by exceptions: a null result holder sets message 130, and an
 * out-of-range date sets message 137 and a zero result.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * This class represents the TIRFCYYN function.  It takes an eight digit date
 * and returns it converted to another date format.
 * 
 */

public final class TIRFCYYN {

	public static final void TIRFCYYN( // NO_UCD
			Object callStack, // NO_UCD
			IRuntimePStepContext callStmt, // NO_UCD
			GlobData globData, // NO_UCD
			int dateNL_TIRF, // NO_UCD
			IntAttr cicRetVal) { // NO_UCD
		globData.getErrorData().setFunctionName("TIRFCYYN");

		if (cicRetVal == null) {
			globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globData.getErrorData().setErrorMessageNumber((short) 130);
			globData.getErrorData().setErrorMessage(MessageBundle
							.getMessage(
									"abrt",
									"TIRM130E",
									null,
									globData
											.getStateData().dialect));

			return;
		}

		// Only the numeric range is checked, so 20240315 passes and 15991231 fails.
		if (dateNL_TIRF < 16000101 || dateNL_TIRF > 25991231) {
			globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globData.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globData.getErrorData().setErrorMessageNumber((short) 137);
			globData.getErrorData().setErrorMessage(MessageBundle
							.getMessage(
									"abrt",
									"TIRM137E",
									null,
									globData
											.getStateData().dialect));

			if (cicRetVal != null) {
				cicRetVal.set(0);
			}

			return;
		}

		// The conversion works in place on a temporary IntAttr, so its value must be copied into
		// cicRetVal before freeInstance releases it.
		IntAttr tmpDate6_L = IntAttr.getInstance(dateNL_TIRF);
		TIRDAT2.convertDateFormat(tmpDate6_L, TIRDAT2.DF_YYYYMMDD,
				TIRDAT2.DF_CYYMMDD);
		cicRetVal.set(tmpDate6_L.get());
		tmpDate6_L.freeInstance();
	}
}
