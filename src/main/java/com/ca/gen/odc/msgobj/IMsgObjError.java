/*
 * Read-only view of an error carried in a message: its category byte, number and text, as built by
 * MsgObjError.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;

public interface IMsgObjError {

	public static final byte ERROR_UNKNOWN			= 0;
	public static final byte ERROR_COMMUNICATION	= 1;
	public static final byte ERROR_SERVER			= 2;
	public static final byte ERROR_SERVER_ABORT		= 3;

	/**
	 * Joined by MsgObjError's number constructor, e.g. number 12 with text "timeout" gives
	 * "Received peer communication error (12) message (timeout)".
	 */
	public static final String PEER_COM_ERROR	= "Received peer communication error (";
	public static final String APPEND_MESSAGE = " message (";

	public String getMessage() throws CSUException;

	public int getNumber() throws CSUException;

	public byte getType() throws CSUException;
}
