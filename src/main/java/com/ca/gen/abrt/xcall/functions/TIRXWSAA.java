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
 * Creates a DataDef element for an attribute in internal XML format.
 */
public final class TIRXWSAA {

	/**
	 * This ABT function adds an attribute to an XML message.
	 * @param caller Reference to the caller object, can be null
	 * @param context Reference to the runtime context
	 * @param gd Global data
	 * @param dataDef the data definition ID of the destination XML message
	 * @param parentID the ID of the parent of the new attribute
	 * @param elementID the ID of the new attribute
	 * @param name the name of the attribute to be added to the XML message
	 * @param nameSpace namespace of the new attribute
	 * @param xmlTypeId XML type of the new attribute
	 * @exception ABException If an exception occurs while adding the attribute.
	 */
	public final static void TIRXWSAA(Object caller, IRuntimePStepContext context, GlobData gd, int dataDef, int parentID, int elementID, String name, String nameSpace, int xmlTypeId) throws ABException {

		// The error fields in gd are only written on failure. Success leaves them as they were.
		try {
			// The ID must name a WSDataDef. Any other DataDef type fails this cast with a
			// ClassCastException, which the catch below does not record.
			WSDataDef ddef = (WSDataDef)DataDef.get(dataDef);
			// An unknown ID gives null here. It is turned into BAD_HANDLE so it is recorded
			// through the same error path.
			if(ddef == null) {
				/* invalid data definition ID */
				throw new XCallException(XCallErrorInfo.BAD_HANDLE);
			}
			ddef.addAttribute(parentID, elementID, name, nameSpace, xmlTypeId, false);
		} catch(XCallException e) {
			// The error details are recorded in gd before rethrowing, so they are visible even
			// though the exception propagates.
			gd.getErrorData().setFunctionName("TIRXWSAA");
			gd.getErrorData().setLastStatus("XC");	/* Contained Exception */
			gd.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			gd.getErrorData().setErrorMessageNumber(e.getErrorId());
			gd.getErrorData().setErrorMessage(e.getMessage());	
			throw e;
		}
	}
}
