package com.ca.gen.smrt;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.Alert;
import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.ErrorMessage;
import com.ca.gen.fmrt.Flow;
import com.ca.gen.fmrt.FlowRequest;
import com.ca.gen.fmrt.FlowResult;
import com.ca.gen.fmrt.FlowTrace;
import com.ca.gen.fmrt.ISession;
import com.ca.gen.fmrt.ProcedureStep;
import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.smrt.browser.BrowserFactory;
import com.ca.gen.smrt.remote.ProcedureStepLoader;
import com.ca.gen.smrt.remote.RemoteGlobData;
import com.ca.gen.smrt.remote.RemoteRequestHandler;
import com.ca.gen.vwrt.IExportView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

// Implements the ISession Interface

public class ServletSession implements Runnable, ISession, Serializable,
		HttpSessionBindingListener {

	// Table of parameters indexed by parameter name

	private transient HashMap attributes = new HashMap();

	// Table of currently active procedure steps linked to this session

	private transient HashMap pStepStack = new HashMap();

	// The Procedure Step "owning" the current window.

	private transient ServletProcedureStep displayProcedureStep;
	
	// Remote DFD for this session, null for normal mode.
	private transient DialogFlowDefinition remoteDfd;

	// Remote session state of calling session.
	// For a callback server, this is the session state from the client
	// that is passed on back calls and returned to the client.
	private transient byte[] callerRemoteSessionState;

	// Remote globdata at the server
	// On link when globdata is returned to client, it is returned from this
	// session.
	// Only valid if this is a server session.
	private transient RemoteGlobData returningGlobdata;

	// View at server when remote flows are involved.
	// This is the returning view that is returned after link or useprocstep
	// flows.
	private transient IExportView returningView;

	// Chunked Request Object for storing both context and server calls
	private transient ChunkedRequest chunkedRequest;

	// Globdata instance for this session
	private transient GlobData globData;

	// Flow tracing
	private transient FlowTrace tracing;

	// Instance of HttpSession associated with this object.
	private transient HttpSession httpSession;

	// Object uses for the server processing Thread.
	private transient volatile Thread running;

	// Object that provides for synchronization between the servlet session and
	// the server thread.
	private transient SessionMutex sessionMutex;

	// Instance of servlet request associated with this session.
	private transient ServletRequest request;

	// Instance of servlet result associated with this session.
	private transient ServletResult result;

	// Browser Object for this session
	private transient Browser browser;

	// java session ID
	private transient String jSessionId;

	// Loader for externally executed procedure steps

	private transient ProcedureStepLoader externalLoader;

	/**
	 * Alerts queued for display, removed oldest first by removeNextAlertMessage.
	 */
	private transient ArrayList alertMessages = new ArrayList();

	/**
	 * Error messages queued in arrival order, removed oldest first by removeNextErrorMessage.
	 */
	private transient ArrayList errorMessages = new ArrayList();

	// Date Time when session becomes invalid.
	private transient Calendar invalidationTime;

	// Set when the session has expired
	private transient boolean expiredFlag = false;

	private transient String subSessionId;

	private transient String sessionName;

	public String getSubSessionId() {
		return subSessionId;
	}

	public String getSessionName() {
		if (sessionName == null) {
			// Built on first use from subSessionId; e.g. subSessionId "3" gives SESSION_NAME
			// followed by "3". Not serialized, so it is rebuilt after deserialization.
			sessionName = ServletManager.SESSION_NAME + subSessionId;
		}
		return sessionName;
	}

	private static int uniqueId = 0;

	static public int getUniqueId() {
		// Returns the value before incrementing, so the first session gets 0, the next 1. The
		// counter starts at 0 again whenever the class is loaded.
		return uniqueId++;
	}

	public ServletSession(HttpSession hS) {

		// Only called by newInstance for ISession
		setHttpSession(hS);
		// Stored as a decimal string and serialized, so it survives session persistence.
		subSessionId = "" + ServletSession.getUniqueId();

		tracing = ServletApplication.getApplicationTracing();

	}

	/**
	 * Writes the transient fields by hand. Request, result, browser, HTTP session, thread, mutex,
	 * loader, invalidation time and the expired flag are not written, so they come back null or
	 * false; the browser is rebuilt on the next doRequest.
	 */
	private void writeObject(ObjectOutputStream oOS) throws IOException {
		oOS.writeObject(attributes);
		oOS.writeObject(pStepStack);
		oOS.writeObject(displayProcedureStep);
		oOS.writeObject(remoteDfd);
		oOS.writeObject(callerRemoteSessionState);
		oOS.writeObject(getReturningGlobdata());
		oOS.writeObject(getReturningView());
		oOS.writeObject(chunkedRequest);
		oOS.writeObject(globData);
		oOS.writeObject(alertMessages);
		oOS.writeObject(errorMessages);
		oOS.writeObject(subSessionId);
	}

	private void readObject(ObjectInputStream oIS) throws IOException,
			ClassNotFoundException {

		// tracing is not serialized and must be set before the loop below, because getPStep reads
		// it.
		tracing = ServletApplication.getApplicationTracing();
		// Fields are read in exactly the order writeObject wrote them; changing one order without
		// the other breaks the stream. Field initializers do not run on deserialization, so each
		// collection is assigned here.
		attributes = (HashMap) oIS.readObject();
		pStepStack = (HashMap) oIS.readObject();

		// Have to tell PSTEPs their sessions in case it calls exit with a value

		Iterator keys = pStepStack.keySet().iterator();

		while (keys.hasNext()) {
			String pStepName = (String) keys.next();
			ServletProcedureStep pStep = (ServletProcedureStep) getPStep(pStepName);
			// Every value in pStepStack is cast to ServletProcedureStep; any other type throws
			// ClassCastException here.
			pStep.setSession(this);
		}

		displayProcedureStep = (ServletProcedureStep) oIS.readObject();
		remoteDfd = (DialogFlowDefinition) oIS.readObject();
		callerRemoteSessionState = (byte[]) oIS.readObject();
		returningGlobdata = (RemoteGlobData) oIS.readObject();
		setReturningView((IExportView) oIS.readObject());
		
		chunkedRequest = (ChunkedRequest) oIS.readObject();
		globData = (GlobData) oIS.readObject();
		alertMessages = (ArrayList) oIS.readObject();
		errorMessages = (ArrayList) oIS.readObject();
		subSessionId = (String) oIS.readObject();
	}

	/**
	 * Request method
	 * */

	public void doRequest(String dynamicCommand, ServletRequest rq,
			ServletResult rs) throws Exception {

		request = rq;
		result = rs;

		String traceFunctionName = "ServletSession.doRequest";

		if (tracing.tracingMethods) {
			Trace.record(0, traceFunctionName, "Enter dynamicCommand is: "
					+ dynamicCommand);
		}

		/* if browser has not been set, identify it and set it */

		if (browser == null) {
			browser = BrowserFactory.getBrowser(rq.getHttpRequest());
			browser.setContextName(ServletApplication.getLocalName());

			if (tracing.tracingDetails) {
				Trace.record(0, traceFunctionName, "Set Browser to: " + browser);
			}
		}
		
		// Set up Headers to control history and caching
		if (dynamicCommand == null || (dynamicCommand != null &&
				dynamicCommand.equals("GETPAGE"))) 
		{
			// Page requests under browser-controlled history may be cached for as long as the HTTP
			// session may stay idle, e.g. max-age 1800 for a 30-minute timeout; otherwise they are
			// not stored.
			if (rq.isBrowserControlledHistory())
	        {
	            rq.getHttpResponse().setHeader("max-age", 
	            		String.valueOf(rq.getHttpRequest().getSession().getMaxInactiveInterval()));
	        }
	        else
	            rq.getHttpResponse().setHeader("cache-control", "no-store");
		}
		else
		{
            rq.getHttpResponse().setHeader("Cache-Control",
                    "no-store");
            rq.getHttpResponse().setHeader("Cache-Store",
                    "no-cache");
            rq.getHttpResponse().setHeader("Pragma",
                    "no-cache");
            // An Expires value of 0 is the epoch, so the response is already expired.
            rq.getHttpResponse().setDateHeader("Expires",
                    0);
		}
		
		/*
		 * Process individual commands
		 */
		if (dynamicCommand == null) {

			/*
			 * Here on calls that use RQP parameters. This is a call from a JSP,
			 * or a (possibly redirected) SDM request.
			 */

			// Indicate its the would be initiating flow incase a FSCST is
			// passed to caller.
			rq.setFirstRequest(true);

			processExecute();
		} else if ("DOREQUEST".equals(dynamicCommand)) // FIMP - display PSTEP
		{
			// Set flag in request to get parameter data

			rq.setRequestData(true);

			// Attempts to parse parameters. If no parameters, then execute the
			// first PSTEP

			if (rq.parseParameters()) {

				// There are parameters here, these are page data.
				// Add to the chunked request and send a Page Loading to Request
				// next sequence

				String pageData = rq.getHttpRequest().getParameter("PAGEDATA");

				if (chunkedRequest == null) {
					chunkedRequest = new ChunkedRequest();
				}

				// True means more chunks are expected, so the controller page asks for the next
				// one.
				if (chunkedRequest.addPageData(pageData)) {
					result.sendControllerPage(ServletResult.CONTROLLER_MULTIURL, this);
				}

			} else {
				// Execute 1st PSTEP flows
				processExecute();
			}

		} else if ("GETDATA".equals(dynamicCommand)) // AWT toinit
		{

			// We need to check to see if there is a current Window.
			// For things like the context flow cases, if there
			// is no current window we should proceed with a
			// fresh GETDATA request.
			if (getCurrentWindow() == null) {
				// Refresh the parameter variables here in the REQUEST
				rq.parseParameters();

				// Execute 1st PSTEP flows
				processExecute();
			} else {
				result.sendControllerPage(ServletResult.CONTROLLER_INITIAL_PAGE, this);
			}

		} else if ("GETBASE".equals(dynamicCommand)) // AWT frameset
		{
			// Refresh the parameter variables here in the REQUEST object
			// before we do session maintenance
			rq.parseParameters();

			result.sendControllerPage(ServletResult.CONTROLLER_UPDATE_BASE, this);

		} else if ("MULTIURL".equals(dynamicCommand)) {
			String pageData = rq.getHttpRequest().getParameter("PAGEDATA");

			// Relies on chunkedRequest created by an earlier DOREQUEST or restored by readObject.
			// Once the last chunk arrives, the assembled data becomes the parameter data and the
			// buffer is cleared before executing.
			if (chunkedRequest.addPageData(pageData)) {
				result.sendControllerPage(ServletResult.CONTROLLER_MULTIURL, this);
			} else {
				rq.setParameterData(chunkedRequest.getPageData());
				chunkedRequest.clear();
				processExecute();
			}
		} else if ("XCONTEXTFLOW".equals(dynamicCommand)) {
			RemoteRequestHandler.useProcedureStep(this);
		} else if ("XCLINKRTN".equals(dynamicCommand)) {
			RemoteRequestHandler.linkReturn(this);
		} else if ("XCREQPAGE".equals(dynamicCommand)) {
			if (tracing.tracingMethods) {
				Trace.record(0, traceFunctionName,
						"Cross Context Get Page. ");

			}

			if (tracing.tracingDetails) {
				ServletWindow win = getCurrentWindow();
				Trace.record(0, traceFunctionName, "XC Get Page: "
						+ (win == null ? "NONE" : win.getName()
								+ win.getInternalHashCode()));
				ServletProcedureStep procStep = getDisplayProcedureStep();
				Trace.record(0, traceFunctionName, "XC Page Pst: "
						+ (procStep == null ? "NONE" : procStep
								.getName()
								+ procStep.hashCode()));
				printErrorMessages();
			}

			// Renders the current page only; no flows are run.
			rq.setDynamicCommand(ServletRequest.DYNAMIC_GETPAGE);
			result.doOutput(this);

		} else if ("GETPAGE".equals(dynamicCommand)) // AWT body
		{

			rq.setDynamicCommand(ServletRequest.DYNAMIC_GETPAGE);

			// Refresh the parameter variables here in the REQUEST object
			// before we do session maintenance
			rq.parseParameters();

			if (tracing.tracingMethods) {
				Trace.record(0, traceFunctionName, "Request Page: "
						+ getCurrentWindow());

			}

			rq.setDynamicCommand(ServletRequest.DYNAMIC_GETPAGE);

			result.sendFramePage(this);

		} else if ("ABREQUEST".equals(dynamicCommand)) // ABEND - used to hide
														// IB action
		{
			processExecute();
		} else {
			// Unknown command

			if (tracing.tracingMethods) {

				Trace
						.record(0, traceFunctionName, dynamicCommand
								+ " uses current request and result objects for Flow.");

			}

			String msg = "An unknown DYNAMIC command was received - "
					+ dynamicCommand;
			Trace.record(0, traceFunctionName, msg);

			// Throwing here skips the Exit trace below.
			throw new ServletException(msg);
		}

		if (tracing.tracingMethods) {
			Trace.record(0, traceFunctionName, "Exit");
		}
	}

	private void processExecute() throws Exception {

		DialogFlowDefinition dfd = new DialogFlowDefinition(request
				.getLoadModule().findProcedureStep(request, result),

		request.getDialogFlowAction(),

		DialogFlowDefinition.STATIC, request.getProcedureStepID());

		Flow.getInstance(dfd, this);

		executeFlows();

		/* Set up the result page after executing the forward flows */
		result.doOutput(this);

	}

	public void executeFlows() throws Exception {

		if (request.isThreads()) {
			if (running == null) {
				// The mutex must exist before start(), because run() synchronizes on it as soon as
				// the new thread begins.
				running = new Thread(this);
				running.setName(ServletSession.class.getPackage().getName()
						+ ".ServletSession");

				// Create the synchronization barrier

				sessionMutex = new SessionMutex();

				// Start the server Thread and let it initialize itself
				// before attempting to wake it up.
				running.start();

			}

			// Handshake with run(): wait until the server thread is ready, wake it to run the
			// flows, then wait until it signals that the page can be written.
			synchronized (sessionMutex) {
				try {

					// Don't wait if the server thread is already waiting.

					if (!sessionMutex.getWaiting()) {
						// If the server thread is already waiting, its notify has already been
						// sent, so waiting here would block forever. Only run() sets isWaiting,
						// and only to true, so after the first round this wait is always skipped.
						sessionMutex.wait();
					}

					// Allow flow processing to execute
					sessionMutex.notify();

					// Now wait here until result method tells it to place
					// page on stream.
					sessionMutex.wait();
				} catch (InterruptedException e) {
				}
			}
		} else {

			/* Process flows in same thread */

			execute();

		}

	}

	/*
	 * Server thread loop: waits for the session to signal, then executes the
	 * flows. Only used if the flows run in their own thread.
	 */

	public void run() {

		Thread t = Thread.currentThread();

		// The loop ends once valueUnbound sets running to null and notifies; the woken thread then
		// skips execute and exits.
		while (running == t) {
			synchronized (sessionMutex) {

				try {
					// Marks the thread ready and wakes executeFlows if it is waiting for the
					// thread to start.
					sessionMutex.setWaiting(true);
					sessionMutex.notify();
					sessionMutex.wait();
				} catch (InterruptedException e) {
					Trace.record(0, "ServletSession.run",
							"InterruptedException");
				}

				if (running == t) {
					execute();
					// Releases executeFlows from its second wait so the page can be written.
					sessionMutex.notify();
				}
			}
		}

	}

	/**
	 * Execute method
	 * 
	 */

	private void execute() {

		String traceFunctionName = "ServletSession.execute";

		try {
			if (tracing.tracingMethods) {
				Trace.record(0, traceFunctionName, "Started.");
			}

			request.getFlow().doFlow();
			
			// Follow-on flows run here until none is left, except a flow that is both backward and
			// remote, which stays on the result without being run.
			while (result.isFlow() && 
					(!result.getFlow().isBackward() || !result.isRemoteFlow())) {
				Flow flow = result.getFlow();
				// Clearing before doFlow lets the flow being run set a new flow for the next
				// round.
				result.setFlow(null);
				flow.doFlow();
			}

			if (tracing.tracingMethods) {
				Trace.record(0, traceFunctionName, "Finished.");
			}
		} catch (Exception e) {
			Trace.record(0, traceFunctionName, "Exception: " + e);
			e.printStackTrace();
		}

	}

	/**
	 * Get a Procedure Step from the current process steps
	 * 
	 * @param psName -
	 *            the Procedure Step name
	 * @return ProcedureStep - the Procedure Step
	 */
	public ProcedureStep getPStep(String psName) {

		String traceFunctionName = "ServletSession.pStepsGet";

		ProcedureStep pStep = (ProcedureStep) pStepStack.get(psName);

		if (tracing.tracingDetails) {
			Trace.record(0, traceFunctionName, "<" + psName + " = "
					+ (pStep != null ? pStep.getName() + pStep.hashCode()
							: "none"));

		}

		return pStep;

	}

	/**
	 * Put a Procedure Step in the current process steps
	 * 
	 * NOTE: Should not be called by application.
	 * 
	 * @param psName -
	 *            the Procedure Step name
	 * @param pStep -
	 *            the Procedure Step
	 */
	public void putPStep(String psName, ProcedureStep pStep) {

		String traceFunctionName = "ServletSession.pStepsPut";

		if (tracing.tracingDetails) {
			// pStep must be non-null when detail tracing is on.
			Trace.record(0, traceFunctionName, ">" + psName + " = "
					+ pStep.getName() + pStep.hashCode());
		}

		try {
			ProcedureStep pStep1 = (ProcedureStep) pStepStack.get(psName);
			// A duplicate name is only traced; the put below still replaces the existing step and
			// the caller sees no error.
			if (pStep1 != null) {
				throw new CSUException(traceFunctionName,
						psName + " Already Defined");
			}
		} catch (CSUException e) {
			Trace.record(0, traceFunctionName, e.toString());
			e.printStackTrace();
		}
		pStepStack.put(psName, pStep);

	}

	/**
	 * Remove a Procedure Step from the current process steps.
	 * 
	 * NOTE: Should never be used by application.
	 * 
	 * @param psName -
	 *            the Procedure Step name
	 * @return ProcedureStep - the removed Procedure Step
	 */
	public ProcedureStep removePStep(String psName) {
		return (ProcedureStep) pStepStack.remove(psName);
	}

	public void clearPSteps() {
		pStepStack.clear();
	}

	public Object[] getPStepValueArray() {
		// toArray returns a new array, so callers can iterate it while steps are removed from the
		// map.
		return pStepStack.values().toArray();
	}

	/**
	 * Get an application attribute
	 * 
	 * @param attributeName -
	 *            the attribute name
	 * @return the current value
	 */
	public Object getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}

	/**
	 * Get an enumeration of all application attributes
	 * 
	 * @return an enumeration of the attribute names
	 */
	public Enumeration getAttributeNames() {
		// The enumeration iterates the live key set; changing attributes while enumerating makes
		// the HashMap iterator throw ConcurrentModificationException.
		return Collections.enumeration(attributes.keySet());
	}

	/**
	 * Set an application attribute
	 * 
	 * @param attributeName -
	 *            the attribute name
	 * @param v -
	 *            the attribute value
	 */
	public void setAttribute(String attributeName, Object v) {
		attributes.put(attributeName, v);
	}

	/**
	 * Remove an application attribute
	 * 
	 * @param attributeName -
	 *            the attribute name
	 */
	public void removeAttribute(String attributeName) {
		attributes.remove(attributeName);
	}

	/**
	 * Get the time/date when this session becomes invalid.
	 * 
	 * @return time/date when the session becomes invalid. Used for purging
	 */

	public Calendar getInvalidationTime() {
		return invalidationTime;
	}

	/**
	 * Set the time when this session becomes invalid: now plus the maximum
	 * inactive interval of the HTTP session.
	 */

	public void setInvalidationTime() {
		invalidationTime = Calendar.getInstance();
		int interval = httpSession.getMaxInactiveInterval();
		// A negative interval means the HTTP session never times out, so Integer.MAX_VALUE seconds
		// (about 68 years) is used. For example, 1800 gives now plus 30 minutes.
		invalidationTime.add(Calendar.SECOND, interval < 0 ? Integer.MAX_VALUE : interval);
	}

	/*
	 * Methods for managing expired flag
	 */

	public boolean isExpired() {
		return expiredFlag;
	}

	public void setExpiredFlag(boolean flag) {
		this.expiredFlag = flag;
	}

	/**
	 * Get the HttpSession ID
	 * 
	 * @return the HTTP session ID
	 */
	public String getSessionId() {
		return getHttpSession().getId();
	}

	/**
	 * Get the java session ID, taken from an encoded URL
	 * 
	 * @return the java session ID
	 */
	public String getJSessionId() {
		if (jSessionId == null) {
			// With URL rewriting, encodeURL gives e.g. "junk.jsp;jsessionid=ABC"; substring(8)
			// drops the 8 characters of "junk.jsp" and keeps ";jsessionid=ABC". Needs a current
			// request; the value is cached after the first call.
			jSessionId = request.getHttpResponse().encodeURL("junk.jsp")
					.substring(8);

		}

		return jSessionId;
	}

	/**
	 * Get the tracing object
	 * 
	 * @return the the current FlowTrace
	 */
	public FlowTrace getTracing() {
		return tracing;
	}

	public Browser getBrowser() {
		return browser;
	}

	public SessionMutex getSessionMutex() {
		return sessionMutex;
	}

	/**
	 * HttpSessionBindingListener methods
	 */

	public void valueBound(HttpSessionBindingEvent event) {
	}

	/**
	 * valueUnbound method for servlet cleanup
	 */

	public void valueUnbound(HttpSessionBindingEvent e) {

		// Mark all objects for garbage collection.
		// Also stop the servlet thread.

		String traceFunctionName = "ServletSession.valueUnbound";

		if (tracing.tracingMethods) {
			Trace.record(128, traceFunctionName, "Enter: "
					+ e);
		}

		// Free all pstep instances before destroying
		Object[] pSteps = getPStepValueArray();
		// Steps are freed while the map still holds them; it is cleared further down.
		for (int i=0; i<pSteps.length; ++i)
		{
			((ProcedureStep)pSteps[i]).freeInstance();
		}
		
		// Set references to null to help out the GC
		if (running != null && sessionMutex != null) {

			// running is cleared before the notify so the woken server thread sees it no longer
			// owns the session and exits.
			running = null;

			// Get out of wait state from parent
			synchronized (sessionMutex) {
				sessionMutex.notify();
			}

			sessionMutex = null;
		}

		request = null;
		result = null;

		// After unbinding, attributes and pStepStack are null, so later calls on this session that
		// use them throw NullPointerException.
		attributes.clear();
		attributes = null;
		pStepStack.clear();
		pStepStack = null;

		displayProcedureStep = null;
		remoteDfd = null;
		callerRemoteSessionState = null;
		returningGlobdata = null;
		returningView = null;
		chunkedRequest = null;
		globData = null;
		
		httpSession = null;
		running = null;
		sessionMutex = null;
		browser = null;
		jSessionId = null;

		if (tracing.tracingMethods) {
			Trace.record(0, traceFunctionName, "Exit");
		}

		// Cleared last because the Exit trace above still reads it.
		tracing = null;
	}

	/**
	 * Get an attribute of the HTTP session
	 * 
	 * @return the attribute value
	 */
	public Object getSessionAttribute(String att) {
		return getHttpSession().getAttribute(att);
	}

	/**
	 * Set the HTTP session object
	 */
	public void setHttpSession(HttpSession hS) {
		httpSession = hS;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

	public byte[] getRemoteSessionState() {
		return callerRemoteSessionState;
	}

	public void setRemoteSessionState(byte[] state) {
		callerRemoteSessionState = state;
	}

	public FlowResult getResult() {
		return result;
	}

	public void setResult(ServletResult res) {
		result = res;
	}

	public FlowRequest getRequest() {
		return request;
	}

	public void setRequest(FlowRequest req) {
		request = (ServletRequest) req;
	}

	public void setDisplayProcedureStep(ProcedureStep procedure) {
		displayProcedureStep = (ServletProcedureStep) procedure;
	}

	public ServletProcedureStep getDisplayProcedureStep() {
		return displayProcedureStep;
	}

	public ServletWindow getCurrentWindow() {
		ServletWindow window = null;

		// There may be no displayProcedureStep yet.
		if (null != displayProcedureStep) {
			window = (ServletWindow) displayProcedureStep.getCurrentWindow();
		}

		return window;

	}

	public void setCurrentWindow(ServletWindow window) {
		// There may be no displayProcedureStep yet.
		if (null != displayProcedureStep) {
			displayProcedureStep.setCurrentWindow(window);

		}
	}

	public ServletWindow getDisplayWindow() {
		ServletWindow window = null;

		// There may be no displayProcedureStep yet.
		if (null != displayProcedureStep) {
			window = (ServletWindow) displayProcedureStep.getDisplayWindow();
		}

		return window;

	}

	public void setDisplayWindow(ServletWindow window) {
		// There may be no displayProcedureStep yet.
		if (null != displayProcedureStep) {
			displayProcedureStep.setDisplayWindow(window, this);

		}

	}

	/**
	 * Get the global data, creating it on first use
	 */
	public GlobData getGlobData() {
		if (globData == null) {
			globData = GlobData.getInstance();
		}
		return globData;
	}

	public DialogFlowDefinition getRemoteDfd() {
		return remoteDfd;
	}

	public void setRemoteDfd(DialogFlowDefinition dfd) {
		this.remoteDfd = dfd;
	}

	public void setReturningGlobdata(RemoteGlobData returningGlobdata) {
		this.returningGlobdata = returningGlobdata;
	}

	public RemoteGlobData getReturningGlobdata() {
		return returningGlobdata;
	}

	public void setReturningView(IExportView returningView) {
		this.returningView = returningView;
	}

	public IExportView getReturningView() {
		return returningView;
	}

	/**
	 * ExecuteExternal: Execute a procedure step defined externally
	 */
	public int executeExternal(ProcedureStep pStep) {

		// Returned unchanged if the loader throws before invoke returns.
		int rc = 30;

		String traceFunctionName = "ServletSession.executeExternal";

		if (tracing.tracingMethods) {
			Trace.record(0, traceFunctionName, "Enter " + pStep.getName());

		}

		if (tracing.tracingDetails) {
			Trace.record(0, traceFunctionName, pStep.toString());

		}

		try {
			// Instantiate a procedure step loader only once, not for every
			// request.

			if (externalLoader == null) {
				// Created once and reused for later calls; it is not serialized, so it is
				// recreated after deserialization.
				externalLoader = new ProcedureStepLoader();

			}

			rc = externalLoader.invoke(pStep);
			// A return code of 1 means the server could not be reached
			if (rc == 1) {
				String txt = "Execute External of " + pStep.getName()
						+ " Failed to connect to server after retrying.";
				// rc 1 is turned into an exception only to reach the error handling below; rc
				// stays 1 and is returned.
				throw new CSUException(traceFunctionName, txt);
			}

		} catch (Exception ex) {

			Trace.record(0, traceFunctionName, "Caught Exception: " + ex);
			ex.printStackTrace();

			GlobData globDump = getGlobData();
			ErrorData error = globDump.getErrorData();

			// Appends to any existing error message instead of replacing it.
			StringBuffer buf = new StringBuffer(error.errorMessage);

			buf.append("\nExecute External Procedure Step ");
			buf.append(pStep.getName()).append(".\n");
			buf.append("Caught Exception: ").append(ex.toString());

			error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			error.setLastStatus("CC");
			error.errorMessageNumber = 0;
			error.functionName = pStep.getName();
			error.errorMessage = buf.toString();

		}

		if (tracing.tracingMethods) {
			Trace.record(0, traceFunctionName, "Exit rc=" + rc);

		}
		return rc;
	}

	// Local synchronization class. Flag variable isWaiting
	// is set when the server thread is waiting for work.

	public class SessionMutex implements java.io.Serializable {
		/**
		 * Set to true by run() when the server thread is ready for work.
		 */
		boolean isWaiting = false;

		boolean getWaiting() {
			return isWaiting;
		}

		void setWaiting(boolean flag) {
			isWaiting = flag;
		}

	}

	/**
	 * *********************** ISession methods for message processing
	 * ***********************
	 */

	/**
	 * addErrorMessage method
	 * 
	 * @param error
	 */
	public final void addErrorMessage(com.ca.gen.fmrt.ErrorMessage error) {
		errorMessages.add(error);
	}

	/**
	 * addAlertMessage method
	 * 
	 * @param alert
	 */
	public final void addAlertMessage(com.ca.gen.fmrt.Alert alert) {
		// Alerts equal to one already queued are dropped; error messages are not deduplicated.
		if (!alertMessages.contains(alert)) {
			alertMessages.add(alert);
		}
	}

	public final boolean isErrorMessageListEmpty() {
		return errorMessages.isEmpty();
	}

	public final boolean isAlertMessageListEmpty() {
		return alertMessages.isEmpty();
	}

	public final ErrorMessage removeNextErrorMessage() {
		ErrorMessage em = null;

		try {
			// On an empty list remove(0) throws IndexOutOfBoundsException, which is caught, so
			// null is returned.
			em = (ErrorMessage) errorMessages.remove(0);
		} catch (Exception e) {
		}

		// Returns null when the list is empty.
		return em;
	}

	public final Alert removeNextAlertMessage() {
		Alert am = null;

		try {
			am = (Alert) alertMessages.remove(0);
		} catch (Exception e) {
		}
		return am;
	}

	public final void printErrorMessages() {
		for (int i = 0; i < errorMessages.size(); i++) {
			Trace.record(0, "ServletSession.Error", "messages: "
					+ errorMessages.get(i));
		}
	}

}
