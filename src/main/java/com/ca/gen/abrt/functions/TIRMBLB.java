/*
 * Encodes a string as UTF-8 bytes into a BLOB attribute, the reverse of the BLOB-to-string
 * function. A null string, a null BLOB or a failed encoding sets function-error status and message
 * 130 and returns without changing the BLOB.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.BlobAttr;

import java.io.UnsupportedEncodingException;

public class TIRMBLB {

	public static final void TIRMBLB(Object thisPStepObject,
			IRuntimePStepContext context, GlobData globaldata,
			String inString, BlobAttr outBlob) {
		globaldata.getErrorData().setFunctionName("TIRMBLB");
		if(inString == null || outBlob == null) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
			return;
		}
		try {
			// A character may take one to four bytes, so the BLOB can be longer than the string.
			// For example, "é" becomes two bytes.
			outBlob.set(inString.getBytes("UTF-8"));
		} catch(UnsupportedEncodingException e) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
			return;
		}
	}
}
