/*
 * Serves cross-server procedure-step requests. useProcedureStep reads serialized objects from the
 * HTTP body and sorts them into a dialog flow definition, glob data, a session id and passed data.
 * It then dispatches on the XCR-COMMAND header: "use" runs a procedure step, "link"/"transfer"
 * start a forward or backward flow, and "return" parks a returned session. After the command, or
 * the error handling that replaces its reply, it writes a byte count and the reply objects to the
 * response using Java serialization. resolveRemoteFlow builds the flow for link and transfer, and
 * getExportView and initPStepData drain the passed-data vector. linkReturn later resumes a session
 * parked by "return", consuming the returning glob data and export view stored with it.
 */
package com.ca.gen.smrt.remote;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.Alert;
import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.ErrorMessage;
import com.ca.gen.fmrt.Flow;
import com.ca.gen.fmrt.FlowTrace;
import com.ca.gen.fmrt.ProcedureStep;
import com.ca.gen.smrt.ServletApplication;
import com.ca.gen.smrt.ServletProcedureStep;
import com.ca.gen.smrt.ServletRequest;
import com.ca.gen.smrt.ServletResult;
import com.ca.gen.smrt.ServletSession;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.util.Vector;

/**
 * Holds only static methods and no fields; all per-request state lives in the ServletSession and
 * its request and result objects.
 */
public class RemoteRequestHandler {
	
	/*
	 * USE PROCEDURE STEP.
	 * USE DATA:
	 *      Remote Use Flow Data: DialogFlowDefinition,RemoteGlobData,ImportView
	 * Real Use Data
	 *      Remote Use Return Flow Data: RemoteGlobData, ExportView
	 */
	public static void useProcedureStep(ServletSession servletSession)
		throws Exception {
	
		// saveId, from the XCSESSIONID header, prefixes every session state id this method
		// creates.
		String traceTarget	="RemoteRequestHandler.useProcedureStep";
		
		ServletRequest servletRequest	= (ServletRequest)servletSession.getRequest();
		ServletResult  servletResult	= (ServletResult)servletSession.getResult();
		FlowTrace tracing				= servletSession.getTracing();
		
		DialogFlowDefinition dfd		= null;
		RemoteGlobData		 gData		= null;
		RemoteSessionID		 sessionID	= null;
		ServletProcedureStep procStep	= null;
		
		// First collects every received object that is not a flow definition, glob data or session
		// id. In the use branch, and in link/transfer when a flow exists, initPStepData drains it,
		// so the reply is appended into an empty vector; whatever it holds at the end is written
		// to the response.
		Vector resultObjects			= new Vector();
		String xDomainCommand			= servletRequest.getHttpRequest().getHeader("XCR-COMMAND");
		String saveId					= servletRequest.getHttpRequest().getHeader("XCSESSIONID");
		
		if (tracing.tracingMethods)
			Trace.record(0,traceTarget,xDomainCommand + " flow Started.");
		
		try {
			// The load module deserializes the body into an array; a failure here, like any
			// exception in this try block, becomes an error reply in the catch.
			Object[] methodData = servletRequest.getLoadModule().readViewObjects(
					servletRequest.getHttpRequest().getInputStream());
			
			for (int i = 0; i < methodData.length; i++) {
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,"Object["+i+"]: "+
						(methodData[i] == null ? "is NULL" : methodData[i].getClass().getName()));
				
				// If several objects of one kind arrive, the last one wins; null entries fall to
				// the else branch and are kept.
				if (methodData[i] instanceof DialogFlowDefinition) {
					dfd = (DialogFlowDefinition)methodData[i];
				} else if (methodData[i] instanceof RemoteGlobData) {
					gData = (RemoteGlobData)methodData[i];
				} else if (methodData[i] instanceof RemoteSessionID) {
					sessionID = (RemoteSessionID)methodData[i];
				} else {
					// allow for other than View Objects being passed in
					resultObjects.add(methodData[i]);
				}
			}
			
			// A missing XCR-COMMAND header leaves xDomainCommand null, so this call throws and the
			// catch reports it as an error.
			if (xDomainCommand.equals("use")) {
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,"Use Procedure Step: "+gData);
				
				// Builds a static, execute-first flow straight to the step named in the received
				// glob data; the caller's dfd is not used on this path.
				DialogFlowDefinition useFlow = new DialogFlowDefinition(gData.getPStepName(),
						DialogFlowDefinition.EXECUTE_FIRST,DialogFlowDefinition.STATIC);

				servletResult.setFlow(Flow.getInstance(useFlow,servletSession));
				procStep = (ServletProcedureStep)servletResult.getFlowToProcedureStep();
				useFlow.setSendExitState(true);
				useFlow.setReturnExitState(true);
				
				// The step's glob data is reset before the caller's values are copied into the
				// session's glob data; initPStepData then hands over the import view, alerts,
				// errors and session state bytes.
				procStep.initGlobData();
				
				// Update GlobData.
				gData.updateGlobData(servletSession.getGlobData());
				initPStepData(servletSession,procStep,resultObjects);
				
				//startTransaction
				procStep.beginTransaction();
				
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,"Use:"+procStep);
				
				// The first doUse call starts the step, and later calls run any flows it produces
				// until the result has none left, all inside the transaction.
				servletResult.getFlow().doUse(true);
					
				while (servletResult.isFlow()) servletResult.getFlow().doUse(false);
				
				//stop transaction.
				procStep.endTransaction();
				
				// Send Out the Data and Finish
				gData.setFromGlobData(procStep.getGlobData());
				
				// gData now holds the step's final glob data; the reply carries the export view if
				// any, then gData, then any queued alerts.
				IExportView ev = procStep.getExportView();
				if (null != ev)
					resultObjects.add(ev);
				
				resultObjects.add(gData);
				
				// The instance is freed only after its export view and glob data have been read.
				procStep.freeInstance();
				
				while (!servletSession.isAlertMessageListEmpty())
					resultObjects.add(servletSession.removeNextAlertMessage());
				
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,"Procedure Step Use Finished.");
			} else if (xDomainCommand.equals("link") || xDomainCommand.equals("transfer")) {
				
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,xDomainCommand + " Flow Begin: "+gData);
				
				// The request takes the target step's name, and a received session id supplies the
				// initiating host URL that resolveRemoteFlow stores in the return definition.
				servletRequest.setName(gData.getPStepName());
				if (sessionID != null) {
					servletRequest.setInitiatingHostName(sessionID.getURL());
					if (tracing.tracingDetails) Trace.record(0,traceTarget,sessionID.toString());
				}
				// resolveRemoteFlow may return null, e.g. when a backward flow finds no saved
				// remote definition; then no flows are executed here.
				servletResult.setFlow(resolveRemoteFlow(servletSession,dfd,resultObjects));	
				
				if (servletResult.isFlow()) {
					procStep = (ServletProcedureStep)servletResult.getFlowToProcedureStep();
					procStep.initGlobData();

					// Update GlobData.
					gData.updateGlobData(servletSession.getGlobData());

					initPStepData(servletSession,procStep,resultObjects);

					if (tracing.tracingDetails)
					{
						IImportView iv = procStep.getImportView();
						Trace.record(0,traceTarget,(("Transfer to: " + procStep +
															"\nImport View: " + (null != iv ? iv.getClass().getName() : "null") +
															"\nTransfer Flow: " + servletResult.getFlow() +
															"\nDialog Flow Def: " + dfd)));
					}
					// Go ahead and execute..
					servletSession.executeFlows();
				}
				
				// gData is sent back with whatever glob data the step ended with, including the
				// error state checked below.
				gData.setFromGlobData(procStep.getGlobData());
				
				// If there was an error, end the flow here, if no error
				// then get the ID returned with this step
				boolean stop = false;
				
				ErrorData ed = procStep.getErrorData();
				
				// No error means a status of two spaces and both switches blank. Any other value,
				// such as status "CC", is traced and skips the next-flow details, but gData,
				// alerts and errors are still returned.
				if (!(ed.getStatus().equals("  ")
					&& ed.getErrorEncounteredSW() == ' '
					&& ed.getViewOverflowSW() == ' ')) {
					
					Trace.record(0,traceTarget,xDomainCommand + " Flow Error: "+
							ed);
					
					stop = true;
				}
				
				if (!stop) {
					// A transfer may end without a next flow.
					if (servletResult.isFlow()) {
						// With a flow still pending, the reply carries the export view of its
						// target step, and that step's instance, found by the destination hash
						// code, is freed.
						IExportView ev = ((ServletProcedureStep)servletRequest.getFlow().
									getToProcedureStep()).getExportView();
						if (null != ev)
							resultObjects.add(ev);
					
						servletSession.getPStep(servletRequest.getFlow().getDialogFlowDefinition().
							getDestinationHashCode()).freeInstance();
					} else if (servletSession.getCurrentWindow() != null) {
					// When a window is open, the whole session is stored under the header's
					// session id followed directly by a fresh unique id. The caller receives the
					// window's hash code and that state id as "KEY=value" strings.
					String sessionStateId = saveId+ServletSession.getUniqueId();
						
					if (tracing.tracingDetails)
					{
						Trace.record(0,traceTarget,"Save Session for Display page: "+
							 servletSession.getCurrentWindow().name()     +
							" at: "+sessionStateId);
						servletSession.printErrorMessages();
					}	
					resultObjects.add("WINDOWID="+servletSession.getCurrentWindow().getInternalHashCode());
					ServletApplication.getStateStore().storeState(
							servletRequest,sessionStateId,servletSession);
					resultObjects.add("SESSIONSTATEID="+sessionStateId);
					
				} else if (null != servletResult.getXContextPStep()) {
					// This means that the original server had a display
					// however, that display has actually been managed through the load module
					// of some other server "further down the line"
					ServletProcedureStep prevRemotePS 
							= servletResult.getXContextPStep();
					
					if (tracing.tracingDetails)
					{
						Trace.record(0,traceTarget,"Pass Display Request through non-display: " 
							+ prevRemotePS.getRemoteURL()
							+ " for Window: "				   + prevRemotePS.getRemoteWindowID()
							+ " at: "						   + prevRemotePS.getSessionStateID());
					}
						
					// The caller is pointed at the server that actually holds the display: that
					// step's window id, state id and URL are passed on unchanged.
					resultObjects.add("WINDOWID="+prevRemotePS.getRemoteWindowID());
					resultObjects.add("SESSIONSTATEID="+prevRemotePS.getSessionStateID());
					resultObjects.add("REMOTEURL="+prevRemotePS.getRemoteURL());
					}
				}
				
				// return the GlobData to the Link/Transfer Calling Context.
				resultObjects.add(gData);
				
				// extract any and all alerts that have been registered
				while (!servletSession.isAlertMessageListEmpty())
					resultObjects.add(servletSession.removeNextAlertMessage());
				
				// extract any and all errors that have been registered
				while (!servletSession.isErrorMessageListEmpty())
					resultObjects.add(servletSession.removeNextErrorMessage());
				
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,xDomainCommand + " Flow End.");
			} else if (xDomainCommand.equals("return")) {
				// store the Session State ...
				// object stored in resultObjects[0]
				String sessionStateId = saveId+ServletSession.getUniqueId();
				
				// The first passed object must be the serialized session bytes; the new state id
				// is built the same way as for a stored display.
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,"Return flow Save Session ID: "+sessionStateId);
				
				// Retrieve the saved Session State
				ByteArrayInputStream bis 	= new ByteArrayInputStream((byte[])resultObjects.get(0));
				ObjectInputStream    ois 	= new ObjectInputStream(bis);
				// a session holds only Java's, the runtime's and the application's own classes
				String appPackage			= servletRequest.getLoadModule().getClass().getPackageName();
				// The filter accepts classes under java, under com.ca.gen and under the parent of
				// the load module's package, and rejects all others; for a load module in package
				// a.b.c the extra pattern is a.b.**.
				ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;com.ca.gen.**;"
					+ appPackage.substring(0, appPackage.lastIndexOf('.') + 1) + "**;!*"));
				ServletSession returnSS		= (ServletSession)ois.readObject();
				
				// The received glob data and the first passed export view travel inside the stored
				// session; linkReturn reads and clears them when the session resumes.
				returnSS.setReturningGlobdata(gData);
				returnSS.setReturningView(getExportView(resultObjects));
				
				ServletApplication.getStateStore().storeState(
					servletRequest,sessionStateId,returnSS);
					
				// The reply to a return holds only the new state id.
				resultObjects.clear();
				resultObjects.add("SESSIONSTATEID="+sessionStateId);
				
				if (tracing.tracingDetails)
					Trace.record(0,traceTarget,"Return flow Finished: "+sessionStateId);
				
			} else
				throw new CSUException("RemoteRequestHandler.useProcedureStep",
										"Unknown Cross Context property "+xDomainCommand);
		}  catch (Exception aex) {
			
			// The error goes into the session's glob data and back through gData, which is created
			// empty when none arrived so the step name can still be read.
			GlobData aGD = servletSession.getGlobData();
			ErrorData aED = aGD.getErrorData();
			if (gData == null)
				gData = new RemoteGlobData();
			// Message 7141 is used for a corrupted stream and 7140 for any other exception, both
			// filled with the step name and the exception text.
			StringBuffer errorMessage = new StringBuffer();

			// Change the error message to reflect
			// what the error may be.
			if (aex instanceof StreamCorruptedException)
				errorMessage.append(ErrorMessage.formatMessage(
						7141,
						new String[] { gData.getPStepName(), aex.toString()}, servletRequest.getDialect()));
			else
				errorMessage.append(ErrorMessage.formatMessage(
					7140,
					new String[] { gData.getPStepName(), aex.toString()}, servletRequest.getDialect()));

			// The error switch and status "CC" mark the failure, and the message number field is
			// set to zero.
			aED.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			aED.setLastStatus("CC");
			aED.errorMessageNumber = 0;
			aED.functionName = gData.getPStepName();
			aED.errorMessage = errorMessage.toString();

			// Set the error in the trace
			Trace.record(0, traceTarget, "Error Message: " + aED.errorMessage);

			// The error reply replaces everything gathered so far: gData carrying the error, then
			// the stack trace as one UTF-8 string beginning with STACKTRACE=.
			resultObjects.clear();
			gData.setFromGlobData(aGD);
			resultObjects.add(gData);
			
		    ByteArrayOutputStream bo = new ByteArrayOutputStream();
		    PrintStream bps = new PrintStream(bo , false , "UTF-8");
			bps.println("STACKTRACE=");
		    aex.printStackTrace(bps);
		    bps.close();
		    resultObjects.add(bo.toString("UTF-8"));
		}
		
		servletRequest.getHttpResponse().setContentType("application/binary");
		
		ObjectOutputStream oos =
			new ObjectOutputStream(servletRequest.getHttpResponse().getOutputStream());
		// The receiver gets the object count, written as a single byte, followed by each object in
		// vector order.
		oos.writeByte(resultObjects.size());
		for(int i = 0 ; i < resultObjects.size(); i++)
				oos.writeObject(resultObjects.get(i));
		
		oos.flush();
		oos.close();
		
		// Trace data in the session's glob data is reset only after the reply has been sent.
		servletSession.getGlobData().getTraceData().reset();
		if (tracing.tracingMethods)
			Trace.record(0,traceTarget,xDomainCommand + " flow Finished.");	
	}

	/*
	 * LINK RETURN
	 */
	public static void linkReturn(ServletSession servletSession) 
		throws Exception{
		
		// Resumes a session stored by the "return" command. It rebuilds the backward flow from the
		// remote definition saved in the session, puts the returned export view on the target step
		// and runs it with the returned glob data. It mirrors the backward branch of
		// resolveRemoteFlow, but takes the view and glob data from the session instead of passed
		// objects.
		String traceTarget			="RemoteRequestHandler.linkReturn";
		ServletRequest servletRequest	= (ServletRequest)servletSession.getRequest();
		ServletResult  servletResult	= (ServletResult)servletSession.getResult();
		
		FlowTrace tracing = servletSession.getTracing();
		
		if (tracing.tracingDetails)
			Trace.record(0,traceTarget,"Link Return Flow: " + servletSession.getRemoteDfd());

		// Build the DFD from the one which was saved.
		servletRequest.setName(servletSession.getReturningGlobdata().getPStepName());
		
		// Without a saved remote definition no backward flow can be built, so this path throws
		// instead of recording an error as resolveRemoteFlow does.
		if (null == servletSession.getRemoteDfd())
		{
			throw new CSUException( traceTarget,
									"No DFD defined for backward flow from Remote procedure step.");
		}
		servletSession.getRemoteDfd().setDirection(DialogFlowDefinition.STATIC);
		Flow fwdFlow = Flow.getInstance(servletSession.getRemoteDfd(),servletSession);
		// A returned export view also makes the result report that it returns on exit state.
		if (servletSession.getReturningView() != null)
		{
			servletResult.setReturnsOnExitState(true);
			fwdFlow.getToProcedureStep().setExportView(servletSession.getReturningView());
		}
		// The backward definition starts from the forward source stored when the link was made and
		// points at the saved definition.
		DialogFlowDefinition newFlowDFD  
			= new DialogFlowDefinition(servletSession.getRemoteDfd().forwardSource(),
			 						   servletSession.getRemoteDfd(),
			 						   DialogFlowDefinition.BACKWARD);

		servletResult.setFlow(Flow.getInstance(newFlowDFD, servletSession));
		servletRequest.setReturnFlags(servletResult);
		// The remote definition and returning view are cleared once used; the returning glob data
		// is kept until the flows have run.
		servletSession.setRemoteDfd(null);
		
		servletSession.setReturningView(null);
		
		if (tracing.tracingDetails)
			Trace.record(0,traceTarget,"XDomain Flow Has returned to calling server:" + newFlowDFD);
		
		String serverURL = servletRequest.getInitiatingHostName();
		
		// No initiating host sets the command to DYNAMIC_XDFLOW; if a flow exists, it is replaced
		// by DYNAMIC_XCLINKRETURN below.
		if ((serverURL == null) || (serverURL.length() < 1))
			servletRequest.setDynamicCommand(ServletRequest.DYNAMIC_XDFLOW);
		
		if (servletResult.isFlow())
		{
			ServletProcedureStep pstep = (ServletProcedureStep)servletResult.getFlowToProcedureStep();
			servletRequest.setDynamicCommand(ServletRequest.DYNAMIC_XCLINKRETURN);
			// clear the GlobData	
			pstep.initGlobData();
			// Update GlobData.
			servletSession.getReturningGlobdata().updateGlobData(servletSession.getGlobData());
			// initGlobData has reset the step's glob data and the returned values were then copied
			// in; the flows run and the result writes the page.
			servletSession.executeFlows();
			servletResult.doOutput(servletSession);
		}
		else
		{
			// With no flow to run, the browser receives the session-expired page.
			PrintWriter pw = servletRequest.getHttpResponse().getWriter();
			servletSession.getBrowser().writeSessionExpired(pw);
			pw.close();
		}
		servletSession.setReturningGlobdata(null);
	}
	
	/**
	 * Turns a received dialog flow definition into a Flow on this server. A backward definition
	 * ends a link begun here and needs the remote definition saved in the session; a forward one
	 * starts a link or transfer and records how to return.
	 */
	private static Flow resolveRemoteFlow(ServletSession servletSession,DialogFlowDefinition dfd,Vector sessionObjects)
		throws Exception {

		String traceTarget	="RemoteRequestHandleer.ResolveRemoteFlow";
		
		ServletRequest servletRequest	= (ServletRequest)servletSession.getRequest();
		ServletResult  servletResult	= (ServletResult)servletSession.getResult();
		FlowTrace tracing = servletSession.getTracing();

		Flow result = null;
		
		if (tracing.tracingMethods)	Trace.record(0,traceTarget,dfd.toString());
		
		if (dfd.isBackward()) {
			// RESOLVE RETURN flow.
			IExportView ev = getExportView(sessionObjects);
			
			if (null == servletSession.getRemoteDfd())
			{
				String errorMessageString =
					"No DFD defined for backward flow from Remote procedure step.";
				Trace.record(0,traceTarget,errorMessageString);	
				Trace.record(0,traceTarget,"Returned DFD is: "+dfd);
				// The error is recorded as status "UE" with message 7004 and shown through
				// ErrorMessage.errorMsgs; returning null leaves the result without a flow.
				GlobData gd = servletSession.getGlobData();
				gd.getErrorData().setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
				gd.getErrorData().setLastStatus("UE");
				gd.getErrorData().setErrorMessage(MessageBundle.getMessage("fmrt", 
						7004, new String[] { traceTarget, errorMessageString }, gd.getStateData().getMessageFile()));
				gd.getErrorData().setErrorMessageNumber((short)7004);
				ErrorMessage.errorMsgs(servletSession);
				return null;
			}

			if (tracing.tracingDetails)
				Trace.record(0,traceTarget,"Backward Flow: " + servletSession.getRemoteDfd());
			
			servletSession.getRemoteDfd().setDirection(DialogFlowDefinition.STATIC);

			Flow fwdFlow = Flow.getInstance(servletSession.getRemoteDfd(),servletSession);
			if (ev != null)
				fwdFlow.getToProcedureStep().setExportView(ev);
			
			DialogFlowDefinition newFlowDFD  = new DialogFlowDefinition(servletSession.getRemoteDfd().forwardSource(),
					servletSession.getRemoteDfd(),DialogFlowDefinition.BACKWARD);
	
			result = Flow.getInstance(newFlowDFD, servletSession);

			servletRequest.setReturnFlags(servletResult);
				
			servletSession.setRemoteDfd(null);
			if (tracing.tracingDetails) Trace.record(0,traceTarget,"XDomain Flow Has returned to calling server:" + newFlowDFD);
			String serverURL = servletRequest.getInitiatingHostName();
			if ((serverURL == null) || (serverURL.length() < 1)) {
				servletRequest.setDynamicCommand(ServletRequest.DYNAMIC_XDFLOW);
			}
		} else {

			// RESOLVE LINK/TRANSFER flow.
			if (tracing.tracingMethods) Trace.record(0,traceTarget,"Forward Link or Transfer.");

			// This is a Forward Link or Transfer, create the flow
			dfd.setDirection(DialogFlowDefinition.STATIC);

			// The flow is created while the direction is STATIC; the forward source and the
			// FORWARD direction are set on dfd only afterwards.
			result = Flow.getInstance(dfd, servletSession);
			
			// set the return dfd on the "requesting server's session"
			DialogFlowDefinition newFlowDFD
				= new DialogFlowDefinition(servletRequest.getInitiatingHostName(),
						(dfd.isLink() ? 1 : 0),
						DialogFlowDefinition.FORWARD
						);

			// Only a link registers a remote procedure step in the session, keyed by the return
			// definition's destination hash code.
			if (dfd.isLink()) {
				ServletProcedureStep remotePStep = ServletProcedureStep.getRemoteProcedureStep(servletSession);
				newFlowDFD.setDestinationHashCode(remotePStep.getInternalHashCode());
				servletSession.putPStep(
					newFlowDFD.getDestinationHashCode(),remotePStep);
			}
			dfd.setForwardSource(newFlowDFD);
			dfd.setDirection(DialogFlowDefinition.FORWARD);
		}

		return result;		
	}
	
	/**
	 * Removes and returns the first export view in the vector, or returns null when none is
	 * present.
	 */
	private static IExportView getExportView(Vector sessionObjects) {
		for (int j = 0; j < sessionObjects.size(); j++) {
			Object sessionObject = sessionObjects.get(j);
			if (sessionObject instanceof IExportView) {
				sessionObjects.remove(sessionObject);
				return (IExportView)sessionObject;
			}
		}
		return null;
	}
	
	/**
	 * Empties passedData from the front, giving import views to the step, alerts and error
	 * messages to the session queues and byte arrays to the session's remote state. Anything else
	 * is traced and dropped; with several import views, the last one set remains.
	 */
	private static void initPStepData(ServletSession servletSession,ProcedureStep ps,Vector passedData) {
		String traceTarget	="RemoteRequestHandler.initPStepData";
		while (passedData.size() > 0) {
			Object temp = passedData.remove(0);
			if (temp instanceof IImportView)
				ps.setImportView((IImportView)temp);
			else if (temp instanceof Alert)
				servletSession.addAlertMessage((Alert)temp);
			else if (temp instanceof ErrorMessage)
				servletSession.addErrorMessage((ErrorMessage)temp);
			else if (temp instanceof byte[])
				servletSession.setRemoteSessionState((byte[])temp);
			else {
				Trace.record(0,traceTarget,"Unexpected Object in passed PStep data: "+temp.toString());
				// Disregard the object completely !
			}
		}		
	}
}
