/*
 * Decodes a BLOB's bytes as UTF-8 text into a string attribute. Null arguments, or a failure to
 * resolve the charset, set function-error status and message 130 in the global error data. When
 * the string attribute exists, it is then cleared to an empty string so it does not keep an
 * earlier value.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.BlobAttr;
import com.ca.gen.vwrt.types.StringAttr;

import java.io.UnsupportedEncodingException;

public class TIRLBMB {

	public static final void TIRLBMB(Object thisPStepObject,
			IRuntimePStepContext context, GlobData globaldata,
			BlobAttr inBlob, StringAttr outString) {
		globaldata.getErrorData().setFunctionName("TIRLBMB");
		if(inBlob == null || outString == null) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
			// Either argument may be the null one, so the output is cleared only when it exists.
			if(outString != null) {
				outString.set("");
			}
			return;
		}
		// Bytes that are not valid UTF-8 do not throw here, because String decoding replaces them.
		// Only an unknown charset name reaches the catch.
		try {
			// Decode the BLOB bytes as UTF-8 text for the STRING attribute.
			outString.set(new String(inBlob.getBytes(), "UTF8"));
		} catch(UnsupportedEncodingException e) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
			if(outString != null) {
				outString.set("");
			}
		}
	}
}
