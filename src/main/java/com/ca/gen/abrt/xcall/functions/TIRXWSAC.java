package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.DataDef;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;

/**
 * Creates a DataDef element for a complex element in XML internal format.
 */
public final class TIRXWSAC {

	/**
	 * This ABT function adds a complex element to an XML message.
	 * @param caller Reference to the caller object, can be null
	 * @param context Reference to the runtime context
	 * @param gd Global data
	 * @param dataDef the data definition ID of the destination XML message
	 * @param elementID the ID of the new complex element
	 * @param parentID the ID of the parent of the new complex element
	 * @param content name of the new complex element
	 * @param namespace namespace of the new complex element
	 * @param maxOccurs maximum number of occurrences of the new complex element
	 * @param minOccurs minimum number of occurrences of the new complex element
	 * @param fixedSW whether the new complex element is a fixed structure
	 * @exception ABException This is thrown if an exception occurs while adding the complex element.
	 */
	public final static void TIRXWSAC(Object caller, IRuntimePStepContext context, GlobData gd, int dataDef, int elementID, int parentID, String content, String namespace, int maxOccurs, int minOccurs, boolean fixedSW) throws ABException {

		try {
			WSDataDef ddef = (WSDataDef)DataDef.get(dataDef);
			if(ddef == null) {
				/* invalid data definition ID */
				throw new XCallException((short) 303);
			}
			ddef.addComplexElement(elementID, parentID, content, namespace, maxOccurs, minOccurs, fixedSW);
		} catch(XCallException e) {
			gd.getErrorData().setFunctionName("TIRXWSAC");
			gd.getErrorData().setLastStatus("XC");	/* Contained Exception */
			gd.getErrorData().setErrorEncounteredSW('Y');
			gd.getErrorData().setErrorMessageNumber(e.getErrorId());
			gd.getErrorData().setErrorMessage(e.getMessage());	
			throw e;
		}
	}
}
