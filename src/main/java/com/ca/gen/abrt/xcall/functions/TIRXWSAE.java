package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.DataDef;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;

/**
 * Creates a DataDef element for a simple element in internal XML format.
 */
public final class TIRXWSAE {

	/**
	 * This ABT function adds a simple element to an XML message.
	 * @param caller Reference to the caller object, can be null
	 * @param context Reference to the runtime context
	 * @param gd Global data
	 * @param dataDef the data definition ID of the destination XML message
	 * @param parentID the ID of the parent of the new simple element
	 * @param elementID the ID of the new simple element
	 * @param name name of the new simple element
	 * @param namespace namespace of the new simple element
	 * @param xmlTypeId XML type of the new simple element
	 * @param minOccurs minimum number of occurrences of the new simple element
	 * @param maxOccurs maximum number of occurrences of the new simple element
	 * @param nillable whether the new simple element is nillable
	 * @exception ABException This is thrown if an exception occurs while adding the simple element.
	 */
	public final static void TIRXWSAE(Object caller, IRuntimePStepContext context, GlobData gd, int dataDef, int parentID, int elementID, String name, String namespace, int xmlTypeId, int minOccurs, int maxOccurs, boolean nillable) throws ABException {

		// The error fields in gd are only set on failure. Success leaves them as they were.
		try {
			// The ID must name a WSDataDef. Any other DataDef type fails this cast with a
			// ClassCastException, which is not an XCallException and so is not recorded in gd
			// below.
			WSDataDef ddef = (WSDataDef)DataDef.get(dataDef);
			// An unknown ID yields null here. It is mapped to BAD_HANDLE so it is reported through
			// the common error path.
			if(ddef == null) {
				/* invalid data definition ID */
				throw new XCallException(XCallErrorInfo.BAD_HANDLE);
			}
			ddef.addSimpleElement(parentID, elementID, name, namespace, xmlTypeId, minOccurs, maxOccurs, nillable);
		} catch(XCallException e) {
			// The error details are recorded in gd before rethrowing, so callers inspecting gd see
			// the failure.
			gd.getErrorData().setFunctionName("TIRXWSAE");
			gd.getErrorData().setLastStatus("XC");	/* Contained Exception */
			gd.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			gd.getErrorData().setErrorMessageNumber(e.getErrorId());
			gd.getErrorData().setErrorMessage(e.getMessage());	
			throw e;
		}
	}
}
