package com.ca.gen.odc.msgobj;

import bea.jolt.JoltRemoteService;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.odc.ITranEntry;

/**
 * Jolt overloads move data through a JoltRemoteService instead of a byte array, so they return
 * void. Implementers still owe every inherited byte-array method.
 */
public interface ITUXDynamicMessage extends IDynamicMessage {
	/**
	 * Transfers the output message data using the given Jolt remote service.
	 */
	public void getMessage(
		ITranEntry tranEntry,
		IOutMessage outMessage,
		JoltRemoteService jrs)
	throws CSUException;


	/**
		 * Populates the input message from the given Jolt remote service.
		 */
		public void setMessage(ITranEntry tranEntry, IInMessage inMessage, JoltRemoteService jrs)
			throws CSUException;

}
