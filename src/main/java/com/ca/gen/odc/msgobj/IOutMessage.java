/*
 * Declares the view of a request message: command, dialect, next location, user id and password,
 * exit state number with its zero-padded text, and the comm id and connection type. Message
 * supplies the bodies and OutMessage exposes them through this interface; its string setters
 * reject null, and reject over-long values except setCommand, which truncates.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;

public interface IOutMessage {

	public void clearMessage() throws CSUException;

	public String getCommand() throws CSUException;

	public String getDialect() throws CSUException;

	public int getExitStateNum() throws CSUException;

	/**
	 * Ten-digit zero-padded form of getExitStateNum, kept in step by setExitStateNum, e.g. 42
	 * gives "0000000042".
	 */
	public String getExitStateNumAsString() throws CSUException;

	public String getNextLocation() throws CSUException;

	public String getPassword() throws CSUException;

	public String getUserid() throws CSUException;

	public void setCommand(String cmd) throws CSUException;

	public void setDialect(String dialect) throws CSUException;

	public void setExitStateNum(int num) throws CSUException;

	public void setNextLocation(String location) throws CSUException;

	public void setPassword(String password) throws CSUException;

	public void setUserid(String userid) throws CSUException;


	/**
	* Interface methods that support method implementations for message objects
	* that support sequence and connection types.
	*/
	public void setCommId(int type) throws CSUException;
	public int getCommId() throws CSUException;

	public void setConnType(int type) throws CSUException;
	public int getConnType() throws CSUException;
}
