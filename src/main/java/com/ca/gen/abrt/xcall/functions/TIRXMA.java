/*
 * Allocates a new data map and returns its id. Any failure is recorded in the global error data
 * and then rethrown.
 */
package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.DataMap;

public final class 	TIRXMA {

	public static final int 
			TIRXMA(
					Object 					callingComp,
					IRuntimePStepContext 	rtc,
					GlobData 				globalData
				)
					throws ABException 	{
		try 
		{
			DataMap map = DataMap.getInstance();
			// A null instance is reported as INSUFFICIENT_MEMORY, so the caller gets a coded error
			// instead of a null dereference.
			if (map == null) throw new XCallException(XCallErrorInfo.INSUFFICIENT_MEMORY);
			return (map.getId());
		}
		catch (XCallException xcexec)
		{
			// Records the function name, status XC, the error-found switch and the exception's
			// number and message, then rethrows the same exception.
			globalData.getErrorData().setFunctionName( "TIRXMA" );
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}
	}

}
