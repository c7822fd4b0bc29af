package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;

/**
 * This ABT function allocates a new XML instance.
 */
public class TIRXWSDA {

	/**
	 * This ABT function allocates a new XML instance.
	 * @param caller Reference to the caller object, can be null
	 * @param context Reference to the runtime context
	 * @param gd Global data
	 * @return the ID of the new instance to be used in subsequent XML calls
	 * @exception ABException
	 */
	public static final int TIRXWSDA(Object caller, IRuntimePStepContext context, GlobData gd) throws ABException {		

		try {
			// Each call asks for a new instance. A null result is reported as INSUFFICIENT_MEMORY.
			WSDataDef ddef = WSDataDef.getInstance();
			if(ddef == null) {
				/* instance could not be allocated */
				throw new XCallException(XCallErrorInfo.INSUFFICIENT_MEMORY);
			} 
			// The returned ID is the handle that later calls pass back, including TIRXWSDD to
			// deallocate it.
			return ddef.getId();
		} catch(XCallException e) {
			// The error details are recorded in gd before rethrowing, so callers checking gd see
			// the failure.
			gd.getErrorData().setFunctionName("TIRXWSDA");
			gd.getErrorData().setLastStatus("XC");	/* Contained Exception */
			gd.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			gd.getErrorData().setErrorMessageNumber(e.getErrorId());
			gd.getErrorData().setErrorMessage(e.getMessage());	
			throw e;
		}
	}
}
