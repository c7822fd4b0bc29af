/*
 * Carries one request's command, transaction code, next location, exit state, dialect, client
 * credentials and an arbitrary user object as a serializable value. Fields are set only by the
 * all-arguments constructor and read back through getters. toString prints each field on its own
 * line and masks the password.
 */
package com.ca.gen.odc.coopflow.ejbrmi;

import java.io.Serializable;

public class EJBRMIRequest implements Serializable {

	private String command;

	private String trancode;

	private String nextLoc;

	private int exitState;

	private String dialect;

	private String clientUserid;

	private String clientPassword;
	
	/**
	 * Serializing the request throws NotSerializableException unless this object, and everything
	 * it references, is serializable or null.
	 */
	private Object userObject;
	
	/**
	 * Leaves every reference field null and exitState at 0, and with no setters such a request
	 * stays that way.
	 */
	public EJBRMIRequest() {
	}
	
	public EJBRMIRequest(String command
			, String trancode
			, String nextLoc
			, int exitState
			, String dialect
			, String clientUserid
			, String clientPassword
			, Object userObject) {
		this.command = command;
		this.trancode = trancode;
		this.nextLoc = nextLoc;
		this.exitState = exitState;
		this.dialect = dialect;
		this.clientUserid = clientUserid;
		this.clientPassword = clientPassword;
		this.userObject = userObject;
	}
	
	public String getCommand() {
		return command;
	}
	
	public String getTranCode() {
		return trancode;
	}

	public String getNextLocation() {
		return nextLoc;
	}

	public int getExitState() {
		return exitState;
	}

	public String getDialect() {
		return dialect;
	}
	
	public String getClientUserId() {
		return clientUserid;
	}
    
	public String getClientPassword() {
		return clientPassword;
	}
    
	public Object getUserObject() {
		return userObject;
	}

	public String toString() {
		StringBuffer request = new StringBuffer("EJBRMI Request: ");
		request.append("\nCommand:         " + command);
		request.append("\nTrancode:        " + trancode);
		request.append("\nNext Location:   " + nextLoc);
		request.append("\nExit State:      " + exitState);
		request.append("\nDialect:         " + dialect);
		request.append("\nClient UserId:   " + clientUserid);
		// A fixed mask replaces the password so printed requests never reveal it, and null or
		// empty passwords print the same mask.
		request.append("\nClient Password: **********");
		request.append("\nUserObject:      " + userObject);
		return request.toString();		
	}
}
