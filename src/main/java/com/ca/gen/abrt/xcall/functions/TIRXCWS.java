package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.DataDefHelper;
import com.ca.gen.abrt.xcall.dmap.DataMapHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;

/**
 * <br><br><i><b><u>Summary</u><br>
 * TIRXCWS performs a web service call</b></i><br>
 * The function sends the data of the input data map to the given
 * destination and receives the response into the output data map.
 * On failure the error data of the <code>GlobData</code> is filled in
 * and the exception is rethrown.
 */
public final class 	TIRXCWS {

	/**
	 * <p>(Internal) Function that invokes the system to perform a Web Services transaction.
	 * @param callingComp a <code>Object</code> for the calling activity.
	 * @param rtc a <code>IRuntimePStepContext</code> class that references the platform specific environment.
	 * @param globalData the <code>GlobData</code> class passed in from the Procedure Step being executed.
	 * @param soapVersion a <code>int</code> that is the SOAP version of the call:
	 * 11 for SOAP 1.1, 12 for SOAP 1.2.
	 * @param operationName a <code>String</code> that is the name of the operation to call.
	 * @param targetNamespace a <code>String</code> that is the target namespace of the operation.
	 * @param soapAction a <code>String</code> that is the SOAP action of the operation.
	 * @param url a <code>String</code> that is the URL of the partner to contact,
	 * for example: http://partner.example:8989
	 * @param inDataDefId a <code>int</code> specifies the unique identifier which IDs the data definition for the input message.
	 * @param inDataMapId a <code>int</code> that indicates the unique identifier which IDs the data map to be used as input to the transaction.
	 * @param outDataDefId a <code>int</code> specifies the unique identifier which IDs the data definition for the output message.
	 * @param outDataMapId a <code>int</code> that indicates the unique identifier which IDs the data map to be used as output from the transaction.
	 * @throws ABException if an exception occurs during this operation
	 */
	public static final void 
			TIRXCWS(
				Object 					callingComp,
				IRuntimePStepContext 	rtc,
				GlobData 				globalData,
				int						soapVersion,
                String 					operationName,
                String 					targetNamespace,
                String 					soapAction,
                String 					url,
				int						inDataDefId,
				int 					inDataMapId,
				int						outDataDefId,
				int 					outDataMapId
				)
					throws ABException{
		try
		{
			// Clears error data left by an earlier function, so a successful call reports no stale
			// error.
			TIRXUTL.resetGlobDataError(globalData);
			
			// soapVersion is 11 for SOAP 1.1 or 12 for SOAP 1.2.
			WSXCall wsx = WSXCall.getInstance(soapVersion, operationName, targetNamespace, soapAction, url);
			
			// Order is input definition, input map, output definition, output map. All four
			// lookups run before execute, so a failing lookup aborts before anything is sent.
			wsx.execute(DataDefHelper.findWSDataDef(inDataDefId), 
					    DataMapHelper.findDataMap(inDataMapId),
					    DataDefHelper.findWSDataDef(outDataDefId), 
					    DataMapHelper.findDataMap(outDataMapId));			
		}
		catch (XCallException xcexec)
		{
			// Only XCallException fills the error data: function name, status "XC", error number
			// and message. The same exception is then rethrown, so the caller sees both. Other
			// exceptions pass through with the error data untouched.
			globalData.getErrorData().setFunctionName( "TIRXCWS" );
			globalData.getErrorData().setLastStatus("XC");
			globalData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			globalData.getErrorData().setErrorMessageNumber(xcexec.getErrorId());
			globalData.getErrorData().setErrorMessage(xcexec.getMessage());
			throw xcexec;
		}
	}

}
