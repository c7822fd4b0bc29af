/*
 * Carries the outcome of one EJB procedure step call in one of three shapes, chosen by which
 * constructor builds it: a normal reply with command, exit state and response view; an abort
 * request; or a server error. The two flags set by the constructors decide how
 * EJBRMIDynamicCoopFlow.processResponse treats the object: an error is set on the InMessage, an
 * abort becomes a CSUException, and anything else copies exit data and the view.
 * createExceptionStr renders an abort or error as the text that processException in the flow class
 * parses back.
 */
package com.ca.gen.odc.coopflow.ejbrmi;

import com.ca.gen.odc.msgobj.IInMessage;
import com.ca.gen.vwrt.IExportView;

import java.io.Serializable;

public class EJBRMIResponse implements Serializable {
	
	private IExportView responseView = null;
	
	private String command = "";
	
	private int exitState = 0;
	
	private String exitInfoMsg = "";
	
	/**
	 * The blank default is not one of the 'E', 'W' or 'I' codes, so getExitStateType reports
	 * TYPE_UNKNOWN until a constructor sets a real type.
	 */
	private char exitMsgType = ' ';
	
	private boolean errorEncountered = false;
	
	private boolean abortRequested = false;
	
	private int errorMessageNumber = 0;
	
	private String errorMessage = "";
	
	private String currentABId = "";
	
	private int lastDBStatementNumber = 0; 
	
	private String errorABName = "";
	
	private String errorStatementNumber = "";
	
	private Object userObject = null;
	
	/**
	 * Leaves both flags false, so processResponse takes the normal branch with an empty command,
	 * exit state 0 and a null view, and no view is copied.
	 */
	public EJBRMIResponse() {
	}
	
	public EJBRMIResponse(String command
			, int exitState
			, String exitInfoMsg
			, char exitMsgType
			, IExportView responseView
			, Object userObject) {
		this.abortRequested = false;
		this.errorEncountered = false;
		this.responseView = responseView;
		this.command = command;
		this.exitState = exitState;
		this.exitInfoMsg = exitInfoMsg;
		this.exitMsgType = exitMsgType;
		this.userObject = userObject;
	}
	
	/**
	 * Abort shape; the error flag is cleared because processResponse tests errors first and would
	 * otherwise never reach the abort branch. currentABId and lastDBStatementNumber keep their
	 * defaults.
	 */
	public EJBRMIResponse(String errorABName
			, String errorStatementNumber 
			, int exitState 
			, String exitInfoMsg
			, char exitMsgType 
			, Object userObject) {
		this.abortRequested = true;
		this.errorEncountered = false;
		this.exitState = exitState;
		this.exitInfoMsg = exitInfoMsg;
		this.exitMsgType = exitMsgType;
		this.errorABName = errorABName;
		this.errorStatementNumber = errorStatementNumber;
		this.userObject = userObject;
	}
	
	/**
	 * Error shape; the exit state, message and type keep their defaults because processResponse
	 * only reports the error number and message for this case.
	 */
	public EJBRMIResponse(int errorMessageNumber
			, String errorMessage
			, String errorABName
			, String errorStatementNumber
			, String currentABId
			, int lastDBStatementNumber
			, Object userObject) {
		this.errorEncountered = true;
		this.abortRequested = false;
		this.errorMessageNumber = errorMessageNumber;
		this.errorMessage = errorMessage;
		this.errorABName = errorABName;
		this.errorStatementNumber = errorStatementNumber;
		this.currentABId = currentABId;
		this.lastDBStatementNumber = lastDBStatementNumber;
		this.userObject = userObject;
	}
		
	public IExportView getResponseView() {
		return responseView;
	}

	public String getCommand() {
		return command;
	}

	public int getExitState() {
		return exitState;
	}

	public String getExitInfoMsg() {
		return exitInfoMsg;
	}

	public char getExitMsgType() {
		return exitMsgType;
	}

	public boolean isErrorEncountered() {
		return this.errorEncountered;
	}
	
	public boolean wasAbortRequested() {
		return this.abortRequested;
	}
	
	public int getErrorMessageNumber() {
		return this.errorMessageNumber;
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	public String getErrorABName() {
		return this.errorABName;
	}
	
	public String getErrorStatementNumber() {
		return this.errorStatementNumber;
	}
	
	public Object getUserObject() {
		return userObject;
	}
	
	/**
	 * Maps the one-character message type onto the InMessage constants, for example 'W' gives
	 * TYPE_WARNING, and any other character gives TYPE_UNKNOWN.
	 */
	public int getExitStateType() {
		int exitStateType;
		switch (exitMsgType) {
		case EJBRMIDynamicCoopFlow.UA_ERROR:
			exitStateType = IInMessage.TYPE_ERROR;
			break;
		case EJBRMIDynamicCoopFlow.UA_WARNING:
			exitStateType = IInMessage.TYPE_WARNING;
			break;
		case EJBRMIDynamicCoopFlow.UA_INFORMATIONAL:
			exitStateType = IInMessage.TYPE_INFORMATIONAL;
			break;
		default:
			exitStateType = IInMessage.TYPE_UNKNOWN;
		}
		return exitStateType;
	}
	
	/**
	 * Construct a string containing the abort or error info to put into the text
	 * of an csu exception.
	 */
	public String createExceptionStr() {
		// A normal response has nothing to report, so null is returned.
		if (errorEncountered || abortRequested) {
			// The order of the fields in this string is fixed.
			StringBuffer errorBuf = new StringBuffer();
			errorBuf.append(" ").append(errorABName);
			errorBuf.append("@").append(errorStatementNumber);
			errorBuf.append(",").append(currentABId);
			errorBuf.append(",").append(lastDBStatementNumber);
			
			if (abortRequested) {
				// Inserting at the front puts the keyword before the leading space, giving for
				// example "ABORT A@12,,0 E 5 text", so the "ABORT " marker that processException
				// looks for is present.
				errorBuf.insert(0,"ABORT");
				errorBuf.append(" ").append(exitMsgType);
				errorBuf.append(" ").append(exitState);
				errorBuf.append(" ").append(exitInfoMsg);
			} else {
				// For example, error number 7 gives "ERROR A@12,B,3 7 text", matching the "ERROR "
				// marker.
				errorBuf.insert(0,"ERROR");
				errorBuf.append(" ").append(errorMessageNumber);
				errorBuf.append(" ").append(errorMessage);
			}
			
			return (errorBuf.toString());
		} else {
			return null;
		}
	}

	 public String toString() {
		 StringBuffer response = new StringBuffer("EJBRMI Response: ");
		 response.append("\nCommand:         " + command);
		 response.append("\nExit State:      " + exitState);
		 response.append("\nExit Info Msg:   " + exitInfoMsg);
		 response.append("\nExit Msg Type:   " + exitMsgType);
		 // Only the error fields are conditional; abort details such as errorABName are never
		 // printed, only the flag.
		 if (errorEncountered) {
			 response.append("\nError Number:    " + errorMessageNumber);
			 response.append("\nError Message:   " + errorMessage);
		 } else {
			 response.append("\nNo Error.");
		 }
		 response.append("\nUser Object:     " + userObject);
		 response.append("\nAbort Requested: " + abortRequested);
		 return response.toString();	
	 }
}
