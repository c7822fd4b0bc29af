/*
 * Stores a BLOB's byte length into an integer attribute. The function name is recorded first so
 * that any error reported is tied to TIRLBLEN. A null BLOB or a null target sets function-error
 * status and message 130 and leaves the target unchanged.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.BlobAttr;
import com.ca.gen.vwrt.types.IntAttr;

public final class TIRLBLEN {

	public static final void TIRLBLEN(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			BlobAttr theBLOB,
			IntAttr length) {
		globaldata.getErrorData().setFunctionName("TIRLBLEN");
		if (length == null || theBLOB == null) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
		} else {
			length.set(theBLOB.getLength());
		}
	}
}
