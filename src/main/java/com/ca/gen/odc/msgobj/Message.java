/*
 * Holds the shared state of request and reply messages and checks each value as it is stored.
 * Construction and clearMessage reset every field to its default except commID and connType. Most
 * string setters throw CSUException on null or on text longer than their limit and keep the old
 * value, while setCommand cuts over-long text down instead. setExitStateNum keeps a zero-padded
 * text copy of the number in step with the number itself.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;

import java.io.Serializable;

public abstract class Message implements Serializable {

	/**
	 * Null means no error; errorOccurred and getError both key off this field.
	 */
	private IMsgObjError error = null;
	/**
	 * One of the IInMessage TYPE_ constants, changed only through setExitStateType or
	 * clearMessage.
	 */
	private int exitStateType = IInMessage.TYPE_UNKNOWN;
	private String exitStateMessage = "";
	private final static int EXITSTATEMESSAGE_MAX_LEN = 80;
	private String command = "S";
	private final static int COMMAND_MAX_LEN = 8;
	private String dialect = null;
	private final static int DIALECT_MAX_LEN = 8;
	private String password = "";
	private final static int PASSWORD_MAX_LEN = 64;
	private String userid = "";
	private final static int USERID_MAX_LEN = 64;
	private int exitStateNum = 0;
	/**
	 * Ten characters wide for any non-negative exitStateNum, matching that number.
	 */
	private String exitStateNumAsString = "0000000000";
	private String nextLocation = null;
	private final static int NEXT_LOCATION_MAX_LEN = 1000;

	/**
	 * Not touched by clearMessage, so these two values survive a reset.
	 */
	private int commID = 0;
	private int connType = 0;


	public Message() {
		super();

		// clearMessage is final, so this call cannot reach subclass code before the subclass is
		// built.
		try {
			clearMessage();
		} catch (CSUException c) {
			// Should never catch an error
		}
	}


	/**
	 * Sets the same defaults as the field initializers, so a cleared message matches a newly built
	 * one.
	 */
	public final void clearMessage() throws CSUException {
		command = "S";
		dialect = null;
		exitStateNum = 0;
		exitStateNumAsString = "0000000000";
		nextLocation = null;
		password = "";
		userid = "";
		error = null;
		exitStateType = IInMessage.TYPE_UNKNOWN;
		exitStateMessage = "";
	}


	public final boolean errorOccurred() throws CSUException{
		if (error != null) {
			return (true);
		}
		else 
		{
			return (false);
		}
	}


	public final String getCommand() throws CSUException{
		return (command);
	}


	public final String getDialect() throws CSUException{
		return (dialect);
	}


	/**
	 * Throws instead of returning null, so callers test errorOccurred first.
	 */
	public final IMsgObjError getError() throws CSUException{
		if (error == null) {
			throw (
				new CSUException(
					"Message:getError",
					"Attempted to retrieve an error that does not exist"));
		}

		return (error);
	}


	public final String getExitStateMessage() throws CSUException{
		return (exitStateMessage);
	}


	public final int getExitStateNum() throws CSUException{
		return (exitStateNum);
	}


	public final String getExitStateNumAsString() throws CSUException{
		return (exitStateNumAsString);
	}


	public final int getExitStateType() throws CSUException{
		return (exitStateType);
	}


	public final String getNextLocation() throws CSUException{
		return (nextLocation);
	}


	public final String getPassword() throws CSUException{
		return (password);
	}


	public final String getUserid() throws CSUException{
		return (userid);
	}


	/**
	 * Unlike the other string setters, text over COMMAND_MAX_LEN is truncated rather than
	 * rejected, e.g. "ABCDEFGHIJ" is stored as "ABCDEFGH".
	 */
	public final void setCommand(String cmd) throws CSUException{
		if (cmd == null) {
			throw (new CSUException("Message::setCommand", "Invalid command passed in (null)"));
		}
		else if (cmd.length() > COMMAND_MAX_LEN) {
			command = cmd.substring(0,COMMAND_MAX_LEN);
		} 
		else 
		{
			command = cmd;
		}
	}


	public final void setDialect(String dialect) throws CSUException{
		if (dialect == null) {
			throw (new CSUException("Message::setDialect", "Invalid dialect passed in (null)"));
		}
		else if (dialect.length() > DIALECT_MAX_LEN) {
			throw (
				new CSUException(
					"Message::setDialect",
					"Dialect length (" + dialect.length() + ") exceeds maximum (" + DIALECT_MAX_LEN + ")"));
		} 
		else 
		{
			this.dialect = dialect;
		}
	}


	/**
	 * Accepts null, which removes the error so errorOccurred returns false again.
	 */
	public final void setError(IMsgObjError error) throws CSUException{
		this.error = error;
	}


	public final void setExitStateMessage(String msg) throws CSUException{
		if (msg == null) {
			throw (
				new CSUException("Message::setExitStateMessage", "Invalid message passed in (null)"));
		}
		else if (msg.length() > EXITSTATEMESSAGE_MAX_LEN) {
			throw (
				new CSUException(
					"Message::setExitStateMessage",
					"Message length (" + msg.length() + ") exceeds maximum (" + EXITSTATEMESSAGE_MAX_LEN + ")"));
		} 
		else 
		{
			this.exitStateMessage = msg;
		}
	}


	/**
	 * Pads on the left by taking as many zeros as the digits fall short of ten, e.g. 42 has 2
	 * digits, so 8 zeros give "0000000042".
	 */
	public final void setExitStateNum(int exitStateNum) throws CSUException{
		this.exitStateNum = exitStateNum;
		exitStateNumAsString =
			"0000000000".substring(0, 10 - (Integer.toString(this.exitStateNum)).length())
			+ Integer.toString(this.exitStateNum);
	}


	/**
	 * Values other than 0, 1 and 2 are stored as TYPE_UNKNOWN, e.g. 7 becomes 3.
	 */
	public final void setExitStateType(int exitType) throws CSUException{
		if ((exitType == IInMessage.TYPE_INFORMATIONAL)
			|| (exitType == IInMessage.TYPE_ERROR)
			|| (exitType == IInMessage.TYPE_WARNING)) 
		{
			this.exitStateType = exitType;
		} 
		else 
		{
			this.exitStateType = IInMessage.TYPE_UNKNOWN;
		}
	}


	public final void setExitStateType(String exitStateType) throws CSUException{
	}


	/**
	 * A value longer than NEXT_LOCATION_MAX_LEN throws and the previous location stays in place.
	 */
	public final void setNextLocation(String nextLocation) throws CSUException{
		if (nextLocation == null) {
			throw (
				new CSUException(
					"Message::setNextLocation",
					"Invalid next location passed in (null)"));
		}
		else if (nextLocation.length() > NEXT_LOCATION_MAX_LEN) {
			throw (
				new CSUException(
					"Message::setNextLocation",
					"Next Location length (" + nextLocation.length() + ") exceeds maximum (" + NEXT_LOCATION_MAX_LEN + ")"));
		} 
		else 
		{
			this.nextLocation = nextLocation;
		}
	}


	/**
	 * The limit check uses >, so exactly 64 characters is accepted and 65 throws; userid follows
	 * the same rule.
	 */
	public final void setPassword(String password) throws CSUException{
		if (password == null) {
			throw (
				new CSUException("Message::setPassword", "Invalid password passed in (null)"));
		}
		else if (password.length() > PASSWORD_MAX_LEN) {
			throw (
				new CSUException(
					"Message::setPassword",
					"Password length (" + password.length() + ") exceeds maximum (" + PASSWORD_MAX_LEN + ")"));
		} 
		else 

		{
			this.password = password;
		}
	}


	public final void setUserid(String userid) throws CSUException{
		if (userid == null) {
			throw (new CSUException("Message::setUserid", "Invalid userid passed in (null)"));
		}
		else if (userid.length() > USERID_MAX_LEN) {
			throw (
				new CSUException(
					"Message::setUserid",
					"Userid length (" + userid.length() + ") exceeds maximum (" + USERID_MAX_LEN + ")"));
		} 
		else 
		{
			this.userid = userid;
		}
	}


	/**
	* Interface methods that support method implementations for message objects
	* that support sequence and connection types.
	*/
	public final void setCommId(int commID) throws CSUException{
		this.commID = commID;
	}

	public final int getCommId() throws CSUException{
		return (commID);
	}

	/**
	 * No range check; any int is kept as given and returned by getConnType.
	 */
	public final void setConnType(int connType) throws CSUException{
		this.connType = connType;
	}

	public final int getConnType() throws CSUException{
		return (connType);
	}


}
