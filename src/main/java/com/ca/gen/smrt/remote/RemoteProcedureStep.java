package com.ca.gen.smrt.remote;

import com.ca.gen.fmrt.DialogFlowDefinition;
import com.ca.gen.fmrt.ProcedureStep;
import com.ca.gen.smrt.ServletProcedureStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Remote Procedure Step: a placeholder for a procedure step of an external
 * application. It has no action block, no views and no flow definitions of its own.
 */
public class RemoteProcedureStep extends ServletProcedureStep {
	/**
	 * This list is shared by all instances and starts empty.
	 */
	private static List supportedNames = new ArrayList();

	private String realName = "unknown?";

	/**
	 * Remote Procedure Steps have no windows.
	 */
	public void initAvailableWindows() {
		// Reset from Superclass initialization: Remote PSteps cannot access
		// the windowManager!
	}

	public static List getSupportedNames() {
		return supportedNames;
	}

	/**
	 * Always true for remote steps.
	 */
	public static Boolean isFirstProcedureStep() {
		return Boolean.TRUE;
	}

	public final void initProximity() {
		// It marks every remote step with the REMOTE proximity.
		proximity = DialogFlowDefinition.REMOTE;
	}

	/**
	 * Stores the real name and initializes the name from it.
	 */
	public final void setName(String name) throws Exception {
		// realName must be set before initName, which copies it into name.
		this.realName = name;
		initName();
	}

	/**
	 * The RemoteProcedureSteps's "Name" may be distinct from Class Name. Here a private variable
	 * provides the accurate data.
	 */
	public final String getName() {
		return realName;
	}

	/**
	 * The name is set to the real name.
	 */
	protected final void initName() {
		// This keeps the inherited name field equal to the value returned by getName.
		name = realName;
	}

	/**
	 * RemoteProcedureStep has no ActionBlock.
	 */
	public final void initActionBlockName() {
		// There is no action block, so no local logic runs for this step.
		actionBlockName = null;
	}

	/***********************************************************************************************
	 * Remote Procedure Steps have no import view.
	 */
	protected final void initImportView() {
		setImportView(null);
	}

	/***********************************************************************************************
	 * Remote Procedure Steps have no export view.
	 */
	protected final void initExportView() {
		setExportView(null);
	}

	/**
	 * Remote Procedure Steps have no flow definitions class.
	 * 
	 * @param className
	 * @return null
	 */
	protected final String getFlowDefinitionsClassName(String className) {
		return null;
	}

	/**
	 * Method mapImportView is a no-op.
	 */
	public final void mapImportView(String importViewName, ProcedureStep procedure) {
	}
}
