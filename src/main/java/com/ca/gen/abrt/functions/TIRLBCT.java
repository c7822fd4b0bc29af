/*
 * Joins two BLOB attributes into a result BLOB: the first BLOB's bytes are copied in, then the
 * second's bytes are appended. If any argument is null or the length check trips, no bytes are
 * written. Instead, the global error data records function-error status and message 130.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.BlobAttr;

public final class TIRLBCT {

	public static final void TIRLBCT(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			BlobAttr inBLOB,
			BlobAttr outBLOB,
			BlobAttr result
			) {
		boolean err = false;

		//Validate the arguments and the combined length
		if(inBLOB == null || outBLOB == null || result == null)
			err = true;
		else if(inBLOB.getLength()+outBLOB.getLength() > Integer.MAX_VALUE)
			err = true;

		// On error the result BLOB is left as it was, and the caller learns of the failure only
		// through the error data.
		if(err) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
		} else {

			// setBytes replaces whatever the result held, so it must come before the append.
			result.setBytes(inBLOB.getBytes());
			result.appendBytes(outBLOB.getBytes(),0,outBLOB.getLength());

		}
	}

    
}
