/*
 * Runs an external procedure step as a cooperative flow and copies the reply back into the shared
 * global state data. For an external step, invoke stores the step, its request and its global data
 * in fields, then runs prepareCooperativeApp, performCooperativeApp and analyzeCooperativeApp in
 * order. Each stage returns false after a failure and stops the chain. Every failure goes through
 * callServerErrorExit, which builds an error text, asks SrvrErrorExit.ServerError for a server
 * action and marks the global error data. Steps that are not external go to the three-argument
 * invoke, which a subclass must override.
 */
package com.ca.gen.fmrt;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.StateData;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.SrvrErrorExit;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.TranData;
import com.ca.gen.odc.coopflow.CoopFlow;
import com.ca.gen.odc.msgobj.IInMessage;
import com.ca.gen.odc.msgobj.IMsgObjError;
import com.ca.gen.odc.msgobj.InMessage;
import com.ca.gen.odc.msgobj.OutMessage;

public class ExternalAppLoader {

	public static final int APPLICATION_FAIL = 30;

	// specific protocol reason codes
	public static final int IN_VIEW_FAIL = 601;
	public static final int MSG_IN_FAIL = 610;
	public static final int MSG_OUT_FAIL = 611;
	public static final int SECURITY_TOKEN_EXIT_FAIL = 634;
	public static final int SECURITY_TOKEN_SIZE_FAIL = 635;
	public static final int ENCRYPTION_EXIT_FAIL = 636;
	public static final int ENCRYPTION_BUFFER_SIZE_FAIL = 637;
	public static final int DECRYPTION_EXIT_FAIL = 638;
	public static final int DECRYPTION_BUFFER_SIZE_FAIL = 639;
	public static final int DECRYPTION_NO_DECRYPT_FAIL = 640;
	public static final int COMMUNICATION_FAIL = 1005;

	// ODC error codes
	public static final int TRANDATA_FAIL = 4017;

	public static final int ENCRYPTION_NOT_USED = -1;
	public static final int ENCRYPTION_USED = 0;
	public static final int SECURITY_NOT_USED = -1;
	public static final int SECURITY_USED = 0;
	public static final int CFB_MAX_LEN_MSG = (31900);
	public static final int SIZEOF_ERRMSG = (81);
	public static final int CMD_NAME_LEN = (8+1);
	
	//  Return codes are defined by SrvrErrorExit
	//  so both applications must agree
	public static final int SERVER_SUCCESS = 0;
	public static final int SERVER_FAILED_RESTART = 1;
	public static final int SERVER_FAILED_TERMINATE = 2;
	public static final int SERVER_FAILED_DISPLAY = 3;
	public static final int SERVER_FAILED_DISPLAY_CUSTOM = 4;

	// Error types
	public static final int CFBUILD = 0;
	public static final int XFAL = 1;
	public static final int XERR = 2;

	/**
	 * Kept across calls on this instance and handed back to TranData.getTranEntry, so the first
	 * call passes null.
	 */
	protected ITranEntry tranEntry = null;
	/**
	 * Command returned in a failed reply, also copied into state data.
	 */
	protected String serverFailCommand;
	/**
	 * Result of invoke: SERVER_SUCCESS when nothing failed, otherwise the value returned by
	 * SrvrErrorExit.ServerError.
	 */
	protected int serverAction;
	protected InMessage inMsg;
	protected OutMessage outMsg;
	protected CSUException error;
	/**
	 * Set only on failure paths and never cleared at the start of a call, so a nonzero value can
	 * carry over into a later call's checks.
	 */
	protected int errorCode;
	protected GlobData globData;
	protected FlowRequest request;
	protected boolean sendExitState;
	protected boolean returnExitState;

	private ProcedureStep ps;

	/**
	 * Markers searched for, in this order, in exception text by getServerPStepError. The trailing
	 * spaces are part of the match.
	 */
	private static String abortToken = "ABORT.REQUEST ";
	private static String errorToken = "SERVER.ERROR ";
	private static String serverErr = "java.rmi.ServerException:";
	private static String lookupErr = "lookup(";
	private static String procTermErr = "Processing terminated **";

    public int invoke(ProcedureStep procStep)
                      throws CSUException {
    	String method = "ExternalAppLoader.invoke";
    	if (procStep.isTracingMethods()) {
    		Trace.record(Trace.MASK_PSTEPFLOW, method, "Enter");
    	}

		serverAction = SERVER_FAILED_TERMINATE;
    	// External flows go through cooperative flow processing
    	if (procStep.isExternal()) {
    		ps = procStep;
    		request = procStep.getFlowRequest();
    		globData = procStep.getGlobData();
    		Flow flow = request.getFlow();
    		// Read once per call. sendExitState decides whether the current exit state goes out;
    		// returnExitState decides whether the reply's exit state replaces it or it is reset to
    		// 0.
    		sendExitState = flow.getDialogFlowDefinition().sendExitState();
    		returnExitState = flow.getDialogFlowDefinition().returnExitState();

    		if (procStep.isTracingDetails()) {
    			Trace.record(0, method, "Attempting EXTERNAL flow to " + procStep.getName());
    		}
    		// Short-circuit order: perform runs only after a successful prepare, and analyze only
    		// after both succeed. A stage that returns false has already set serverAction through
    		// the error exit.
    		if (prepareCooperativeApp() == true &&
    			performCooperativeApp() == true) {
    			analyzeCooperativeApp();
    		}
    		if (procStep.isTracingMethods()) {
    			Trace.record(Trace.MASK_PSTEPFLOW, method, "Exit");
    		}
    	}
    	else {
    		serverAction = invoke(procStep, 
    				procStep.getDialogFlowDefinition(),
    				procStep.getFlowRequest());
    	}
    	return serverAction;
	}

	/*
	 *  Subclasses MUST override this method
	 *  to implement Loader actions.
	 */
	public int invoke(ProcedureStep procStep,
					  DialogFlowDefinition dialogFlowDefinition,
					  FlowRequest request)
					  throws CSUException {
		String method = "ExternalAppLoader.invoke";
		// The base class cannot load non-external steps, so reaching this without a subclass
		// override always throws.
		throw new CSUException(method, "remote.ProcedureStepLoader MUST over ride this method to implement Loader actions.");
	}
	
	/**
	 *  Prepare the outgoing message and the transaction entry
	 *  for the external procedure step
	 */
 	private boolean prepareCooperativeApp()  {
		String method = "ExternalAppLoader.prepareCooperativeApp";
		if (ps.isTracingMethods()) {
			Trace.record(Trace.MASK_PSTEPFLOW, method, "Enter");
		}

		// Reset so that a run with no failure returns 0 from invoke.
		serverAction = SERVER_SUCCESS;
		try  {
			TranData tranData = ps.getTranData();
			// Messages are built fresh on each call; the catch block checks inMsg for null in case
			// construction itself failed.
			inMsg = new InMessage();
			inMsg.clearMessage();
			outMsg = new OutMessage();
			outMsg.clearMessage();
			outMsg.setDialect(globData.getStateData().dialect);
			outMsg.setNextLocation(globData.getStateData().getNextLocation());
			outMsg.setCommand(globData.getStateData().getCommand());
			outMsg.setUserid(globData.getStateData().getClientUserId());
			outMsg.setPassword(globData.getStateData().getClientPassword());
			// When the definition does not send the exit state, it is left at whatever
			// clearMessage set.
			if (sendExitState) {
				outMsg.setExitStateNum(globData.getStateData().getExitState());
			}

			// Missing transaction data records TRANDATA_FAIL and issues the fmrt message naming
			// the step without throwing, so control still reaches return true.
			if (tranData == null) {
				errorCode = TRANDATA_FAIL;
				MessageBundle.issueErrorMessage("fmrt",
					TRANDATA_FAIL,ps.getName(),
									globData.getStateData().getMessageFile(), method);
			}
			else {
				tranEntry = tranData.getTranEntry(tranEntry, null, FlowRequest.getLoader());
				// Attaches the request's objects to the entry before CoopFlow.coopFlow uses it in
				// performCooperativeApp.
				tranEntry.setRuntimeObject1(request.getRequestObjects());	
			}
		}
		catch (Exception exception) {
			// An error object in inMsg, or an errorCode already set, is traced rather than
			// replaced; only a failure with neither becomes MSG_OUT_FAIL. A CSUException raised
			// while reading the error is ignored so the error exit still runs.
			try  {
				if (inMsg == null || 
					(inMsg.getError() == null && errorCode == 0)) {
					// *** unknown failure
					errorCode = MSG_OUT_FAIL;
				}
				else {
					// *** Apparently an error occurred, dump it. ***
					if (ps.isTracingDetails()) {
						Trace.record(0, method, "Apparently an error occurred, dumping it.");
						Trace.dump(0, method, "Returned error number", new Integer(inMsg.getError().getNumber()).toString());
						Trace.dump(0, method, "Returned error message", inMsg.getError().getMessage());
					}
				}
			}
			catch (CSUException ex) {
			}
			serverAction = callServerErrorExit(SERVER_SUCCESS, exception);
			return false;
		}
		if (ps.isTracingMethods()) {
			Trace.record(0, method, "Exit");
		}
		return true;
	}

	/**
	 *  Now perform the external procedure step
	 */
 	private boolean performCooperativeApp() throws CSUException  {
	    String method = "ExternalAppLoader.performCooperativeApp";
	    if (ps.isTracingMethods()) {
	    	Trace.record(Trace.MASK_PSTEPFLOW, method, "Enter");
	    }

	    try  {
	    	// Sends outMsg on the transaction entry and fills inMsg with the reply.
	    	CoopFlow.coopFlow(tranEntry, outMsg, inMsg);
	    	if (inMsg.errorOccurred()) {
			    // This exception's text is the processing-terminated message. getServerPStepError
			    // recognises it and adds nothing, so callServerErrorExit falls through to reading
			    // the error from inMsg.
			    CSUException failure = new CSUException(method,MessageBundle.getMessage("fmrt", ErrorMessage.MSG_PROCESSING_TERM,
						null,globData.getStateData().getMessageFile()));
			    serverFailCommand = inMsg.getCommand();
			    globData.getStateData().setCommand(serverFailCommand);
	    		// Server-type errors ask the exit for a restart; every other error type asks for
	    		// termination.
	    		if (inMsg.getError().getType() == IMsgObjError.ERROR_SERVER) {
					serverAction = callServerErrorExit(SERVER_FAILED_RESTART, failure);
	    		}
	    		else {
					serverAction = callServerErrorExit(SERVER_FAILED_TERMINATE, failure);
	    		}
				return false;
	    	}
	    }
	    catch (Exception e)  {
			if (ps.isTracingDetails()) {
				Trace.record(0, method, "The following Exception Occurred:" + e.getMessage());
			}
			// Unexpected exceptions pass SERVER_SUCCESS as the fail type and leave the outcome to
			// SrvrErrorExit.
			serverAction = callServerErrorExit(SERVER_SUCCESS, e);
			return false;
	    }
		if (ps.isTracingMethods()) {
			Trace.record(0, method, "Exit");
		}
		return true;
	}

 	private void analyzeCooperativeApp() throws CSUException {
 		String method = "ExternalAppLoader.analyzeCooperativeApp()";
 		if (ps.isTracingMethods()) {
 			Trace.record(Trace.MASK_PSTEPFLOW, method, "Enter");
 		}
 		try {
 	    	// A reply carrying an error leaves state data untouched here.
 	    	if (inMsg.errorOccurred() == false) {
 	    		globData.getStateData().setCommand(inMsg.getCommand());
 	    		// Exit message and type are copied only for a positive exit state that differs
 	    		// from the current one. Types map to 'I', 'W', 'E', and blank for anything else.
 	    		if (inMsg.getExitStateNum() > 0 &&
 	    			inMsg.getExitStateNum() != globData.getStateData().getExitState()) {
 	    			globData.getStateData().setExitInfoMsg(inMsg.getExitStateMessage());
 	    			switch (inMsg.getExitStateType()) {
 	    			case IInMessage.TYPE_INFORMATIONAL:
 	    				globData.getStateData().setExitMsgType('I');
 	    				break;
 	    			case IInMessage.TYPE_WARNING:
 	    				globData.getStateData().setExitMsgType('W');
 	    				break;
 	    			case IInMessage.TYPE_ERROR:
 	    				globData.getStateData().setExitMsgType('E');
 	    				break;
 	    			default:
 	    				globData.getStateData().setExitMsgType(' ');
 	    			}
 	    		}
 	    		// For example, a reply with exit state 5 sets state to 5 when returnExitState is
 	    		// true, and to 0 when it is false.
 	    		if (returnExitState) {
 	    			globData.getStateData().setExitState(inMsg.getExitStateNum());
 	    		}
 	    		else {
 	    			globData.getStateData().setExitState(0);
 	    		}
 	    	}
 	    }
 	    catch (Exception e) {
 			Trace.dump(0, method, "Exception caught: ", e.getMessage());
	    	// Any failure while reading the reply is reported as MSG_IN_FAIL.
	    	errorCode = MSG_IN_FAIL;
 			serverAction = callServerErrorExit(SERVER_SUCCESS, e);
	    }
 		if (ps.isTracingDetails()) {
 			StringBuffer msg = new StringBuffer("External flow to ");
 			msg.append(ps.getName());
 			msg.append(" completed ");
 			// Reports success only if no error exit changed serverAction from 0.
 			if (serverAction == SERVER_SUCCESS) {
 				msg.append("successfully.");
 			}
 			else {
 				msg.append("unsuccessfully.");
 			}
 			Trace.record(0, method, msg.toString());
 		}
 		if (ps.isTracingMethods()) {
 			Trace.record(Trace.MASK_PSTEPFLOW, method, "Exit");
 		}
	}

 	/*
 	 *  Error processing methods
 	 */
	private int  callServerErrorExit(int failType, Exception e) {
		String method = "ExternalAppLoader.callServerErrorExit";
		if (ps.isTracingMethods()) {
			Trace.record(0, method, "Enter");
		}
		// Always overwritten by the SrvrErrorExit result before return.
		int returnedServerAction = 1;
		ErrorMessage errorMsg = new ErrorMessage();
		// Status stored as the global last status: "CC" by default, "SE" for a recognised server
		// error, "SC" for a communication error.
		String code = "CC";
		// Exception text is tried first. Only the message prefix and the ABORT.REQUEST or
		// SERVER.ERROR markers return true, and that branch appends the global error message they
		// set. Other recognised texts may append to errorMsg but still fall through to the inMsg
		// branch.
		if (e.getMessage() != null && getServerPStepError(e.getMessage(), errorMsg)) {
			code = "SE";
			if (globData.getErrorData().getErrorMessage().length() > 0) {
				errorMsg.appendln(globData.getErrorData().getErrorMessage());
			}
		}
		else if (inMsg != null) {
			try  {
				IMsgObjError mobjErrInfo = inMsg.getError();
				// Works on a copy so the stripping below leaves the error object's text alone.
				StringBuffer msg = new StringBuffer(mobjErrInfo.getMessage());  /* copy the current object message */
				errorCode = mobjErrInfo.getNumber();
				if (ps.isTracingDetails()) {
					Trace.record(0, method, "Returned error number " + errorCode);
				}
				if (ps.isTracingDetails()) {
					Trace.record(0, method, "Returned error message " + msg);
				}
				// strip the peer communication prefix and the message id wrapper
				if (msg.length() >= "Received peer communication error (".length()
					&& msg.substring(0, "Received peer communication error (".length()).equals("Received peer communication error (")) {
					msg.delete(0, "Received peer communication error (".length());
					msg.delete(0, msg.indexOf(")") + 1);
					if (msg.length() >= " message (".length() && msg.substring(0, " message (".length()).equals(" message (")) {
						msg.delete(0, " message (".length());
						msg.delete(0, msg.indexOf("]") + 1);
						if (msg.substring(msg.length()-1).equals(")")) {
							msg.delete(msg.length()-1, msg.length());
						}
					}
				}
				// The error number goes in first, followed by the formatted abort text.
				errorMsg.appendln(errorCode);
				ErrorMessage.formatAbortMsg(errorMsg, msg.toString());
				if (mobjErrInfo.getType() == IMsgObjError.ERROR_SERVER) {
					if (ps.isTracingDetails()) {
						Trace.record(0, method, "Server Error: got failType " + failType);
					}
					code = "SE";
				}
				else if (mobjErrInfo.getType() == IMsgObjError.ERROR_COMMUNICATION) {
					if (ps.isTracingDetails()) {
						Trace.record(0, method, "errRept CommErr(XERR) error num" + errorCode);
					}
					code = "SC";
				}
			}
			catch (CSUException ex) {
				// This text means inMsg held no error, so only the original exception message is
				// traced.
				if (ex.getMessage().contains("Attempted to retrieve an error that does not exist")
					&& e.getMessage() != null) {
					Trace.record(0, method, e.getMessage());
				}
				else {
					Trace.record(0, method, "ERROR PROCESSING EXCEPTION: " + ex);
				}
			}
			// Clears the exit information message unless the exit message type is 'E', which keeps
			// error messages.
			if (globData.getStateData().getExitMsgType() != 'E') {
				globData.getStateData().setExitInfoMsg("");
			}
		}
		else {
			Trace.record(0, method, "ERROR no ErrorMsg Object Given-errnumber:" + errorCode);
		}

		// The error data is marked as found whatever action the exit returns.
		returnedServerAction = SrvrErrorExit.ServerError(failType, errorMsg.getErrorMessage());
		globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		globData.getErrorData().setLastStatus(code);
		// An empty built message leaves the existing global error message in place.
		if (errorMsg.getErrorMessage().length() > 0) {
			globData.getErrorData().setErrorMessage(errorMsg.getErrorMessage().toString());
		}

		if (ps.isTracingDetails()) {
			Trace.record(0, method,
				"returned from SrvrErrorExit.ServerError: " + returnedServerAction);
		}
		if (ps.isTracingMethods()) {
			Trace.record(0, method, "Exit");
		}
		return returnedServerAction;
	}

	private boolean getServerPStepError(String msg, ErrorMessage errorMsg) {
		String method = "ExternalAppLoader.getServerPStepError";
		boolean errorFound = false;
		// Messages with this prefix are stored whole as the global error and count as found;
		// tracing is skipped on this branch.
		if (msg.startsWith("TIRM030E")) {
			globData.getErrorData().setErrorMessage(msg);
			globData.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			errorFound = true;
		}
		else {
			if (ps.isTracingMethods()) {
				Trace.record(0, method, "Enter");
			}
			if (ps.isTracingDetails()) {
				Trace.record(0, method, "Checking " + msg);
			}
			// ABORT.REQUEST name@stmt,id,action errnum [SSCC/attr]message
			int indexOfAbortToken = msg.indexOf(abortToken);
			if (indexOfAbortToken >= 0) {
				parseServerPStepErrorInfo(msg.substring(indexOfAbortToken + abortToken.length()));
				errorFound = true;
			}
			else {
				int indexOfErrorToken = msg.indexOf(errorToken);
				if (indexOfErrorToken >= 0) {
					parseServerPStepErrorInfo(msg.substring(indexOfErrorToken + errorToken.length()));
					errorFound = true;
				}
				else {
					int indexOfServerErr = msg.indexOf(serverErr);
					if (indexOfServerErr >= 0) {
						errorMsg.appendln(msg.substring(indexOfServerErr + serverErr.length()));
					}
					else {
						int indexOfLookupErr = msg.indexOf(lookupErr);
						if (indexOfLookupErr >= 0) {
							errorMsg.appendln(msg.substring(indexOfLookupErr + lookupErr.length()));
						}
						else if (msg.contains(procTermErr)) {
							// Processing terminated was issued by the server
							// so we have already processed the server error ABORT
						}
						else if (msg.contains(MessageBundle.getMessage("fmrt", ErrorMessage.MSG_PROCESSING_TERM,
							null,globData.getStateData().getMessageFile()))) {
							// We have already processed, cfbuild, cferror
							// or other internal communication error
						}
						else {
							if (ps.isTracingDetails()) {
								Trace.record(0, method, "Exit Unknown Exception message: " + msg);
							}
							errorMsg.appendln(msg);
						}
					}
				}
			}
		}
		return errorFound;
	}

	/**
	 * Worked example: "STEP@12,34,56 789 [AB01/23]text" gives name STEP, statement 12, id 34,
	 * action 56, error 789, status AB, last status 01, attribute 23 and message "text". The '@',
	 * both commas and both spaces must be present, or substring throws.
	 */
	private int parseServerPStepErrorInfo(String errorInfo) {
		StateData stateData = globData.getStateData();
		ErrorData errorData = globData.getErrorData();
		int slashPos = 0;
		int startPos = 0;

		int index = errorInfo.indexOf('@', startPos);
		stateData.setCurrentABName(errorInfo.substring(startPos, index));

		startPos = index + 1;
		index = errorInfo.indexOf(',', startPos);
		stateData.setLastStatementNumber(errorInfo.substring(startPos, index));

		startPos = index + 1;
		index = errorInfo.indexOf(',', startPos);
		stateData.setCurrentABId(errorInfo.substring(startPos, index));

		startPos = index + 1;
		index = errorInfo.indexOf(' ', startPos);

		globData.getDBMSData().setActionId(getExitStateMessageInt(errorInfo, startPos, index));

		startPos = index + 1;
		index = errorInfo.indexOf(' ', startPos);

		// Cast to short; only a positive number replaces the stored error message number.
		short errorNumber = (short) getExitStateMessageInt(errorInfo, startPos, index);
		if (errorNumber > 0) {
			errorData.setErrorMessageNumber(errorNumber);
		}

		startPos = errorInfo.indexOf('[', index + 1) + 1;
		index = errorInfo.indexOf(']', startPos);
		// Status is the two characters after '[' and last status the next two, so at least four
		// characters must follow '['.
		errorData.setStatus(errorInfo.substring(startPos, startPos + 2));
		errorData.setLastStatus(errorInfo.substring(startPos + 2, startPos + 4));

		slashPos = errorInfo.indexOf('/', startPos);
		// An attribute id is read only when a '/' falls inside the brackets.
		if (slashPos > 0 && slashPos < index) {
			globData.getDBMSData().setAttributeId(getExitStateMessageInt(errorInfo, slashPos + 1, index));
		}

		// A message is stored only when at least two characters follow ']'; a single trailing
		// character is ignored.
		if (errorInfo.length() > index + 2) {
			errorData.setErrorMessage(errorInfo.substring(index + 1));
		}
		errorData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		return errorNumber;
	}

	/**
	 * Parses the text between the two indexes. Text that does not parse, such as "ab", or
	 * out-of-range indexes are traced and give 0.
	 */
	private int getExitStateMessageInt(String msg, int beginIndex, int endIndex)
	{
		int errorNumber = 0;
		try {
			errorNumber = Integer.parseInt(msg.substring(beginIndex, endIndex));
		}
		catch (Exception e) {
			Trace.record(0, "ExternalAppLoader.getExitStateMessageInt",
				"Exit State '" + "Integer.parseInt(msg.substring(lh, rh))" + "' caused: " + e);
		}
		return errorNumber;
	}
}
