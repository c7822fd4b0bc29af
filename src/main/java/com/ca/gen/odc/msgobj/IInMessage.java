/*
 * Declares the read and write view of a reply message: command, exit state number, text and type,
 * an optional error object, and the comm id and connection type. Message supplies bodies for all
 * of these, and InMessage exposes them through this interface.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;

public interface IInMessage {

	/**
	 * Exit state type codes; Message.setExitStateType keeps 0 to 2 as given and stores
	 * TYPE_UNKNOWN for any other value, which is also the value after clearMessage.
	 */
	public static final int TYPE_INFORMATIONAL = 0;
	public static final int TYPE_WARNING = 1;
	public static final int TYPE_ERROR = 2;
	public static final int TYPE_UNKNOWN = 3;

	public void clearMessage() throws CSUException;

	public boolean errorOccurred() throws CSUException;

	public String getCommand() throws CSUException;

	/**
	 * In Message this throws CSUException when no error is set, so check errorOccurred first.
	 */
	public IMsgObjError getError() throws CSUException;

	public String getExitStateMessage() throws CSUException;

	public int getExitStateNum() throws CSUException;

	public int getExitStateType() throws CSUException;

	public void setCommand(String command) throws CSUException;

	public void setError(IMsgObjError error) throws CSUException;

	public void setExitStateMessage(String msg) throws CSUException;

	public void setExitStateNum(int exitStateNum) throws CSUException;

	public void setExitStateType(int type) throws CSUException;

	/**
	* Interface methods that support method implementations for message objects
	* that support sequence and connection types.
	*/
	public void setCommId(int type) throws CSUException;
	public int getCommId() throws CSUException;

	public void setConnType(int type) throws CSUException;
	public int getConnType() throws CSUException;
}
