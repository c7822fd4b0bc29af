package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.vwrt.types.BlobAttr;

public final class TIRLBSUB {

	public static final void TIRLBSUB(Object thisPStepObject,
			IRuntimePStepContext context,
			GlobData globaldata,
			BlobAttr inBLOB,
			int subStart,
			int howMany,
			BlobAttr result
			) {
		boolean err = false;
		if(subStart > 0){
			subStart--;
		}
		if(inBLOB == null || result == null )
			err = true;
		else {
			//In range?
			if(subStart < 0) {
				subStart = 0;
			} else if(howMany < 0) {
				howMany = 0;
			} else if(howMany > inBLOB.getLength()-subStart) {
				howMany = inBLOB.getLength()-subStart;
				//Substring could be negative
				if (howMany < 0) {
					howMany = 0;
				}
			} else if(subStart > inBLOB.getLength()) {
				subStart = 0;
				howMany = 0;
			}
		}
		if(err) {
			globaldata.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globaldata.getErrorData().setLastStatus(ErrorData.IEF_FUNCTION_ERROR_FL_LS);
			globaldata.getErrorData().setErrorMessageNumber((short)130);
			globaldata.getErrorData().setErrorMessage(MessageBundle.getMessage("abrt", "TIRM130E",null,globaldata.getStateData().dialect));
		} else {
			result.setBytes(inBLOB.getBytes());
			result.subBytes(inBLOB.getBytes(), subStart, howMany);
		}
	}
}
