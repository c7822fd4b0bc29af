/*
 * Runs one dialog flow to a procedure step of another web application over HTTP. invoke keeps the
 * step, the flow definition and the request in fields, then opens a connection to the step's
 * remote URL and calls sendHttpRequest, readHttpResponse and analyzeHttpResponse in that order,
 * each using the shared fields and connection. The request body is a one-byte object count
 * followed by serialized objects, chosen by the kind of flow. Response objects are merged into the
 * step's views, global data and session. Any exception is turned into server error data by
 * callServerErrorExit.
 */
package com.ca.gen.smrt.remote;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.SrvrErrorExit;
import com.ca.gen.fmrt.Alert;
import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.ErrorMessage;
import com.ca.gen.fmrt.ExternalAppLoader;
import com.ca.gen.fmrt.FlowRequest;
import com.ca.gen.fmrt.ISession;
import com.ca.gen.fmrt.ProcedureStep;
import com.ca.gen.smrt.ServletSession;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Vector;

/**
 * Performs a cross context flow to a remote procedure step over HTTP.
 */
public class ProcedureStepLoader extends ExternalAppLoader {

	public static final String USASCII = "US-ASCII";
	public static final String ISO88591 = "ISO-8859-1";
	public static final String UTF8 = "UTF-8";
	public static final String XC_REQUEST = "XCR-COMMAND";
	public static final String XC_SESSION = "XCSESSIONID";

	private ProcedureStep ps;

	private DialogFlowDefinition dfd;

	private URL destination;

	private URLConnection urlConnection = null;

	private ISession session;

	private FlowRequest request;

	public int invoke(ProcedureStep proc, DialogFlowDefinition dfd, FlowRequest request)
			throws CSUException {
		String method = "RemotePStepLoader.invoke";
		int ret = 30;
		if (proc.isTracingMethods())
			Trace.record(0, method, "Enter");

		try {
			this.ps = proc;
			this.dfd = dfd;
			this.request = request;

			session = request.getSession();

			// The fixed query parameter is appended to the step's remote URL as given, so the
			// remote URL is expected to carry no query string of its own.
			destination = new URL(proc.getRemoteURL() + "?DYNAMIC=XCONTEXTFLOW");
			if (proc.isTracingDetails())
				Trace.record(0, method, "Attempting Cross Context flow to "
						+ destination);
			urlConnection = destination.openConnection();

			sendHttpRequest();
			readHttpResponse();
			ret = analyzeHttpResponse();

			// The cast to ServletSession fails for any other session type; that exception is
			// caught below like any other failure.
			if (dfd.isTransfer() && (!proc.isUseContext()))
				(((ServletSession) session)).setExpiredFlag(true);
		} catch (Exception e) {
			// Reached for failures in URL building, sending, reading or merging alike; the error
			// exit's result replaces the return value.
			ret = callServerErrorExit(0, e);
			e.printStackTrace();
		}

		if (proc.isTracingMethods())
			Trace.record(0, method, "Exit: " + ret);
		// The connection is dropped after every invoke, so a later call always opens a fresh one.
		urlConnection = null;

		return ret;
	}

	public void close() {
		urlConnection = null;
	}

	/**
	 * Traces all request properties of the given connection.
	 */
	private void traceRequestProperties(URLConnection urlConn) {
		String method = "RemotePStepLoader.traceRequestProperties";

		Map props = urlConn.getRequestProperties();
		if (null != props) {
			for (Object key : props.keySet()) {
				Trace.record(0, method, key + " = " + props.get(key));
			}
		} else
			Trace.record(0, method, "are void!");

	}

	/***************************************************************************
	 * Sends an HTTP Request
	 */
	private void sendHttpRequest() throws Exception {
		String method = "RemotePStepLoader.sendHttpRequest";
		if (ps.isTracingMethods())
			Trace.record(0, method, "Enter with: " + urlConnection);

		// set the return procedure name
		String fromPStepName = null;
		// FROMPROCEDURE names the step that started the forward flow and is sent only for forward
		// flows that have such a source.
		if (!dfd.isBackward()) { // if not a return
			DialogFlowDefinition forwardSource = dfd.forwardSource();
			if (forwardSource != null)
				fromPStepName = forwardSource.destination();
		}

		// set the parameters
		urlConnection.setDoOutput(true);
		urlConnection.setRequestProperty("CONTENT-TYPE", "application/binary");
		// Use context wins over every other case, then return, then transfer, and link is the
		// fallback; a backward flow without use context is therefore sent as "return".
		urlConnection.setRequestProperty(XC_REQUEST, ps.isUseContext() ? "use"
				: (dfd.isBackward()) ? "return" : (dfd.isTransfer()) ? "transfer" : "link");
		urlConnection.setRequestProperty(XC_SESSION, session.getSessionId());

		if (null != fromPStepName)
			urlConnection.setRequestProperty("FROMPROCEDURE", fromPStepName);

		Vector argList = new Vector();

		// Snapshot of the step's global data, tagged with this step's name; the step's own
		// GlobData is not changed here.
		RemoteGlobData rgd = new RemoteGlobData(ps.getGlobData(), ps.getName());
		// hide the exit state unless option "send exit state" checked
		if (!dfd.sendExitState())
			rgd.setExitState(0);

		// Objects sent, in order: use context gives [import view, glob data]; return gives [remote
		// session state, export view, flow copy, glob data]; link gives [serialized session bytes,
		// import view, session id, flow copy, glob data]; transfer is link without the session
		// bytes. Null views are left out.
		if (ps.isUseContext()) {
			// USE CONTEXT: only the import view is sent
			IImportView ipv = ps.getImportView();
			if (ipv != null) {
				argList.add(ipv);
			}
		} else {
			// LINK / RETURN / TRANSFER
			// The current execution context is sent along with the dialog flow.

			if (dfd.isBackward()) {
				// RETURN
				argList.add(session.getRemoteSessionState());

				// send export view to process step on return if return on exit state or
				// returnExecuteFirst is set
				if (session.getResult().isReturnsOnExitState() || dfd.isReturnExecuteFirst()) {
					IExportView wView = ps.getExportView();
					if (wView != null) {
						argList.add(wView);
					}
				}
			} else {
				// LINK or TRANSFER
				if (dfd.isLink()) {
					// The flow is stored on the session before the session is serialized, so the
					// remote side receives it inside those bytes.
					session.setRemoteDfd(dfd);
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					ObjectOutputStream oos = new ObjectOutputStream(buffer);
					oos.writeObject(session);
					oos.close();
					argList.add(buffer.toByteArray());
				}
				IImportView ipv = ps.getImportView();
				if (ipv != null) {
					argList.add(ipv);
				}
				// identifies the calling request URL
				argList.add(new RemoteSessionID(request.getRequestURL()));
			}

			// send DFD (always)
			DialogFlowDefinition dfd1 = dfd.copy();
			// Clearing both sources on the copy keeps the chain of earlier flows out of the stream
			// while leaving the live definition intact.
			dfd1.setForwardSource(null);
			dfd1.setBackwardSource(null);
			argList.add(dfd1);
		}
		// send globdata (always)
		argList.add(rgd);

		if (ps.isTracingDetails())
			traceRequestProperties(urlConnection);

		// create the arguments and send them
		ObjectOutputStream argStream = new ObjectOutputStream(urlConnection.getOutputStream());
		// The count is written as a single byte; the longest list built above, a link, holds five
		// objects.
		argStream.writeByte(argList.size()); // number of objects that follow
		for (int i = 0; i < argList.size(); i++)
			argStream.writeObject(argList.get(i));

		// The body has to be complete and closed before readHttpResponse asks for the input
		// stream, which completes the HTTP exchange.
		argStream.flush();
		argStream.close();
		if (ps.isTracingMethods())
			Trace.record(0, method, "Exit");
	}

	/**
	 * Reads the response objects and merges them into the procedure step and session.
	 */
	private void readHttpResponse() throws Exception {
		String method = "RemotePStepLoader.readHttpResponse";
		if (ps.isTracingMethods())
			Trace.record(0, method, "Enter");

		DialogFlowDefinition returnDfd = null;

		// For an HTTP connection an error status makes this throw, so a failed remote call goes to
		// the error exit in invoke.
		InputStream istrm = urlConnection.getInputStream();

		// Now we have an array with everything to integrate ...
		Object objs[] = request.getLoadModule().readViewObjects(istrm);

		// Index 0 holds the HTTP status line, whose key is null, so counting starts at 1 and stops
		// at the first null key.
		int headerIndex = 0;
		while (true) {
			headerIndex++;
			String headerFieldKey = urlConnection.getHeaderFieldKey(headerIndex);
			if (null == headerFieldKey)
				break;

			String headerField = urlConnection.getHeaderField(headerIndex);
			if (ps.isTracingDetails())
				Trace.record(0, method, headerFieldKey + " = " + headerField);
		}

		for (int i = 0; i < objs.length; i++) {
			Object obj = objs[i];
			if (ps.isTracingDetails())
				Trace.record(0, method, "Object: " + obj.getClass().getName());
			if (obj instanceof IExportView) {
				IExportView newView = ps.getExportView();
				// An existing export view keeps its identity and takes the returned values; a new
				// one is stored only when the step had none.
				if (null != newView) // merge with original view
					newView.copyFrom((IExportView) obj);
				else
					ps.setExportView((IExportView) obj); // just use new view
			} else if (obj instanceof RemoteGlobData) {
				((RemoteGlobData) obj).updateGlobData(ps.getGlobData());
			} else if (obj instanceof DialogFlowDefinition) {
				// Only the last flow definition in the response is kept, and it is used only for
				// tracing.
				returnDfd = (DialogFlowDefinition) obj;
			} else if (obj instanceof Alert) {
				session.addAlertMessage((Alert) obj);
			} else if (obj instanceof ErrorMessage) {
				session.addErrorMessage((ErrorMessage) obj);
			} else if (obj instanceof java.lang.String) {
				String str = (String) obj;
				if (str.startsWith("SESSIONSTATEID=")) {
					// The prefix lengths give the offsets: "SESSIONSTATEID=" is 15 characters,
					// "WINDOWID=" 9 and "REMOTEURL=" 10, so only the value after the "=" is
					// stored.
					ps.setSessionStateID(str.substring(15));
				} else if (str.startsWith("WINDOWID=")) {
					ps.setRemoteWindowID(str.substring(9));
				} else if (str.startsWith("REMOTEURL=")) {
					ps.setRemoteURL(str.substring(10));
				} else
					Trace.record(0, method, "Unexpected String: " + str);

			} else {
				Trace.record(0, method, "Unexpected Object: " + objs[i]);
			}
		}

		if (returnDfd != null && ps.isTracingDetails())
			Trace.record(0, method, "Return flow: " + returnDfd);

		if (ps.isTracingMethods())
			Trace.record(0, method, "Exit");
	}

	/**
	 * @return the exit state of the flow, always 0
	 * @throws Exception
	 */
	private int analyzeHttpResponse() throws Exception {
		String method = "RemotePStepLoader.analyzeHttpResponse";
		if (ps.isTracingMethods())
			Trace.record(0, method, "Enter");
		int ret = 0;

		// This runs after readHttpResponse has merged the returned global data, so it clears the
		// exit state the remote step sent back unless the flow asks to return it.
		if (!dfd.returnExitState())
			ps.getGlobData().getStateData().setExitState(0);

		if (ps.isTracingDetails())
			Trace.record(0, method, "External flow to " + destination
					+ " completed successfully.");

		if (ps.isTracingMethods())
			Trace.record(0, method, "Exit");

		return ret;
	}

	/**
	 * Create a Server Error message
	 */
	private int callServerErrorExit(int exitState, Exception ex) {
		String method = "RemotePStepLoader.callServerErrorExit";

		if (ps.isTracingMethods())
			Trace.record(0, method, "Enter: " + exitState);
		if (ps.isTracingDetails())
			Trace.record(0, method, "Exception: " + ex);

		GlobData globData = ps.getGlobData();

		// Create the message
		ErrorData errorData = globData.getErrorData();
		// String.valueOf prints "null" when the URL could not be built, so the message can still
		// be formatted.
		StringBuffer sb = new StringBuffer(ErrorMessage.formatMessage(7130, new String[] {
				ps.getName(), String.valueOf(destination) }, request.getDialect()));
		sb.append("\n").append(ex.toString());

		errorData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		errorData.setLastStatus("CC");
		errorData.errorMessageNumber = 0;
		errorData.functionName = ps.getName();

		// The exit can change both the exit state and the buffer, so the message is stored only
		// after it returns.
		exitState = SrvrErrorExit.ServerError(exitState, sb);

		errorData.errorMessage = sb.toString();

		if (ps.isTracingDetails())
			Trace.record(0, method, "Error Message: " + errorData.errorMessage);

		if (ps.isTracingMethods())
			Trace.record(0, method, "Exit: " + exitState);
		return exitState;
	}

}
