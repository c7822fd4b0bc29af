/*
 * Carries a copy of selected state, error and DBMS fields of a GlobData between applications as a
 * plain serializable value. setFromGlobData fills it from the local global data before sending.
 * updateGlobData writes the received values back into a GlobData on the other side. Custom
 * writeObject and readObject put each field on the stream as a String object or a primitive, so
 * both ends must keep the same field order.
 */
package com.ca.gen.smrt.remote;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.StateData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable copy of the state, error and DBMS data of a GlobData.
 */
public class RemoteGlobData implements Serializable {

	/**
	 * Name of the step the data belongs to; set by the constructor or setPStepName, serialized,
	 * but never written into a GlobData.
	 */
	private String targetPStep;

	private String command;

	private String trancode;

	private String nextLocation;

	private int exitState;

	private char exitMsgType;

	private String exitInfoMsg;

	private String clientUserId;

	private String clientPassword;

	private String nextTran;

	private String currentABName; // ActionBlockName

	private String lastStatementNumber;

	private String currentABId; // ActionBlockId

	private String errorActionName;

	private char errorEncounteredSW;

	private String errorMessage;

	private short errorMessageNumber;

	private String functionName;

	private String lastStatus;

	private char rollbackRequested;

	private String status;

	private char viewOverflowSW;

	private int actionId;

	/**
	 * Needed when the class is created without a GlobData; all fields keep their Java defaults.
	 */
	public RemoteGlobData() {
		super();
	}

	public RemoteGlobData(GlobData globData, String targetPStep) {
		super();
		// The copy runs first, so targetPStep is set last.
		setFromGlobData(globData);
		this.targetPStep = targetPStep;
	}

	/**
	 * @param globData the GlobData to copy from
	 */
	public void setFromGlobData(GlobData globData) {
		// References are copied, not the objects behind them; the String fields and primitives
		// make this a value snapshot.
		StateData stateData = globData.getStateData();
		this.command = stateData.command;
		this.trancode = stateData.trancode;
		this.nextLocation = stateData.nextLocation;
		this.exitState = stateData.exitState;
		this.exitMsgType = stateData.exitMsgType;
		this.exitInfoMsg = stateData.exitInfoMsg;
		this.clientUserId = stateData.clientUserId;
		this.clientPassword = stateData.clientPassword;
		this.nextTran = stateData.nextTran;

		this.currentABId = stateData.currentABId;
		this.currentABName = stateData.currentABName;
		this.lastStatementNumber = stateData.lastStatementNumber;

		ErrorData errorData = globData.getErrorData();
		this.errorActionName = errorData.errorActionName;
		this.errorEncounteredSW = errorData.errorEncounteredSW;
		this.errorMessage = errorData.errorMessage;
		this.errorMessageNumber = errorData.errorMessageNumber;
		this.functionName = errorData.functionName;
		this.lastStatus = errorData.lastStatus;
		this.rollbackRequested = errorData.rollbackRequested;
		this.status = errorData.status;
		this.viewOverflowSW = errorData.viewOverflowSW;

		this.actionId = globData.getDBMSData().getActionId();
	}

	/**
	 * @param globData the GlobData to update
	 */
	public void updateGlobData(GlobData globData) {
		// Overwrites the target with every carried field except clientUserId and clientPassword,
		// which keep their local values, and targetPStep, which has no GlobData counterpart.
		StateData stateData = globData.getStateData();
		stateData.command = this.command;
		stateData.trancode = this.trancode;
		stateData.nextLocation = this.nextLocation;
		stateData.exitState = this.exitState;
		stateData.exitMsgType = this.exitMsgType;
		stateData.exitInfoMsg = this.exitInfoMsg;

		stateData.nextTran = this.nextTran;

		stateData.currentABId = this.currentABId;
		stateData.currentABName = this.currentABName;
		stateData.lastStatementNumber = this.lastStatementNumber;

		ErrorData errorData = globData.getErrorData();
		errorData.errorActionName = this.errorActionName;
		errorData.errorEncounteredSW = this.errorEncounteredSW;
		errorData.errorMessage = this.errorMessage;
		errorData.errorMessageNumber = this.errorMessageNumber;
		errorData.functionName = this.functionName;
		errorData.lastStatus = this.lastStatus;
		errorData.rollbackRequested = this.rollbackRequested;
		errorData.status = this.status;
		errorData.viewOverflowSW = this.viewOverflowSW;

		// The DBMS action id is restored through a setter, not a field write.
		globData.getDBMSData().setActionId(actionId);
	}

	/**
	 * Lets a sender zero the exit state in the copy without touching the source GlobData.
	 */
	public void setExitState(int exitState) {
		this.exitState = exitState;
	}

	public void setPStepName(String pStepName) {
		targetPStep = pStepName;
	}

	/**
	 * @return Returns the pStepName.
	 */
	public String getPStepName() {
		return targetPStep;
	}

	/**
	 * Custom Serialize: Pass basic data types only.
	 * 
	 * @param oos
	 *          the ObjectOutputStream to write to
	 * @throws IOException
	 *           on Stream errors
	 */
	private void writeObject(ObjectOutputStream oos) throws java.io.IOException {

		// No defaultWriteObject call, so only what is written here goes on the stream; any field
		// added later must be added here and in readObject at the same position.
		oos.writeObject(targetPStep);

		oos.writeObject(command);
		oos.writeObject(trancode);
		oos.writeObject(nextLocation);
		oos.writeInt(exitState);
		oos.writeChar(exitMsgType);
		oos.writeObject(exitInfoMsg);
		oos.writeObject(clientUserId);
		oos.writeObject(clientPassword);
		oos.writeObject(nextTran);

		oos.writeObject(currentABName);
		oos.writeObject(lastStatementNumber);
		oos.writeObject(currentABId);

		oos.writeObject(errorActionName);
		oos.writeChar(errorEncounteredSW);
		oos.writeObject(errorMessage);
		oos.writeShort(errorMessageNumber);
		oos.writeObject(functionName);
		oos.writeObject(lastStatus);
		oos.writeChar(rollbackRequested);
		oos.writeObject(status);
		oos.writeChar(viewOverflowSW);

		oos.writeInt(actionId);
	}

	/**
	 * Custom Serialize: Read basic data types only.
	 * 
	 * @param ois
	 *          the ObjectInputStream to read from
	 * @throws IOException
	 *           on Stream errors
	 */

	private void readObject(ObjectInputStream ois) throws java.io.IOException,
			ClassNotFoundException {

		// Reads exactly the sequence writeObject writes; a different order or type makes every
		// later field wrong or throws.
		targetPStep = (String) ois.readObject();

		command = (String) ois.readObject();
		trancode = (String) ois.readObject();
		nextLocation = (String) ois.readObject();
		exitState = ois.readInt();
		exitMsgType = ois.readChar();
		exitInfoMsg = (String) ois.readObject();
		clientUserId = (String) ois.readObject();
		clientPassword = (String) ois.readObject();

		nextTran = (String) ois.readObject();

		currentABName = (String) ois.readObject();
		lastStatementNumber = (String) ois.readObject();
		currentABId = (String) ois.readObject();

		errorActionName = (String) ois.readObject();
		errorEncounteredSW = ois.readChar();
		errorMessage = (String) ois.readObject();
		errorMessageNumber = ois.readShort();
		functionName = (String) ois.readObject();
		lastStatus = (String) ois.readObject();
		rollbackRequested = ois.readChar();
		status = (String) ois.readObject();
		viewOverflowSW = ois.readChar();
		actionId = ois.readInt();
	}

	/**
	 * Lists every carried field except clientPassword.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("RemoteGlobData: ");

		sb.append("\nTarget PStep:            " + targetPStep);

		sb.append("\nCommand:                 " + command);
		sb.append("\nTrancode:                " + trancode);
		sb.append("\nNext Location:           " + nextLocation);
		sb.append("\nExit State:              " + exitState);
		sb.append("\nExit Message Type:       " + exitMsgType);
		sb.append("\nExit Info Message:       " + exitInfoMsg);
		sb.append("\nClient UserId:           " + clientUserId);
		sb.append("\nNext Transaction:        " + nextTran);
		sb.append("\nActionBlockId:           " + currentABId);
		sb.append("\nActionBlockName:         " + currentABName);
		sb.append("\nLast Statement Number:   " + lastStatementNumber);

		sb.append("\nError Action Name:       " + errorActionName);
		sb.append("\nError Encountered:       " + errorEncounteredSW);
		sb.append("\nError Message:           " + errorMessage);
		sb.append("\nError Message Number:    " + errorMessageNumber);
		sb.append("\nFunction Name:           " + functionName);
		sb.append("\nLast Status:             " + lastStatus);
		sb.append("\nRollback Request Status: " + rollbackRequested);
		sb.append("\nStatus:                  " + status);
		sb.append("\nView Overflow:           " + viewOverflowSW);

		sb.append("\nDBMS ActionId :          " + actionId);
		return sb.toString();
	}
}
