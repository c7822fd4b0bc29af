package com.ca.gen.fmrt;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.AsyncRequestInfo;
import com.ca.gen.abrt.ConnectionInfo;
import com.ca.gen.abrt.DBMSData;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.StateData;
import com.ca.gen.abrt.TraceData;
import com.ca.gen.abrt.manager.ITransactionManager;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.odc.TranData;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;
import com.ca.gen.vwrt.ILocalView;
import com.ca.gen.vwrt.ViewBase;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The Procedure Step is the main runtime interface when executing client code.
 * 
 */
public abstract class ProcedureStep implements Serializable, IRuntimePStepContext, FilenameFilter,
		IDialogFlowDefinitionProcedureStep {

	protected String name;
	protected IImportView importView;
	protected IExportView exportView;
	protected String actionBlockName;
	/**
	 * Holds DialogFlowDefinition.INTERNAL, EXTERNAL or REMOTE. getInstance, setRemoteURL and
	 * setTranData can change it after the constructor has set it.
	 */
	protected int proximity; // {Internal, External, Remote}

	/**
	 * These three flags are written by writeObject, so they survive serialization. The transient
	 * flags below do not.
	 */
	private boolean executeFirst;
	private boolean returnWithoutExecution;
	private boolean firstProcedureStep;
	private transient boolean useContext = false; // currently executing in the context
	// of a USE statement - a given instance of the
	// use statement could be nested
	private transient boolean topLevelUseContext = false; // first instance of the use
	// statement in a given proc
	// step
	private transient boolean userEventContext = false;

	/**
	 * Transient, so it is null after deserialization until setSession is called. Every accessor
	 * that reaches the request, result or GlobData dereferences it.
	 */
	private transient ISession session;
	private transient Class actionBlockClass;
	/**
	 * Being transient, this initializer does not run on deserialization. setProcedureStepTracing
	 * reassigns the field, which is why readObject calls it.
	 */
	private transient FlowTrace tracing = Application.getApplicationTracing();
	private DialogFlowDefinition dialogFlowDefinition;
	private String originalCommand;
	private CommandDefinition command;
	private TranData tranData;
	private String filter;
	/**
	 * Created lazily by putLocalView and serialized with the step. It stays null until the first
	 * local view is cached.
	 */
	private Map localView;
	private String eventHandler; // event triggered by this Usage of step
	/**
	 * Rebuilt by initDialogFlows, which clears it first.
	 */
	private ArrayList dialogFlows = new ArrayList();
	private String sessionStateId;
	/**
	 * A non-null value is what makes isDisplayable true.
	 */
	private String remoteWID;
	private String loadModuleName;

	public static final String EVENT_FLOW = "Flow";

	/**
	 * Custom Serialization - Write Object
	 * 
	 * @param msout
	 *            stream to be written
	 */
	private void writeObject(ObjectOutputStream msout) throws java.io.IOException {

		// The order here must match readObject field for field. Fields not written here, such as
		// eventHandler, filter and the transient ones, come back with default values.
		msout.writeObject(originalCommand);
		msout.writeObject(command);
		msout.writeBoolean(executeFirst);
		msout.writeBoolean(returnWithoutExecution);
		msout.writeBoolean(firstProcedureStep);
		msout.writeObject(dialogFlowDefinition);
		msout.writeObject(name);
		msout.writeObject(tranData);
		msout.writeInt(proximity);
		msout.writeObject(actionBlockName);
		msout.writeObject(dialogFlows);
		msout.writeObject(sessionStateId);
		msout.writeObject(remoteWID);
		msout.writeObject(loadModuleName);
		msout.writeObject(importView);
		msout.writeObject(exportView);
		msout.writeObject(localView);

	}

	/**
	 * Custom Serialization - Read Object
	 * 
	 * @param msin
	 *            stream to be read
	 */
	private void readObject(ObjectInputStream msin) throws java.io.IOException, ClassNotFoundException {

		originalCommand = (String) msin.readObject();
		command = (CommandDefinition) msin.readObject();
		executeFirst = msin.readBoolean();
		returnWithoutExecution = msin.readBoolean();
		firstProcedureStep = msin.readBoolean();
		dialogFlowDefinition = (DialogFlowDefinition) msin.readObject();
		name = (String) msin.readObject();
		tranData = (TranData) msin.readObject();
		proximity = msin.readInt();
		actionBlockName = (String) msin.readObject();
		dialogFlows = (ArrayList) msin.readObject();
		sessionStateId = (String) msin.readObject();
		remoteWID = (String) msin.readObject();
		loadModuleName = (String) msin.readObject();
		importView = (IImportView) msin.readObject();
		exportView = (IExportView) msin.readObject();
		localView = (Map) msin.readObject();

		// An internal step reloads its action block class through the context loader. Unlike
		// getInstance, a missing class here fails the whole read instead of switching the step to
		// REMOTE.
		if (isInternal()) {
			try {
				// Preload the Action Block
				actionBlockClass = Class.forName(getActionBlockName(), true, getLoader());
			}
			catch (Exception ex) {
				ex.printStackTrace();
				throw new IOException("Action Block Class Load Failed: " + ex);
			}
		}

		// session is still null at this point, so only the generic trace flags apply, not the
		// model and load module ones.
		setProcedureStepTracing();

	}

	/**
	 * Construct a ProcedureStep
	 */
	public ProcedureStep() {

		// The abstract init methods run from this constructor before any subclass field
		// initializers. Their implementations should only assign the protected name,
		// actionBlockName and proximity fields.
		firstProcedureStep = false;

		initName();
		initActionBlockName();
		initProximity();

	}

	/**
	 * The Procedure Step cache maintained by the Load Module is searched for the
	 * specified Procedure Step name. The Procedure Step found is initialized and
	 * returned.
	 * 
	 * @param psName
	 *            the Procedure Step Name
	 * @return a Procedure Step
	 * 
	 */
	public static final ProcedureStep getInstance(ISession session, String psName) throws Exception {

		FlowRequest request = session.getRequest();

		// Get procedure step cache out of load module
		ProcedureStep procStep = LoadModule.getProcedureStep(psName, request);

		// Initialize the variables
		procStep.session = session;
		// session must be set before this call, because initialize reads the request through it.
		procStep.initialize();

		// If the class cannot be found, the step is treated as REMOTE. getRemoteURL then returns
		// the action block name.
		if (procStep.isInternal()) {
			try {
				// Preload the Action Block
				procStep.actionBlockClass = Class
						.forName(procStep.getActionBlockName(), true, getLoader());
			}
			catch (ClassNotFoundException e) {
				// change proximity to Remote
				procStep.proximity = DialogFlowDefinition.REMOTE;
				// This proximity change is not an error; execution later goes through
				// session.executeExternal.
				Trace.record(0, "ProcedureStep.getInstance", "Change Procedure Step to REMOTE");

			}
		}

		// Set Request Name
		request.setName(procStep.getName());

		// Initialize Dialog Flows
		procStep.initDialogFlows(request);

		return procStep;

	} // end getInstance

	/**
	 * This method is called when an instance Procedure Step is no longer
	 * referenced. It removes the Procedure Step from the session.
	 * 
	 */
	public void freeInstance() {
		// The base getInternalHashCode returns null, so the key removed here is null unless a
		// subclass overrides it.
		session.removePStep(getInternalHashCode());
	}

	/**
	 * ProcedureStep initialization
	 */
	protected void initialize() {

		// This is set before setProcedureStepTracing because the per-module trace flag includes
		// the load module name.
		loadModuleName = getFlowRequest().getLoadModuleName();

		// Set the Import/Export View
		initImportView();
		initExportView();

		setProcedureStepTracing();

	}

	/**
	 * Set tracing flags for flowing through the Procedure Step.
	 * 
	 * 
	 */
	private final void setProcedureStepTracing() {

		// List of tracing flags
		List flags = new ArrayList();

		// This refetches the application tracing object each time, which also restores it after
		// deserialization.
		tracing = Application.getApplicationTracing();

		// Example: model "M", load module "LM" and step "P" give "trace.M.LM.P",
		// "trace.AllProcedureSteps", "trace.M.LM", "trace.AllLoadModules",
		// "trace.AllApplications", "trace.All", in that order. With no session, only the four
		// generic flags are passed.
		String model = (session == null) ? null : "trace." + getFlowRequest().getLocalModelName() + "." + loadModuleName;
		if (model != null) flags.add(model + "." + name);
		flags.add("trace.AllProcedureSteps");
		if (model != null) flags.add(model);
		flags.add("trace.AllLoadModules");
		flags.add("trace.AllApplications");
		flags.add("trace.All");
		Application.getTraceSettings(flags, tracing);
	}

	/**
	 * Loads the dialog flows defined for this procedure step.
	 * 
	 * 
	 */
	public final void initDialogFlows(FlowRequest request) throws CSUException {

		// Clearing first lets the method be called again for a new request without appending
		// duplicate flows.
		dialogFlows.clear();

		// For a non-default dialect the lower dialect plus a dot, such as "fr.", is passed as the
		// package prefix; the default dialect passes "".
		String dialectPackage = "";
		if (!request.isDefaultDialect()) {
			dialectPackage = request.getLowerDialect() + ".";
		}

		// Initialize with FlowDefinitions class
		String lowerDialectProcName = getFlowDefinitionsClassName(dialectPackage);

		// Only go through the effort of initializing dialogFlows if the class
		//	name is not null
		if (lowerDialectProcName != null) {
			try {
				// Obtain the dialog flows from IFlowDefinitions
				IFlowDefinitions def = ((IFlowDefinitions) Class
						.forName(lowerDialectProcName, true, getLoader()).newInstance());
				DialogFlowDefinition[] values = def.getDialogFlows();

				if (values != null) {
					// Add each one to dialogFlows array list
					for (int x = 0; x < values.length; x++) {
						// Each entry stored is what copy() returns, because later steps change
						// stored definitions (setDirection in getForwardFlow).
						dialogFlows.add(x, values[x].copy());
					}
				}
			}
			catch (ClassNotFoundException e) {
				// handleException always throws, so a load failure leaves dialogFlows empty and
				// propagates as CSUException with message 7001, 7003 or 7005.
				PStepObjectFactory.handleException(e, 7001, request, lowerDialectProcName);
			}
			catch (IllegalAccessException e) {
				PStepObjectFactory.handleException(e, 7003, request, lowerDialectProcName);
			}
			catch (InstantiationException e) {
				PStepObjectFactory.handleException(e, 7005, request, lowerDialectProcName);
			}
		}

	} // end initDialogFlows

	/**
	 * Returns an instance of the named class, reusing a cached local view where
	 * one exists.
	 * 
	 * @param destination
	 *            the class name
	 * @return the instance, or null if it could not be created
	 */
	@Override
	public final Object getInstance(String destination) {
		return PStepObjectFactory.getInstance(this, destination);
	}

	/**
	 * Overridable method to allow subclasses to preprocess.
	 * 
	 * @return true if processing of this step should commence
	 */
	protected boolean preprocess() throws CSUException {
		return true;
	}

	/**
	 * Overridable post-processing hook.
	 */
	protected void postprocess() throws CSUException {
	}

	/**
	 * Override (from super class) to process on-enter, on-return, and event
	 * user-menu processing specific to Action Blocks.
	 */
	protected void executeTIREvents() throws CSUException {
	}

	protected final void process() throws CSUException {

		String className = "ProcedureStep.process";

		if (tracing.tracingMethods) {
			Trace.record(Trace.MASK_PSTEPFLOW, className, "Action Block " + getName());
		}

		// Get Flow Result Object
		FlowResult rslt = getFlowResult();

		// Determine the current command
		loadCommand();

		// Initialize Execution Variables
		initGlobData();

		// Activate Procedure Step only if
		// - Flow has not been previously interpreted
		// - OR, is itself marked for execution
		if (!isAutoFlow() && (useContext || isExecuteFirst())) {

			// Execute remote or local
			int exitCode = 0;
			// This block is reached only when isAutoFlow, evaluated first, found no auto-flow
			// command. isAutoFlow may already have set and loaded a flow. In USE context the step
			// runs even when isExecuteFirst is false.
			switch (proximity) {

			// Order matters here: trace info must be set before the action block runs, and
			// locateNext reads the exit state the action block left.
			case DialogFlowDefinition.INTERNAL:
				// Queue up the execution context for tracing purposes
				setupTraceInfo();
				// Execute the Action Block
				executeActionBlock();

				// Locate Next Procedure Step (Forward or RETURN)
				locateNext();

				// The default return flow applies only when no flow was chosen, none is queued and
				// the step has no window. The DfltRtn flag is true only if a return flow actually
				// exists.
				if (rslt.getFlow() == null && !isFlowQueued() && !isDisplayable()) {
					
					// set return flow if available
					// do not try to directly set the dialog definition as
					// the transfer object varies depending on session
					rslt.setFlow(getReturnFlow());

					// Indicate that a default return flow occurred in a
					// non-display procedure step.
					rslt.setDfltRtnFromNDPStep(rslt.getFlow() != null);
				}

				// In USE context the trace info is left in place for the enclosing step.
				if (!useContext) {
					cleanupTraceInfo();
				}
				// Do not cleaup after a Use Step EAB
				break;

			case DialogFlowDefinition.EXTERNAL:
				// Call the external function
				exitCode = session.executeExternal(this);

				// Specify this is an external return
				rslt.setReturnsOnExitState(true);

				// Setup for flow
				locateNext();

				// Unlike the INTERNAL and REMOTE cases there is no isDisplayable check, so an
				// external step takes the default return flow whenever none was chosen.
				if (rslt.getFlow() == null && !isFlowQueued()) {

					// do not try to directly set the dialog definition as
					// the transfer object varies depending on session
					rslt.setFlow(getReturnFlow());
					
					// Indicate that a default return flow occurred in a
					// non-display procedure step.
					rslt.setDfltRtnFromNDPStep(rslt.getFlow() != null);
				}

				if (tracing.tracingDetails) {
					Trace.record(Trace.MASK_PSTEPFLOW, className, "External return code=" + exitCode);
				}
				break;

			case DialogFlowDefinition.REMOTE:
				if (tracing.tracingMethods) {
					Trace.record(0, className, "Execute Remote: " + getName());
				}

				// Execute the remote step
				exitCode = session.executeExternal(this);

				// Specify this is an external return
				rslt.setReturnsOnExitState(true);

				// Setup for a possible flow
				locateNext();

				if (rslt.getFlow() == null && !isFlowQueued() && !isDisplayable()) {

					// set return flow if available
					// do not try to directly set the dialog definition as
					// the transfer object varies depending on session
					rslt.setFlow(getReturnFlow());

					// Indicate that a default return flow occurred in a
					// non-display procedure step.
					rslt.setDfltRtnFromNDPStep(rslt.getFlow() != null);
				}

				if (tracing.tracingDetails) {
					Trace.record(0, className, "Return From: " + getName() + " with " + exitCode);
				}
				break;

			// exitCode stays 0 here, so formatErrors below still runs after errorMsgs.
			default: // INVALID PROXIMITY
				ErrorData error = getErrorData();
				error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
				error.errorMessageNumber = 7113;
				error.functionName = getName();
				ErrorMessage.errorMsgs(session); // This process type is not
				// supported
				break;
			}

			// Execution Errors
			if (exitCode != 0) {
				// A nonzero code from executeExternal skips formatErrors and forces the error
				// message path instead.
				if (tracing.tracingDetails) {
					Trace.record(0, className, "Force Error Message Remote Failure: " + exitCode);
				}
				ErrorMessage.errorMsgs(session);
			}
			else {
				// Only format when remote return was successful
				ErrorMessage.formatErrors(session, useContext || isRemote(), userEventContext);
			}
		}

		// Flowing into a new procedure step
		if (rslt.isFlow() && !isFlowQueued()) {

			// queueEvent is empty in this class. The flow is loaded into the request only when no
			// flow was already queued.
			queueEvent(ProcedureStep.EVENT_FLOW);

			// Set Request Forward Flow
			getFlowRequest().loadRequestObject(rslt);

		}

	} // end process

	/**
	 * Start Procedure Step Execution. The execute method is called to begin
	 * execution of a Procedure Step.
	 * 
	 * 
	 */
	public final void execute() throws CSUException {

		String className = "ProcedureStep.execute";
		if (tracing.tracingMethods) {
			Trace.record(0, className, "Enter");
		}

		// Get Dialog flow
		dialogFlowDefinition = getFlowRequest().getFlow().getDialogFlowDefinition();

		// Set the currently execution Load Module
		getLoadModule();

		// Previous dialog may have indicated flow to Return Flow for this
		// ProcStep

		if (getFlowRequest().isFlow() && getFlowRequest().getFlow().isForward() || !isReturnFlow()) {

			// This branch is reached when the request carries a forward flow or this is not a
			// return flow, since && binds before ||. postprocess runs even if preprocess returns
			// false.
			if (preprocess()) {

				// Queue Procedure Step
				process();

			}

			// Post Process Procedure Step
			postprocess();
		}
		else { // Return Flow

			// Set Request Return Flow
			FlowResult rslt = getFlowResult();
			// The early return below skips the eventHandler reset at the end, so on a return flow
			// the handler keeps its value.
			rslt.setReturnsOnExitState(true);

			// do not try to directly set the dialog definition as
			// the transfer object varies depending on session
			rslt.setFlow(getReturnFlow());
			getFlowRequest().loadRequestObject(rslt);

			if (tracing.tracingMethods) {
				Trace.record(0, className, "isReturnFlow --  Exit");
			}

			// Return
			return;
		}

		// reset event information, not persisted
		eventHandler = null;

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Exit");
		}

	} // end execute

	/**
	 * Start Procedure Step Execution - Use Context. This method is called to begin the execution of a Procedure Step. This
	 * entry point is used specifically for the USE statement functionality.
	 * 
	 * 
	 * @param topUseContext
	 *            true of this is the first instance of the use statement in this
	 *            procedure step
	 */
	public final void executeUse(boolean topUseContext) throws Exception {

		String className = "ProcedureStep.executeUse";

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Enter " + getName() + " Top: " + topUseContext);
		}

		// Only useContext is cleared after execute. topLevelUseContext keeps its value until the
		// next executeUse.
		useContext = true;
		topLevelUseContext = topUseContext;

		execute();

		useContext = false;

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Exit " + getName());
		}

	}

	/**
	 * Execute the action block specified by the procedure step.
	 * 
	 * 
	 */
	private final void executeActionBlock() {

		String className = "ProcedureStep.executeActionBlock";

		if (tracing.tracingMethods) {
			Trace.record(0, className, "begin execution of " + actionBlockClass);
		}

		boolean retry = true;

		// A nested USE step shares the caller's retry count, so only a top-level execution resets
		// it.
		if (!useContext) {
			getStateData().setTransactionRetryCount(0);
		}

		// In USE context begin, end and retry are all no-ops that return at once, so the loop runs
		// exactly once.
		while (retry) {

			beginTransaction();

			ActionBlockLoader.executeActionBlock(this, actionBlockClass);

			if (useContext) {
				processAbortRequest();
			}
			// This must come before endTransaction. retryTransaction restores state data from the
			// same error status that endTransaction then uses to choose rollback or commit.
			retry = retryTransaction();
			endTransaction();

			if (tracing.tracingMethods && retry) {
				Trace.record(0, className, "rolling back transaction for " + actionBlockClass);
			}
		}

		if (tracing.tracingMethods) {
			Trace.record(0, className, "end execution of " + actionBlockClass);
		}

	} // end executeActionBlock

	/**
	 * Determine if a transaction rollback should be attempted and the maximum
	 * number of times to do so.
	 * 
	 * @return true if the transaction should be retried
	 *            
	 */
	private boolean retryTransaction() {

		final String className = "ProcedureStep.retryTransaction";

		ErrorData errorData = getErrorData();
		StateData stateData;
		int savedExitState;

		// The exit state is captured first so that a retry restarts with the value the action
		// block produced, not one reset elsewhere.
		savedExitState = getStateData().getExitState();

		if (useContext || getDBMSData().getTransactionManager() == null
				|| !getDBMSData().getTransactionManager().transactionCanBeRetried()) {
			return false;
		}

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Error Data Status is '" + errorData.status + "', '"
					+ errorData.lastStatus + "'.");
		}

		// A retry happens only when the last status is "DT" or the current status is "RT".
		if (!(errorData.lastStatus.equals("DT") || errorData.status.equals("RT"))) {
			return false;
		}

		stateData = getStateData();
		// The count is incremented before the check. With a limit of 3, retries 1 to 3 run and the
		// fourth failure stops retrying.
		stateData.setTransactionRetryCount(stateData.getTransactionRetryCount() + 1);
		if (stateData.getTransactionRetryCount() > stateData.getTransactionRetryLimit()) {
			return false;
		}

		// Command, tran code, exit state and action block name are restored so the rerun sees the
		// same inputs as the first attempt.
		stateData.setCommand(originalCommand);
		stateData.setTranCode(getFlowRequest().getClearScreenTranCode());
		stateData.setExitState(savedExitState);
		stateData.setCurrentABName(this.getActionBlockName());

		// restart the retried action block with a reset statement number
		stateData.lastStatementNumber = "-000000000";
		if (tracing.tracingMethods) {
			Trace.record(0, className, "Retrying Transaction "
					+ stateData.getTransactionRetryCount() + " time.");
		}

		return true;

	}

	/**
	 * Execute the specified procedure step synchronously.
	 */
	@Override
	public final void usePStepSync(String psname, String eventHandler, IImportView iv, IExportView ev) {

		String className = "ProcedureStep.usePstepSync";
		if (tracing.tracingMethods) {
			Trace.record(0, className, "PStep Name: " + psname);
		}

		// Save current flow information
		Flow crntFlow = getFlowRequest().getFlow();
		// The request flow, result flow and tran code are saved so the caller's flow state can be
		// restored below, whether or not the use fails.
		Flow returnFlow = getFlowResult().getFlow();

		Flow usePStepFlow = null;
		String saveTranCode = getStateData().getTranCode();

		try {

			// Create an instance of the use procedure step
			usePStepFlow = Flow.getInstance(new DialogFlowDefinition(psname, DialogFlowDefinition.EXECUTE_FIRST, DialogFlowDefinition.STATIC), session);

			// Set exit state parameters for recovering results
			usePStepFlow.getDialogFlowDefinition().setSendExitState(true);
			usePStepFlow.getDialogFlowDefinition().setReturnExitState(true);

			// Get the procedure step within the dialog definition
			final ProcedureStep procedureStep = usePStepFlow.getToProcedureStep();

			// Set the event handler
			procedureStep.setEventHandler(eventHandler);

			// Set the Import/Export View of procedure step
			procedureStep.setImportView(iv);
			procedureStep.setExportView(ev);

			// An external step reads its views from tranData, so they are set there as well.
			if (procedureStep.isExternal()) {
				procedureStep.tranData.setIImportView(iv);
				procedureStep.tranData.setIExportView(ev);
			}

			// Use the procedure step
			usePStepFlow = usePStepFlow.doUse(true);
			while (usePStepFlow != null) {
				usePStepFlow = usePStepFlow.doUse(false);
			}

			// Free the Procedure Step object
			procedureStep.freeInstance();

		}
		catch (Exception ex) {
			Trace.record(0, className, "Exception: " + ex);

			ErrorData error = getErrorData();
			ex.printStackTrace();
			error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			error.setLastStatus("IE");

			String name = psname;
			// If the flow got far enough to resolve a step, the error names that step rather than
			// the requested name.
			if (null != usePStepFlow && null != usePStepFlow.getToProcedureStep()) {
				name = usePStepFlow.getToProcedureStep().getName();
			}
			error.setFunctionName(name + ".executeUseSync");

			error.setErrorMessage(MessageBundle.getMessage("fmrt",
					7110, new Object[] { name, ex.toString() }, getStateData()
							.getMessageFile()));

		}

		// Return to original invoke of the use
		getFlowRequest().setFlow(crntFlow);
		getFlowResult().setFlow(returnFlow);
		// The used step may have switched the request's load module, so this step's module is
		// selected again.
		getLoadModule();
		getStateData().setTranCode(saveTranCode);

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Exit");
		}

	} // end usePStepSync

	/**
	 * Execute action block synchronously
	 */
	@Override
	public final void useActionBlock(String className, String eventHandler, IImportView iv, IExportView ev) {

		final String methodName = "ProcedureStep.useActionBlock";

		try {
			// Activate the Action Block within a Java Context
			ActionBlockLoader.executeActionBlock(this,
					Class.forName(className, true, getLoader()), eventHandler, iv, ev);
		}
		catch (Exception e) {
			ErrorData error = getErrorData();
			Trace.record(0, methodName, "Failed to load '" + className + "' Exception: " + e);

			// Set error data
			final String errorMessage = MessageBundle.getMessage("fmrt",
					7001, new Object[] { className, e.toString() },
					getStateData().getMessageFile());
			error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			error.setLastStatus("UE");
			error.setErrorMessage(errorMessage);
			error.setErrorMessageNumber((short) 0);
		}

	}

	// #BEGIN DERIVED ACTION BLOCK#

	@Override
	public final void useDerivedActionBlock(String className, String eventHandler, Object derivedObject,
			String derivedRelationCode, IImportView iv, IExportView ev) {

		final String methodName = "ProcedureStep.useDerivedActionBlock";
		try {
			// Activate the Action Block within a Java Context
			ActionBlockLoader.executeDerivedActionBlock(this, Class
					.forName(className, true, getLoader()), eventHandler, derivedObject,
					derivedRelationCode, iv, ev);
		}
		catch (Exception e) {
			ErrorData error = getErrorData();
			Trace.record(0, methodName, "Failed to load '" + className + "' Exception: " + e);

			// Set error data
			final String errorMessage = MessageBundle.getMessage("fmrt",
					7001, new String[] { className, e.getMessage() },
					getStateData().getMessageFile());
			error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			error.setLastStatus("UE");
			error.setErrorMessage(errorMessage);
			error.setErrorMessageNumber((short) 0);
		}
	}

	// #END DERIVED ACTION BLOCK#

	/**
	 * Is this Procedure Step coming in from a Return Exit State.
	 * 
	 * @return true if flowing from a return exit state
	 */
	public boolean isReturnFlow() {
		// This is false whenever the request carries no flow, without consulting the dialog
		// definition.
		return getFlowRequest().getFlow() != null && dialogFlowDefinition.isReturnFlow(this, firstProcedureStep);
	}

	/**
	 * Does this command instruct Auto Flow? The current command is compared with
	 * the auto-flow return command and then with the auto-flow commands of the
	 * dialog flows of this procedure step.
	 * 
	 * 
	 * @return true if flow was auto
	 */
	public boolean isAutoFlow() throws CSUException {

		boolean autoFlow = false;

		FlowResult rslt = getFlowResult();

		String commandString = null;
		// Command text is used only when the command has a name. A null or empty command never
		// auto-flows.
		if (getCommand() != null && getCommand().getCommandName() != null) {
			commandString = getCommand().getCommandText();
		}

		// Does this command indicate direct flow
		if (commandString != null && commandString.length() > 0) {

			// Check for default return command
			if (commandString.equals(dialogFlowDefinition.returnsOnAutoFlowCommand())) {

				// Specify this is a return request
				rslt.setReturnsOnExitState(true);

				// do not try to directly set the dialog definition as
				// the transfer object varies depending on session
				rslt.setFlow(getReturnFlow());
				getFlowRequest().loadRequestObject(rslt);
				autoFlow = true;
			}
			// Check for other auto-flow command
			else {
				DialogFlowDefinition interpreted = dialogFlowDefinition.getAutoFlowDialogFlowDefinition(
						dialogFlows, commandString);
				if (interpreted != null) {

					// do not try to directly set the dialog definition as
					// the transfer object varies depending on session
					rslt.setFlow(getForwardFlow(interpreted));
					if (rslt.getFlow() != null) {
						queueEvent(ProcedureStep.EVENT_FLOW);
					}

					// Set process request forward flow
					getFlowRequest().loadRequestObject(rslt);
					// Auto flow is reported even if getForwardFlow returned null and recorded an
					// error, so the step is still not executed.
					autoFlow = true;
				}
			}
		}

		return autoFlow;

	}

	/**
	 * Determine if 1) a forced execution of the step has been specified, or 2) the
	 * step has been static and is being executed for the first time, or 3) the
	 * DialogFlowDefinition indicates execute on entry.
	 * 
	 * @return true if executeFirst is true
	 */
	protected boolean isExecuteFirst() {

		FlowRequest req = getFlowRequest();

		// Reads as executeFirst, or (no flow or a static flow) with a command or event processed,
		// or the flow's definition marks execute on entry.
		return executeFirst || (!req.isFlow() || (req.getFlow().isStatic()))
				&& hasEventOrCommandBeenProcessed()
				|| req.getFlow().getDialogFlowDefinition().isExecuteFirst(this);

	}

	/**
	 * Returns true if this instance of the procedure step has processed a command
	 * or an event.
	 * 
	 * @return true if event has been processed
	 */
	protected boolean hasEventOrCommandBeenProcessed() {

		// This is true when either a command or an event handler is set.
		boolean retVal = false;

		retVal = command != null;

		if (!retVal) {
			retVal = eventHandler != null;
		}

		return retVal;
	}

	/**
	 * The locateNext method is called at the completion of a Procedure Step
	 * execution to determine the next Procedure Step.
	 * 
	 * 
	 */
	private void locateNext() {

		String className = "ProcedureStep.locateNext";

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Enter");
		}

		// OK is to ignore
		if (!isFlowQueued()) {

			// Get the client's exit state
			int returnExitState = getStateData().getExitState();

			// RETURN Flow.
			if (dialogFlowDefinition.isReturnsOn(returnExitState)) {

				if (tracing.tracingDetails) {
					Trace.record(0, className, "Returns on Exit State: " + returnExitState);
				}

				// isDisplayed is always false in this class, so any displayable step outside USE
				// context is marked as returning without execution.
				if (isDisplayable() && !useContext && !isDisplayed()) {
					// set flag to indicate return without execution.
					returnWithoutExecution = true;
				}

				// do not try to directly set the dialog definition because
				// the transfer object varies depending on session
				getFlowResult().setFlow(getReturnFlow());

			}
			// Forward Flow
			else {

				DialogFlowDefinition interpreted = dialogFlowDefinition
						.getForwardFlowDialogFlowDefinition(dialogFlows, returnExitState);

				if (interpreted != null) {

					// Save the current command for a possible command-only case
					String initialCommand = getStateData().getCommand();
					// An empty state command leaves originalCommand as it was. Only a non-empty
					// one replaces it.
					if (initialCommand.length() > 0) {
						setOriginalCommand(initialCommand);

					}

					// do not try to directly set the dialog definition because
					// the transfer object varies depending on session
					getFlowResult().setFlow(getForwardFlow(interpreted));

				}
			}
		}

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Return: " + getFlowResult().getFlow());
		}

	}

	/**
	 * Return a Flow Return target dialog.
	 * 
	 * @return the return Flow target dialog
	 */
	protected Flow getReturnFlow() {

		String className = "ProcedureStep.getReturnFlow";
		Flow nextFlow = null;

		try {

			// Get the DialogFlowDefinition corresponding to the current one.
			DialogFlowDefinition forwardFlow = dialogFlowDefinition.forwardSource();
			// With no forward source there is no return target: null is returned and no error is
			// set.
			if (forwardFlow != null) {

				// Get a valid return flow object
				nextFlow = Flow.getInstance(new DialogFlowDefinition(forwardFlow, dialogFlowDefinition,
						DialogFlowDefinition.BACKWARD), session);

				if (tracing.tracingMethods) {
					Trace.record(0, className, "Return Flow Created:  "
							+ nextFlow.getDialogFlowDefinition());
				}
			}
		}
		catch (Throwable e) {

			String codeNum;
			String codeMsg = e.toString();
			Trace.record(0, className, codeMsg);

			try {
				// For a CSUException the text after the first ']' is kept, so "[X]Bad flow"
				// becomes "Bad flow". With no ']' indexOf gives -1, so the whole text is kept.
				// Other throwables keep their full text.
				codeNum = codeMsg.substring(codeMsg.indexOf(']') + 1);

				if ((e instanceof CSUException) == false)
					codeNum = codeMsg;
			}
			catch (Exception ex) {
				codeNum = codeMsg;
			}

			ErrorData error = getErrorData();
			error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			error.lastStatus = "FE";
			error.errorMessageNumber = (short) 0;
			error.functionName = dialogFlowDefinition.destination();
			error.errorMessage = codeNum;

			nextFlow = null;
		}
		// If returned flow cannot be found, resume with return null
		return nextFlow;

	}

	/**
	 * Method to a Flow Destination.
	 * 
	 * @param interpreted
	 *            the specified forward dialog
	 * @return the return Flow destination dialog
	 */
	protected Flow getForwardFlow(DialogFlowDefinition interpreted) {

		Flow nextFlow = null;

		try {

			if (interpreted != null) {
				// In USE context only link flows may leave the step. Any other flow records
				// message 7131 and yields null.
				if (!useContext || interpreted.isLink()) {
					// This changes the direction on the definition held in dialogFlows.
					interpreted.setDirection(DialogFlowDefinition.FORWARD);
					nextFlow = Flow.getInstance(interpreted, session);
				}
				else {

					String msg = MessageBundle.getMessage("fmrt",
							7131, interpreted.destination(),
							getStateData().getMessageFile());
					Trace.record(0, "ProcedureStep.getForwardFlow", msg);
					ErrorData error = getErrorData();
					error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
					error.lastStatus = "FE";
					error.errorMessageNumber = (short) 0;
					error.functionName = interpreted.destination();
					error.errorMessage = msg;

				}
			}

		}
		catch (Throwable e) {

			String codeMsg = e.toString();
			e.printStackTrace();

			Trace.record(0, "ProcedureStep.getForwardFlow", codeMsg);
			String codeNum = codeMsg;
			try {
				codeNum = codeMsg.substring(codeMsg.indexOf(']') + 1);

				if ((e instanceof CSUException) == false)
					codeNum = codeMsg;
			}
			catch (Exception ex) {
			}

			ErrorData error = getErrorData();
			error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			error.lastStatus = "FE";
			error.errorMessageNumber = (short) 0;
			// interpreted is non-null here, because the try body does nothing when it is null.
			error.functionName = interpreted.destination();
			error.errorMessage = codeNum;

			nextFlow = null;

		}
		return nextFlow;

	}

	/**
	 * Return the currently executing initial command. This method must be called
	 * by the procedure step initiator prior to calling process.
	 * 
	 * @return the initial command for the request
	 */
	@Override
	public final String getRequestInitialCommand() {
		return getFlowRequest().getInitialCommand();
	}

	/**
	 * Load the currently executing command. This method must be called by the
	 * procedure step initiator prior to calling process.
	 * 
	 * 
	 */
	protected final void loadCommand() {

		// Under a control event sequence the command is not reloaded from state data.
		if (getFlowRequest().getFlow() != null && !userEventContext) {
			dialogFlowDefinition.loadCommand(this, getStateData().getCommand());
		}

	}

	/*--------------------------------------------------------------------*/
	/*-- Utility Methods: Pstep Hooks --*/
	/*--------------------------------------------------------------------*/

	/**
	 * Return the previous Procedure Step.
	 */
	@Override
	public final ProcedureStep getFromProcedureStep() {
		return getFlowRequest().getFlow().getFromProcedureStep();
	}

	/**
	 * Get the commandName that was specified before the dialog flow definition was
	 * interpreted
	 * 
	 * 
	 */
	@Override
	public final String getOriginalCommand() {
		return originalCommand;
	}

	/**
	 * Set the initialCommand that existed before flow was interpreted.
	 * 
	 * 
	 */
	private final void setOriginalCommand(String originalCMD) {
		this.originalCommand = originalCMD;
	}

	/**
	 * Initialize execution variables.
	 * 
	 * 
	 */
	protected void initGlobData() throws CSUException {

		StateData glb = getStateData();
		// A top-level USE keeps the caller's command and exit state. Only the nested levels reset
		// them.
		if (!topLevelUseContext) {
			// Load the command if non-blank
			if (command != null) {
				glb.setCommand(command.getCommandText());
			}
			// Reset the exit state unless the flow preserves it
			if ((getFlowRequest().getFlow() != null)
					&& (!getFlowRequest().getFlow().getDialogFlowDefinition().isPreserveExitState(this))) {
				glb.setExitState(0);
				glb.setExitInfoMsg("");
				glb.setExitMsgType(' ');
			}
		}
		// Get the user id and terminal id
		getUserExit();
		glb.setUserId(com.ca.gen.exits.smrt.UserExit.getUserId());
		getUserExit();
		glb.setTerminalId(com.ca.gen.exits.smrt.UserExit.getTerminalId());

		// Tell stub what dialect is being used
		glb.setDialect(getFlowRequest().getDialect());

		// Communicate message file to lower levels.
		glb.setMessageFile(getFlowRequest().getMessageFile());

		// Reset errors from previous procedure step
		getErrorData().reset();
	}

	/**
	 * Set the command.
	 * 
	 * 
	 * @param command
	 *            the command
	 */
	public final void setCommand(CommandDefinition command) {
		this.command = command;
	}

	/**
	 * Set the command.
	 * 
	 * 
	 * @param command
	 *            the command text
	 */
	@Override
	public final void setCommand(String command) {
		// The text is wrapped in a new CommandDefinition, replacing any previous command.
		this.command = new CommandDefinition(command);
	}

	/**
	 * Get the command.
	 * 
	 * 
	 * @return the command
	 */
	public final CommandDefinition getCommand() {
		return command;
	}

	/**
	 * Set the input View
	 * 
	 * @param importView
	 *            the import view
	 */
	public final void setImportView(IImportView importView) {
		this.importView = importView;
	}

	/**
	 * Return the specified Input view.
	 * 
	 * @return the input view
	 */
	public final IImportView getImportView() {
		return importView;
	}

	/**
	 * Mutator - Set Export View
	 * 
	 * @param exportView
	 *            the export view
	 */
	public final void setExportView(IExportView exportView) {
		this.exportView = exportView;
	}

	/**
	 * Return the specified Export view.
	 * 
	 * @return the export view
	 */
	public final IExportView getExportView() {
		return exportView;
	}

	/**
	 * Map the import/export view for this procedure
	 * 
	 * 
	 */
	protected abstract void initImportView();

	/**
	 * Map the import/export view for this procedure
	 * 
	 * 
	 */
	protected abstract void initExportView();

	/**
	 * Map the input view fields to export view fields
	 * 
	 * @param iv
	 *            the input view
	 * @param ev
	 *            the export view
	 */
	protected void inout_viewmap(IImportView iv, IExportView ev) {
	}

	/**
	 * Map the export view fields to input view fields
	 * 
	 * @param iv
	 *            the input view
	 * @param ev
	 *            the export view
	 */
	protected void outin_viewmap(IImportView iv, IExportView ev) {
	}

	/**
	 * Display attributes of this instance.
	 * 
	 * @return dump of the Procedure Step
	 */
	@Override
	public String toString() {

		// Get Line Separator
		String lineSeparator = System.getProperty("line.separator");

		// Allocate sufficient size to prevent appending
		StringBuffer procedureStepDump = new StringBuffer(200);

		procedureStepDump.append(lineSeparator);

		switch (proximity) {
		case DialogFlowDefinition.REMOTE:
			procedureStepDump.append("Remote");
			break;
		case DialogFlowDefinition.EXTERNAL:
			procedureStepDump.append("External");
			break;
		case DialogFlowDefinition.INTERNAL:
		default:
			procedureStepDump.append("Internal");
			break;
		}

		procedureStepDump.append(" ProcedureStep: ").append(getName()).append(lineSeparator);
		procedureStepDump.append("Action Block Name: ").append(getActionBlockName()).append(lineSeparator);

		return procedureStepDump.toString();

	} // end toString

	/**
	 * Return the name of the flow definitions class for the given dialect prefix.
	 */
	protected abstract String getFlowDefinitionsClassName(String prefix);

	/**
	 * Filter cached Procedure Step Object list by procedure step name
	 */
	@Override
	public final boolean accept(File dir, String name) {
		// This is a prefix match: filter "AB" accepts "ABC" but not "XAB". A null filter accepts
		// every name.
		return filter == null || name.indexOf(filter) == 0;
	}

	/**
	 * Get the session identifier string
	 * 
	 * @return 0
	 */
	protected String getSessionID() {
		return "0";
	}

	/**
	 * Get the current context path? This manifestation is a no-op.
	 * 
	 * @return null
	 */
	public final String getPath() {
		return null;
	}

	/**
	 * Set Action Block Name
	 */
	protected abstract void initActionBlockName();

	/**
	 * Set Procedure Step Proximity
	 */
	protected abstract void initProximity();

	/**
	 * Set Procedure Step Name
	 */
	protected abstract void initName();

	/**
	 * Return the event handler.
	 * 
	 * @return eventHandler
	 */
	public final String getEventHandler() {
		return eventHandler;
	}

	/**
	 * Set the event handler.
	 * 
	 * 
	 * @param eventHandler
	 *            the event handling transition
	 */
	public final void setEventHandler(String eventHandler) {
		this.eventHandler = eventHandler;
	}

	/**
	 * Return the name of the ProcedureStep.
	 * 
	 * @return the name of the procedure step
	 */
	public String getName() {
		return name;
	}

	/**
	 * The name of a Procedure Step cannot be changed.
	 * 
	 * 
	 */
	public void setName(String name) throws Exception {
		// This always throws. The name is fixed by initName in the constructor.
		throw new CSUException("ProcedureStep.setName", "Illegal attempt to change Procedure Step Name");
	}

	/**
	 * Return the name of the associated Action Block or URL.
	 * 
	 * @return the action block's name
	 */
	public String getActionBlockName() {
		return actionBlockName;
	}

	/**
	 * Return the FlowRequest associated with this Procedure Step
	 * 
	 * @return the flow request
	 */
	public final FlowRequest getFlowRequest() {
		return session.getRequest();
	}

	/**
	 * Return the FlowResponse associated with this Procedure Step
	 * 
	 * @return the flow response
	 */
	public final FlowResult getFlowResult() {
		return session.getResult();
	}

	/**
	 * Get the DialogFlowDefinition to which this Procedure Step is affiliated.
	 * 
	 * @return the DialogFlowDefinition
	 */
	public final DialogFlowDefinition getDialogFlowDefinition() {
		return dialogFlowDefinition;
	}

	/**
	 * Set the DialogFlowDefinition associated with this procedure step.
	 * 
	 * 
	 * @param dialogFlowDefinition
	 *            the DialogFlowDefinition object
	 */
	public final void setDialogFlowDefinition(DialogFlowDefinition dialogFlowDefinition) {
		this.dialogFlowDefinition = dialogFlowDefinition;
	}

	/**
	 * Get the local currency symbol
	 * 
	 * @return the local currency symbol
	 */
	@Override
	public final String getLocalCurrencySymbol() {
		return String.valueOf(getUserExit().getCurrencySign());
	}

	/**
	 * Get local thousand separator
	 * 
	 * @return the local thousand separator
	 */
	@Override
	public final String getLocalThousandthsSeparator() {
		return String.valueOf(getUserExit().getThousandsSeparator());
	}

	/**
	 * Get local decimal separator
	 * 
	 * @return the local decimal separator
	 */
	@Override
	public final String getLocalDecimalSeparator() {
		return String.valueOf(getUserExit().getDecimalSeparator());
	}

	/**
	 * Get local date separator
	 * 
	 * @return the local date separator
	 */
	@Override
	public final String getLocalDateSeparator() {
		return String.valueOf(getUserExit().getDateSeparator());
	}

	/**
	 * Get local time separator
	 * 
	 * @return the local time separator
	 */
	@Override
	public final String getLocalTimeSeparator() {
		return String.valueOf(getUserExit().getTimeSeparator());
	}

	/**
	 * Activate a user-defined event by name
	 * 
	 * 
	 * @param eventName
	 *            the event name
	 */
	@Override
	public void triggerUserEvent(String eventName) {
	}

	/**
	 * Get web request object
	 * 
	 * @return the servlet request
	 */
	@Override
	public Object getRequest() {
		return null;
	}

	/**
	 * Get Web Response Object
	 * 
	 * @return the servlet response
	 */
	@Override
	public Object getResponse() {
		return null;
	}

	/**
	 * Return the hash code associated with a Procedure Step.
	 * 
	 * 
	 * @return the hash code of the Procedure Step
	 */
	public String getInternalHashCode() {
		return null;
	}

	/**
	 * Return the currently executing message file.
	 * 
	 * @return the message file
	 */
	public final String getMessageFile() {
		return getFlowRequest().getMessageFile();
	}

	/**
	 * Asynchronous requests are not supported; sets an error.
	 */
	@Override
	public final void usePStepAsyncSend(String psname, String eventHandler, AsyncRequestInfo callBackInfo,
			IImportView iv) {
		ErrorData error = getErrorData();
		error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		error.setLastStatus("UE");
		error.setErrorMessageNumber((short) 0);
		String message = MessageBundle.getMessage("fmrt", 7112,
				new Object[] {}, getStateData().getMessageFile());
		error.setErrorMessage(message);
	}

	/**
	 * Asynchronous requests are not supported; sets an error.
	 * 
	 * 
	 */
	@Override
	public final void usePStepAsyncGet(AsyncRequestInfo callBackInfo, IExportView ev) {
		ErrorData error = getErrorData();
		error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		error.setLastStatus("UE");
		error.setErrorMessageNumber((short) 0);
		String message = MessageBundle.getMessage("fmrt", 7112,
				new Object[] {}, getStateData().getMessageFile());
		error.setErrorMessage(message);
	}

	/**
	 * Asynchronous requests are not supported; sets an error.
	 * 
	 * 
	 */
	@Override
	public final void usePStepAsyncCheck(AsyncRequestInfo callBackInfo) {
		ErrorData error = getErrorData();
		error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		error.setLastStatus("UE");
		error.setErrorMessageNumber((short) 0);
		String message = MessageBundle.getMessage("fmrt", 7112,
				new Object[] {}, getStateData().getMessageFile());
		error.setErrorMessage(message);
	}

	/**
	 * Asynchronous requests are not supported; sets an error.
	 * 
	 * 
	 */
	@Override
	public final void usePStepAsyncIgnore(AsyncRequestInfo callBackInfo) {
		ErrorData error = getErrorData();
		error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
		error.setLastStatus("UE");
		error.setErrorMessageNumber((short) 0);
		String message = MessageBundle.getMessage("fmrt", 7112,
				new Object[] {}, getStateData().getMessageFile());
		error.setErrorMessage(message);
	}

	// No-op in this runtime
	@Override
	public void markCommand(String command) {
	}

	// No-op in this runtime
	@Override
	public void unmarkCommand(String command) {
	}

	// No-op in this runtime
	@Override
	public void refreshWindow() {
	}

	// No-op in this runtime
	@Override
	public void openWindow(String windowName) {
	}

	// No-op in this runtime
	@Override
	public void closeWindow(String windowName) {
	}

	// No-op in this runtime
	@Override
	public void enableCommand(String command) {
	}

	// No-op in this runtime
	@Override
	public void disableCommand(String command) {
	}

	// Store the next location in the state data
	@Override
	public final void setNextLocation(String nextLocation) {
		getStateData().setNextLocation(nextLocation);
	}

	/**
	 * Return exit state name for exit state identifier.
	 * 
	 * @param exitState
	 *            the exit state
	 * @return the name of the exit state
	 */
	@Override
	public final String getExitStateName(int exitState) {

		final String className = "ProcedureStep.getExitStateName";

		// Zero maps to ten zeros without a lookup.
		if (exitState == 0) {
			return "0000000000";
		}

		Object exitStateHashTable = null;

		if (tracing.tracingMethods) {
			Trace.record(Trace.MASK_PSTEPFLOW, className, "ID = " + exitState);
		}

		// Lookup the name in runtime.application.exit.state section
		String exitStateName = LoadModule.getExitStateNamesMap(exitState);

		// An unmapped id is left-padded to ten digits, so 42 becomes "0000000042". Ids with ten or
		// more digits are returned as they are.
		if (exitStateName == null) {
			exitStateName = Integer.toString(exitState);
			int length = exitStateName.length();
			if (length < 10) {
				String extra = "0000000000".substring(0, 10 - length);
				exitStateName = extra + exitStateName;
			}
		}

		if (tracing.tracingMethods) {
			Trace.record(Trace.MASK_PSTEPFLOW, className, "Return: " + exitStateName);
		}

		return exitStateName;

	}

	/**
	 * Beep on controlled clients.
	 * 
	 * 
	 * @param dwFreq
	 *            frequency
	 * @param dwDuration
	 *            duration
	 */
	@Override
	public final void beep(int dwFreq, int dwDuration) {
	}

	/**
	 * Queue an alert message for the session.
	 * 
	 * @return null
	 */
	@Override
	public String messageBox(String title, String text, String caption, int style, String iconFile, String helpFile,
			int iconResourceID, boolean displayAfresh) {

		// The alert is queued on the session under this step's name. No answer is available, so
		// null is returned.
		Alert alert = new Alert(this.getName(), title, 0, text);
		session.addAlertMessage(alert);

		return null;

	}

	/**
	 * Print window on controlled client.
	 * 
	 * 
	 * @param printOption
	 *            the print option
	 * @param windowName
	 *            the window name
	 */
	@Override
	public final void printWindow(int printOption, String windowName) {
	}

	// Beginning of OpenFileDialog
	/**
	 * Open file dialog.
	 * 
	 * @param filterList
	 *            filter list
	 * @param options
	 *            options
	 * @return the file used to open
	 */
	@Override
	public final File openFileDialog(String[][] filterList, int options) {
		return null;
	}

	// End of OpenFileDialog

	/**
	 * Get the load module
	 * 
	 * @return the load module
	 */
	@Override
	public Object getApplicationObject() {
		return getLoadModule();
	}

	/**
	 * GUI-Only Method for obtaining connectivity information. For non-controlled
	 * clients this entry point is a no-op.
	 * 
	 * @param subsystemId
	 *            the subsystem ID
	 * @param ci
	 *            the connection information
	 * @param connectOption
	 *            the connection option
	 * @return always true
	 */
	@Override
	public boolean retrieveDBMSConnectionInfo(String subsystemId, ConnectionInfo ci, int connectOption) {
		return true;
	}

	/**
	 * Method for allowing user notification of connection failures. For
	 * non-controlled clients this is a no-op.
	 * 
	 * 
	 * @param SSID
	 *            subsystem ID
	 * @param Server
	 *            server
	 * @param UserID
	 *            user ID
	 * @param exitStateID
	 *            exit State ID
	 * @return always false
	 */
	@Override
	public boolean connectionErrorOccurred(String SSID, String Server, String UserID, int exitStateID) {
		return false;
	}

	/*-----------------------------------------------------------------------*/
	/*-- Runtime-only behavior for PStep --*/
	/*-----------------------------------------------------------------------*/

	/**
	 * Begin the transaction unless executing in a use context.
	 * 
	 * 
	 */
	public final void beginTransaction() {
		final String className = "ProcedureStep.beginTransaction";
		if (useContext) {
			return;
		}
		ITransactionManager tranManager = getDBMSData().getTransactionManager();
		if (tracing.tracingDetails) {
			Trace.record(0, className, tranManager == null ? "No transaction Manager, returning"
					: "about to begin transaction");
		}
		// Without a transaction manager there is nothing to begin. A failed begin is only traced,
		// and the action block still runs.
		if (tranManager != null) {
			try {
				tranManager.begin();
			}
			catch (ABException aber) {
				if (tracing.tracingDetails) {
					Trace.record(0, className, "caught ABException: " + aber.getMessage());
				}
				return;
			}
		}
	}

	/**
	 * Determines if an abort has been requested, updates error
	 * data's status accordingly.
	 * 
	 * 
	 */
	private final void processAbortRequest() {
		final String className = "ProcedureStep.processAbortRequest";

		ErrorData errorData = getErrorData();

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Entered actionBlockName =" + getActionBlockName());
		}

		// An abort is recognised by rollback flag 'A' or status "AM". Either way the status
		// becomes "AM" and the message gets a "[actionBlockName]" prefix.
		if (errorData.getRollbackRequested() == 'A' || errorData.getStatus().equals("AM")) {
			if (tracing.tracingDetails) {
				Trace.record(0, className, "Abort requested");
			}
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append("[" + getActionBlockName() + "]");
			errorMessage.append(errorData.errorMessage);
			errorData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
			errorData.setStatus("AM");
			errorData.setErrorMessage(errorMessage.toString());
		}
		if (tracing.tracingMethods) {
			Trace.record(0, className, "Exit");
		}
	}

	/**
	 * End procedure step transaction - commits, or rolls back when needed, unless
	 * executing in a use context.
	 * 
	 * 
	 */
	public final void endTransaction() {
		final String className = "ProcedureStep.endTransaction";

		if (tracing.tracingMethods) {
			Trace.record(0, className, "Entered UseContext=" + useContext);
		}

		if (useContext) {
			return;
		}

		ITransactionManager tranManager = getDBMSData().getTransactionManager();

		if (tranManager == null) {
			if (tracing.tracingDetails) {
				Trace.record(0, className, "No transaction Manager, returning");
			}
			return;
		}

		// Rollback is chosen from the error data the action block left. A failed rollback is only
		// traced, while a failed commit is recorded as an error.
		if (getErrorData().isRollbackNeeded()) {
			if (tracing.tracingDetails) {
				Trace.record(0, className, "Attempting rollback");
			}
			try {
				tranManager.rollback();
			}
			catch (ABException aber) {
				if (tracing.tracingDetails) {
					Trace.record(0, className, "caught ABException: " + aber.getMessage());
				}
				return;
			}
		}
		else {
			if (tracing.tracingDetails) {
				Trace.record(0, className, "Attempting commit");
			}
			try {
				tranManager.commit();
			}
			catch (ABException aber) {
				Trace.record(0, className, "caught ABException: " + aber);
				ErrorData error = getErrorData();
				error.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
				error.setErrorMessageNumber((short) 0);
				error.setFunctionName(className);
				error.setErrorMessage(aber.toString());
				return;
			}
		}
		if (tracing.tracingMethods) {
			Trace.record(0, className, "Exit");
		}
	}

	/**
	 * Prepare trace information for the selected workstation.
	 * 
	 * 
	 */
	private final void setupTraceInfo() {

		TraceData traceData = getGlobData().getTraceData();

		// Tracing is switched off first so a previous request's setting does not carry over.
		traceData.setIsTracing(false);

		if (getFlowRequest().isTracing()) {
			traceData.setIsTracing(true);
			traceData.setTraceHost(getFlowRequest().getTraceHost());
			traceData.setTracePort(getFlowRequest().getTracePort());
		}
	}

	/**
	 * Clear the trace info.
	 * 
	 * 
	 */
	private final void cleanupTraceInfo() {

		getGlobData().getTraceData().reset();

	}

	/**
	 * Retrieves the named local view belonging to this procedure step.
	 * 
	 * 
	 * @param objName
	 *            the object name
	 * @return the view, or null if none exists
	 */
	public final Object getLocalView(String objName) {
		if (null == localView) {
			return (null);
		}
		return (localView.get(objName));
	}

	/**
	 * Puts a view named objName belonging to this procedure step onto localview.
	 * 
	 * 
	 * @param objName
	 *            the object name
	 * @param objValue
	 *            the object value
	 */
	public final void putLocalView(String objName, Object objValue) {
		if (null == localView) {
			// The map is created on first use. getLocalView returns null until then.
			localView = new HashMap<>();
		}
		localView.put(objName, objValue);
	}

	/** ************************************************ */
	/** -- FLOW STUFF ---------------------------- -- */
	/** ************************************************ */

	/**
	 * Return true if this procedure step calls a window.
	 */
	public boolean isDisplayable() {
		return remoteWID != null;
	}

	public final void returnWithoutDisplay() {
	}

	/**
	 * Is the window visible to the user? Always false in this runtime.
	 */
	public boolean isDisplayed() {
		return false;
	}

	/**
	 * This should be overridden by stub for tracking views for return without
	 * dsiplay processing, ONLY IF there is display functionality. For all other
	 * cases, no tracking is required.
	 */
	public void mapImportView(String la_viewName, ProcedureStep param) {
	}

	/** ************************************************ */
	/** -- REFLECTION SUPPORT -- Stubs ----- -- */
	/** ************************************************ */

	/**
	 * Set value of object's property. Not supported here.
	 * 
	 * @param objectInstance
	 *            the instance in which to set the property
	 * @param mapName
	 *            the aliased name of the property
	 * @param objectData
	 *            object source data
	 * @param objectToSet
	 *            the value to set
	 * @param objectIndices
	 *            array of object indices, non-null only if property is within a
	 *            collection
	 * @return always false
	 */
	@Override
	public boolean setProperty(Object objectInstance, String mapName, GlobData objectData,
			Object objectToSet, Object[] objectIndices) {
		return false;
	}

	/**
	 * Get value of object's property. Not supported here.
	 * 
	 * @param objectInstance
	 *            the instance from which to get the property
	 * @param mapName
	 *            the aliased name of the property
	 * @param objectData
	 *            object source data
	 * @param objectIndices
	 *            array of object indices, non-null only if property is within a
	 *            collection
	 * @param propertyType
	 *            if not null, name of property datatype
	 * @param primedUse
	 *            whether to return primed object
	 * @param returnedStack
	 *            object stack if returned object's necessary
	 * @return always false
	 */
	@Override
	public boolean getProperty(Object objectInstance, String mapName, GlobData objectData, Object[] objectIndices,
			Class propertyType, boolean primedUse, Stack returnedStack) {
		return false;
	}

	/**
	 * Invoke a method. Not supported here.
	 * 
	 * @param objectInstance
	 *            the instance on which to invoke the method
	 * @param mapName
	 *            the aliased name of the method
	 * @param objectData
	 *            object source data
	 * @param parameterTypes
	 *            array of method parameter types, null if no parameters
	 * @param parameterValues
	 *            array of property parameters, null if no parameters
	 * @param returnType
	 *            type of return value, null if no return value
	 * @param primedUse
	 *            whether to return primed object
	 * @param returnedStack
	 *            object stack if returned object's necessary
	 * @return always false
	 */
	@Override
	public boolean invokeMethod(Object objectInstance, String mapName, GlobData objectData, Class[] parameterTypes,
			Object[] parameterValues, Class returnType, boolean primedUse, Stack returnedStack) {
		return false;
	}

	// #BEGIN EVENT#

	public final UserExit getUserExit() {
		return getFlowRequest().getUserExit();
	}

	protected void queueEvent(String eventHandlerName) {
	}

	/**
	 * Queue a control event for prioritized processing.
	 */
	protected void queueEvent(String eventHandlerName, int priority) {
	}

	/**
	 * Base implementation for setting the next handling.
	 */
	protected boolean isFlowQueued() {

		return false;
	}

	// #END EVENT#

	/**
	 * Get the State Data.
	 */
	public final StateData getStateData() {
		return getGlobData().getStateData();
	}

	/**
	 * Get error data for process.
	 */
	public final ErrorData getErrorData() {
		return getGlobData().getErrorData();
	}

	/**
	 * Get DBMS data
	 */
	public final DBMSData getDBMSData() {
		return getGlobData().getDBMSData();
	}

	/**
	 * Get globdata entry for this procedure step.
	 */
	public final GlobData getGlobData() {
		return session.getGlobData();
	}

	/**
	 * No-op.
	 */
	public final void setLastUsageTime(long idleTime) {
	}

	/**
	 * Set session
	 * 
	 * @param session
	 *            The session to set.
	 */
	public final void setSession(ISession session) {
		this.session = session;
	}

	public final ISession getSession() {
		return this.session;
	}

	/**
	 * Is this step executing in the context of a USE statement?
	 * 
	 * @return Returns the useContext.
	 */
	public final boolean isUseContext() {
		return useContext;
	}

	/**
	 * The procedure step is returning without having to have actually "executed".
	 */
	public final boolean isReturnWithoutExecution() {
		return returnWithoutExecution;
	}

	/**
	 * Set executeFirst flag.
	 * 
	 * 
	 * @param executeFirst
	 *            The executeFirst to set.
	 */
	public final void setExecuteFirst(boolean executeFirst) {
		this.executeFirst = executeFirst;
	}

	/**
	 * Is a control event sequencer active?
	 * 
	 * @return Returns the userEventContext.
	 */
	public final boolean isUserEventContext() {
		return userEventContext;
	}

	/**
	 * Advise control event sequencer activity.
	 * 
	 * 
	 * @param userEventContext
	 *            The userEventContext to set.
	 */
	public final void setUserEventContext(boolean userEventContext) {
		this.userEventContext = userEventContext;
	}

	/**
	 * Determines tracing is requested
	 * 
	 * @return Returns the tracingDetails.
	 */
	public final boolean isTracingDetails() {
		return tracing.tracingDetails;
	}

	/**
	 * Determine tracing of method activity.
	 * 
	 * @return Returns the tracingMethods.
	 */
	public final boolean isTracingMethods() {
		return tracing.tracingMethods;
	}

	/**
	 * Set the stateId of session on which PStep is currently instantiated.
	 */
	public final void setSessionStateID(String sessionStateId) {
		this.sessionStateId = sessionStateId;
	}

	/**
	 * Get the stateId of session on which PStep is currently instantiated.
	 */
	public final String getSessionStateID() {
		return this.sessionStateId;
	}

	/**
	 * Set the remote window identifier.
	 * 
	 * 
	 * @param remoteWID
	 *            The remote window identifier to set.
	 */
	public final void setRemoteWindowID(String remoteWID) {
		this.remoteWID = remoteWID;
	}

	/**
	 * Get the remote window identifier.
	 */
	public final String getRemoteWindowID() {
		return remoteWID;
	}

	/**
	 * Is the procedure remote?
	 * 
	 * @return the flag
	 */
	public final boolean isRemote() {
		return DialogFlowDefinition.REMOTE == proximity;
	}

	/**
	 * Is the procedure a PGM?
	 * 
	 * 
	 */
	public final boolean isExternal() {
		return DialogFlowDefinition.EXTERNAL == proximity;
	}

	/**
	 * Is the procedure execute in context?
	 * 
	 * 
	 */
	public final boolean isInternal() {
		return DialogFlowDefinition.INTERNAL == proximity;
	}

	/**
	 * ProcedureStep receives <name-hash>.URI property
	 * 
	 * @param url
	 *            The url to set.
	 */
	public final void setRemoteURL(String url) {
		// The action block name field doubles as the remote URL, and the step becomes REMOTE.
		this.actionBlockName = url;
		proximity = DialogFlowDefinition.REMOTE;
	}

	/**
	 * Get the URL that is used for remote processing, or null when the procedure
	 * step is not remote.
	 * 
	 * @return remoteServer
	 */
	public final String getRemoteURL() {
		if (isRemote())
			return actionBlockName;
		else
			return null;
	}

	/**
	 * Accessor - Set the TranData object.
	 * 
	 * 
	 * @param tranData
	 *            The tranData to set.
	 */
	public final void setTranData(TranData tranData) {
		this.tranData = tranData;
		// Overrides the current proximity of the procedure step
		if (tranData != null)
			this.proximity = DialogFlowDefinition.EXTERNAL;
	}

	/**
	 * Accessor - Get the TranData object
	 */
	public final TranData getTranData() {
		return tranData;
	}

	/**
	 * @param firstProcedureStep
	 *            The firstProcedureStep to set.
	 */
	public final void setFirstProcedureStep(boolean firstProcedureStep) {

		this.firstProcedureStep = firstProcedureStep;

	}

	/**
	 * Returns the name of the load module
	 */
	public final String getLoadModuleName() {
		return loadModuleName;
	}

	/**
	 * Set the current LoadModule into the local GlobData for subsequent read by
	 * AppState Accessor etc.
	 */
	public final LoadModule getLoadModule() {

		try {
			// On CSUException this is traced and null is returned, so callers get no load module.
			return getFlowRequest().setLoadModuleName(loadModuleName);
		}
		catch (CSUException ex) {
			Trace.record(0, "ProcedureStep.getLoadModule", "Impossible Failure: " + ex);
			return null;
		}

	}

	/**
	 * get the correct class loader
	 * 
	 * @return loader
	 */
	public static final ClassLoader getLoader() {
		// Classes are resolved through the current thread's context loader, not the loader of this
		// class.
		return Thread.currentThread().getContextClassLoader();
	}

	private static class PStepObjectFactory {

		public static final Object getInstance(ProcedureStep pStep, String className)
		{
			Object retVal = null;     //if a View: either finds existing or creates and adds
			Class classInstance;  //if need creating

			try {
				classInstance = Class.forName(className, true, ProcedureStep.getLoader());
				// Only direct subclasses of ViewBase are looked up in the local view cache. Deeper
				// subclasses are always created anew.
				if(classInstance.getSuperclass() == ViewBase.class)
				{
					//gotta check if exists
					retVal = pStep.getLocalView(className);
					if(retVal == null)
					{
						//if get here then local view of this class hasn't been created yet
						try
						{
							//Get static method.
							Method mGetInstance = classInstance.getMethod("getInstance", (Class[]) null);
							retVal = mGetInstance.invoke(null, (Object[]) null);
						}
						catch (NoSuchMethodException x)
						{
							//is Ok can just instantiate.
						}
					}
				}

				//If haven't created yet do it now.
				if(retVal == null)
					retVal = instantiate(pStep.getFlowRequest(), className);

				// Only ILocalView implementations are cached. Any exception, including those from
				// handleException, is caught below and yields null.
				if (retVal != null && ILocalView.class.isAssignableFrom(classInstance))
					pStep.putLocalView(className, retVal);
			}
			catch (Exception ex) {
				if (pStep.tracing.tracingDetails)
					Trace.record(Trace.MASK_PSTEPFLOW, "ProcedureStep.instantiate", "exception caught for " + className + " : " + ex.getMessage());
			}

			return retVal;
		}

		private static final Object instantiate(FlowRequest flowRequest, String className)
		throws CSUException {
			Object retval = null;

			try {
				retval = Class.forName(className, true, ProcedureStep.getLoader()).newInstance();
			}
			catch (ClassNotFoundException ex) {
				// handleException always throws, so these catch blocks never fall through to
				// return null.
				handleException(ex, 7001, flowRequest, className);
			}
			catch (IllegalAccessException ex) {
				handleException(ex, 7003, flowRequest, className);
			}
			catch (InstantiationException ex) {
				handleException(ex, 7005, flowRequest, className);
			}
			return retval;
		}

		private static final void handleException(Exception ex, int errorCode, FlowRequest flowRequest, String destination)
		throws CSUException {
			String className = "ProcedureStep.handleException";

			// The message takes the destination class name and the exception text as its two
			// arguments.
			String message = MessageBundle.getMessage("fmrt", errorCode, new Object[] {
					destination, ex.toString() }, flowRequest.getMessageFile());

			Trace.record(0, className, message);

			throw new CSUException(className, message);
		}

	} // end class PStepObjectFactory

}
