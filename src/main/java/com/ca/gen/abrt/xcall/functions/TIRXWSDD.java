package com.ca.gen.abrt.xcall.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;

/**
 * This ABT function deallocates an XML instance.
 */
public final class TIRXWSDD {

	/**
	 * This ABT function deallocates an XML instance.
	 * @param caller Reference to the caller object, can be null
	 * @param context Reference to the runtime context
	 * @param gd Global data
	 * @param id the ID of the XML instance to be deallocated
	 */
	public final static void TIRXWSDD(Object caller, IRuntimePStepContext context, GlobData gd, int id) {		

		// This call never throws and never writes gd. Deallocating an unknown handle is a no-op
		// for the caller.
		try {
			// An unknown ID gives null and becomes BAD_HANDLE, which the catch below drops.
			WSDataDef ddef = WSDataDef.getInstance(id);
			if(ddef == null) {
				/* invalid data definition ID */
				throw new XCallException(XCallErrorInfo.BAD_HANDLE);
			}
			ddef.freeInstance();
		} catch(XCallException e) {
			/* errors are silently ignored */
		}
	}
}
