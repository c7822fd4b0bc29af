package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.odc.ITranEntry;

/**
 * The interface for the dynamic message.
 */
public interface IDynamicMessage {
	/**
	 * Marks that no maximum size applies. The value is negative, so it can never equal a real byte
	 * count, which is zero or more. As an interface field it is implicitly public, static and
	 * final, so implementing classes can use it unqualified. The size limit itself is passed as a
	 * plain int through optLengthAdjustment.
	 */
	public static final int NO_MAXIMUM = -1;

	/**
	 * Used to retrieve the message from a message object, limited to a maximum size.
	 *
	 * @param tranEntry              the transaction entry.
	 * @param outMessage             the output message object.
	 * @param optLengthAdjustment    the maximum size that is allowed for the return.
	 *
	 * @return memory representation of the message.
	 */
	public byte[] getMessage(
		ITranEntry tranEntry,
		IOutMessage outMessage,
		int optLengthAdjustment)
	throws CSUException;


	/**
	 * Used to send the output message to the external process.
	 *
	 * @param tranEntry       the transaction entry.
	 * @param outMessage      the output message object.
	 *
	 * @return memory representation of the message.
	 */
	public byte[] getMessage(ITranEntry tranEntry, IOutMessage outMessage)
	throws CSUException;


	/**
	 * Used to set a message from the external process. This method is used to travel
	 * through the dynamic message objects and process the communication area.
	 *
	 * @param tranEntry       the transaction entry.
	 * @param inMessage       the input message object.
	 * @param message         memory representation of the message received.
	 */
	public void setMessage(
		ITranEntry tranEntry,
		IInMessage inMessage,
		byte[] message,
		int optLengthAdjustment)
	throws CSUException;


	/**
	 * Used to set a message from the external process. This method is used to travel
	 * through the dynamic message objects and process the communication area.
	 *
	 * @param tranEntry       the transaction entry.
	 * @param inMessage       the input message object.
	 * @param message         memory representation of the message received.
	 */
	public void setMessage(ITranEntry tranEntry, IInMessage inMessage, byte[] message)
	throws CSUException;


	/**
	 * Used to retrieve the current communication ID from the passed Input Message
	 * object.
	 *
	 * @param inMessage  the input message object.
	 */
	public int getCommId(IInMessage inMessage) throws CSUException;


	/**
	 * Used to retrieve the current communication ID from the passed Output Message
	 * object.
	 *
	 * @param outMessage  the output message object.
	 */
	public int getCommId(IOutMessage outMessage) throws CSUException;


	/**
	 * Used to retrieve the current connection type from the passed Input Message
	 * object.
	 *
	 * @param inMessage  the input message object.
	 */
	public int getConnType(IInMessage inMessage) throws CSUException;


	/**
	 * Used to retrieve the current connection type from the passed Output Message
	 * object.
	 *
	 * @param outMessage  the output message object.
	 */
	public int getConnType(IOutMessage outMessage) throws CSUException;
}
