package com.ca.gen.fmrt;

import com.ca.gen.abrt.ErrorData;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.odc.TranData;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Controls a dialog flow from one procedure step to another.
 * The DialogFlowDefinition determines the direction (forward, backward or
 * static) and the destination of the flow.
 * <p>
 * Only the DialogFlowDefinition is serialized; the session and the
 * procedure steps are transient.
 */
public class Flow implements java.io.Serializable
{
  /**
   * Empty argument and parameter arrays for the reflective no-argument constructor calls in
   * mapForwardView.
   */
  private static final Class[] 	NULL_CLASS = new Class[0]; 
  private static final Object[] NULL_OBJECT = new Object[0]; 

  private transient ISession 			session;
    
  private transient ProcedureStep	toProcedureStep;
  private transient ProcedureStep fromProcedureStep;
  private 					 DialogFlowDefinition dialogFlowDefinition;

  /**
   * Only the definition is written. The session and both procedure steps are transient, so a
   * deserialized Flow has them null until reset(session) is called again.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
  {
  	out.writeObject(this.dialogFlowDefinition);
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
  	this.dialogFlowDefinition = (DialogFlowDefinition)in.readObject();
  }

  
  /**
   * Obtain a Flow object for processing a DialogFlowDefinition.
   *
	 * This method does not use pooling
   *
   * @return An active Flow object that can be used to process a DialogFlowDefinition.
   *
   */
  public static Flow getInstance
    (DialogFlowDefinition dialogFlowDefinition, ISession session)
    throws Exception
  {
		Flow dialogFlow;
		dialogFlow = new Flow();
		dialogFlow.dialogFlowDefinition = dialogFlowDefinition;
		// reset runs before the request holds this flow. Inside reset, request.getFlow() still
		// returns the previous flow, and its destination becomes this flow's source step.
		dialogFlow.reset(session);
    // From here on, the next reset or doFlow finds this flow on the request.
    session.getRequest().setFlow(dialogFlow);
    return dialogFlow; 
  }

	public void freeInstance()
  {
  }
  
  public boolean isForward()
  {
		return dialogFlowDefinition.isForward();
  }
  
  public boolean
  isBackward()
  {
    return dialogFlowDefinition.isBackward();
  }

  public boolean
  isStatic()
  {
    return dialogFlowDefinition.isStatic();
  }

  public final boolean
  isTransfer()
  { 		
		return getDialogFlowDefinition().isTransfer();
  }
  
  /**
   * Initialize internal Flow object for new flow.  Where no stored procedure
	 * step exists, create a new ProcedureStep.  This will hold the flow
	 * definition and prepare it for processing.
	 *
   * @param session The current session.
   */
  public void reset(ISession session) throws Exception
  {
		this.session = session;
		FlowRequest request = session.getRequest();
		FlowResult result = session.getResult();
		
		// A forward flow always builds a new destination step. A backward flow reuses the step
		// stored under the destination hash code. A static flow reuses it when it is present. Each
		// branch leaves toProcedureStep non-null.
		if(isForward())
		{
			// a forward flow always creates a new procedure step
			toProcedureStep = ProcedureStep.getInstance(session, dialogFlowDefinition.destination());
			toProcedureStep.setDialogFlowDefinition(dialogFlowDefinition);
			// The definition records the key the step is stored under. Later backward and static
			// flows, and freeForwardPSteps, use it to find the step in the session. In the forward
			// branch, mapImportView runs before freePStepsOnForwardFlow because that call clears
			// the session and sets fromProcedureStep to null.
			dialogFlowDefinition.setDestinationHashCode(toProcedureStep.getInternalHashCode());
			
			// Save current procedure step for forward processing of the views
			fromProcedureStep = request.getFlow().getToProcedureStep();
				
			// Set the ImportView with values from the source procedure step
			mapImportView();
  		   		  
			// When a transfer is desired, remove all procedure steps
			// from the ISession.
			if(request.cleanupOnTransfer())
				freePStepsOnForwardFlow();

			// hook up the toProcedureStep
			session.putPStep(dialogFlowDefinition.getDestinationHashCode(), toProcedureStep);
		}
		else if(isBackward())
		{
	    // A missing hash code or a missing entry leads to a new step below.
	    toProcedureStep = session.getPStep(dialogFlowDefinition.getDestinationHashCode());
			if(toProcedureStep == null)
			{
				// create and store the procedure step
	      toProcedureStep = ProcedureStep.getInstance(session, dialogFlowDefinition.destination());
				toProcedureStep.setDialogFlowDefinition(dialogFlowDefinition);
				dialogFlowDefinition.setDestinationHashCode(toProcedureStep.getInternalHashCode());
				// hook up the toProcedureStep
				session.putPStep(dialogFlowDefinition.getDestinationHashCode(), toProcedureStep);
			}
	
			// Set the fromProcedureStep that is used by mapImportView() and freeForwardPSteps()
			fromProcedureStep = request.getFlow().getToProcedureStep();
			
			// The previous flow on the request must exist, and its destination is the step being
			// left. A non-display step always takes the mapImportView branch below, because one of
			// the two return flags is then true.
			if(fromProcedureStep.isDisplayable())
			{
				// returning from a display procedure step
				result.setDfltRtnFromNDPStep(false);
			}
			else result.setDfltRtnFromNDPStep(!result.isReturnsOnExitState());
		
			if(!result.isReturnsOnExitState() &&
				 !result.isDfltRtnFromNDPStep())
				{	
					// nothing is returned; map the procedure step's own views
					toProcedureStep.outin_viewmap(toProcedureStep.getImportView(),
	                                      toProcedureStep.getExportView());	
				}
			else
			{
				// set the import view of the procedure step returned to
				mapImportView();
			}

			// The forward chain is freed before fromProcedureStep itself, because
			// freeForwardPSteps reads that step's definition.
			if(request.cleanupOnTransfer())
			{
				// free the forward procedure steps once the ImportViews are mapped.
 				freeForwardPSteps(fromProcedureStep);
 				fromProcedureStep.freeInstance();
			}
		}
		else // Static
		{
	    // The procedure step may have been stored by a prior request;
	    // look it up by the destination hash code
			if(dialogFlowDefinition.getDestinationHashCode() != null)
			{
    		// On a hit, the definition stored with the step replaces this one. The STATIC
    		// direction set below is then recorded on the stored definition.
    		toProcedureStep = session.getPStep(dialogFlowDefinition.getDestinationHashCode());
			
				if(toProcedureStep != null){
					// use the definition stored with the procedure step
					dialogFlowDefinition = toProcedureStep.getDialogFlowDefinition();
				}
			}
				
			// Reached with no hash code, or when the stored step is no longer in the session.
			if(toProcedureStep == null)
	    {
	      toProcedureStep = ProcedureStep.getInstance(this.session, dialogFlowDefinition.destination());
				toProcedureStep.setDialogFlowDefinition(dialogFlowDefinition);
				
				dialogFlowDefinition.setDestinationHashCode(toProcedureStep.getInternalHashCode());
				session.putPStep(dialogFlowDefinition.getDestinationHashCode(), toProcedureStep);
			}
			// mark the flow as static
			dialogFlowDefinition.setDirection(DialogFlowDefinition.STATIC); 			
		} 
  }
  
  private void freePStepsOnForwardFlow()
  {
  	// We're cleaning up everything
    if(dialogFlowDefinition.isTransfer())
    {
      // The destination is put into the session only after this call returns in reset, so it
      // survives the clear.
      session.clearPSteps();
    	// the destination now starts a new chain of procedure steps
    	toProcedureStep.setFirstProcedureStep(true);
			this.fromProcedureStep = null;
    }
  }
  private void freeForwardPSteps(ProcedureStep beginningProcStep)
  // fromProcedureStep is computed from Request.Flow above.
  {
  	// Without a definition there is no destination hash code to follow.
  	if(beginningProcStep.getDialogFlowDefinition() == null) return;
  	/*
			Collect every stored procedure step whose forward source flowed to
			the given hash code, then repeat for the destinations of the
			collected steps, and finally free all collected steps.
    */
    // Use internal toProcedureStep hash code as key
    String hashCode = beginningProcStep.getDialogFlowDefinition().getDestinationHashCode();
    // The list is used as a queue, and endIndex marks the next collected step whose destination
    // becomes the key. Example: from A, step B flowed forward from A and step C from B. The first
    // scan adds B and the second adds C. The third scan finds nothing and endIndex equals size 2,
    // so the loop stops. A itself is never added.
    ArrayList cleanupForwardPSteps = new ArrayList();
		int endIndex = 0; // next collected step whose destination is searched

    // Steps are freed only after every scan, so each scan walks the same session contents.
    Object[] valuesPStep = this.session.getRequest().getSession().getPStepValueArray();

		while(true)
		{
    for (int i = 0; i < valuesPStep.length; i++)
    {
      ProcedureStep pStep = (ProcedureStep) valuesPStep[i];
      DialogFlowDefinition def = pStep.getDialogFlowDefinition();
			if(def == null) continue;
      DialogFlowDefinition forwardSourceDef = def.forwardSource();
			if(forwardSourceDef == null)  continue; // No forward source
			if(null == forwardSourceDef.getDestinationHashCode()) continue;
      if(forwardSourceDef.getDestinationHashCode().equals(hashCode))
      {
        cleanupForwardPSteps.add(pStep);
      }
    }
		if(cleanupForwardPSteps.size() > endIndex)
    {
      hashCode = ((ProcedureStep)cleanupForwardPSteps.get(endIndex)).getDialogFlowDefinition().getDestinationHashCode();
      endIndex++;
    }
		else break;
  }
  // Freeing waits until the whole chain is collected, so each scan can still read the collected
  // steps' definitions.
  Iterator it = cleanupForwardPSteps.iterator();
  while(it.hasNext())
  {
    ProcedureStep pstep = (ProcedureStep) it.next();
	  pstep.freeInstance();
  }
  }
  
  /**
   * Flow to target procedure.
	 * It assumes that the Flow and target ProcedureStep have been initialized.
	 *
   * @return The next flow, or null if there is none.
   */
  public Flow doFlow() throws Exception
  {
    String mthd = "Flow.doFlow";
		FlowRequest request = session.getRequest();
		FlowResult result = session.getResult();

		// Assume NO flow before execution
	  result.setFlow(null);
		request.setFlow(this);
	
		
		if (toProcedureStep == null)
    {
    	String msg = dialogFlowDefinition.destination();
      Trace.record(0, mthd, "Cannot find flow for: " + msg);
      throw new Exception("Cannot find location module for: " + msg);
    }
    else if(this.toProcedureStep.isTracingMethods())
    {
      Trace.record(0, mthd, "Flow To: " + this.toProcedureStep.getName());
    }
	
    // A remote destination is not executed here when the flow is backward or display-first. It is
    // handed over as a cross-context flow instead.
    if (toProcedureStep.isRemote()) {
      if (isBackward()) {
        result.setCrossContextFlow(this.toProcedureStep, dialogFlowDefinition);
        return result.getFlow();
      } else if (this.dialogFlowDefinition.isDisplayFirst()) {
        // The remote procedure step is displayed before it is executed
        result.setCrossContextFlow(this.toProcedureStep, dialogFlowDefinition);
        return result.getFlow();
      } 
    }

    if (this.toProcedureStep.isTracingMethods())
    {
      Trace.record(0, mthd, "Execute: " + this.toProcedureStep.getName());
    }
    this.toProcedureStep.execute();
    if (this.toProcedureStep.isTracingMethods())
    {
      Trace.record(0, mthd, "Exit Status: " + this.session.getGlobData().getStateData().toString());
    }

 
    // The RequestData processing is delayed until after the procedure
    // is executed.
    request.setRequestData(false);
   
    if (!result.isFlow())
    {
      // No further flow: a remote displayable procedure step is displayed
      if (this.toProcedureStep.isRemote() && this.toProcedureStep.isDisplayable())
      {
           result.setCrossContextDisplay(this.toProcedureStep, dialogFlowDefinition);
      }
    }
    else
    {
      if (this.toProcedureStep.isRemote() && this.toProcedureStep.isDisplayable())
      {

          Trace.record(0, mthd, "HELP ERROR BAD flow is not null");
          Trace.record(0, mthd, "Remote Procedure Window ID: " + toProcedureStep.getRemoteWindowID() + " could not be displayed because flow was not reset.");
      }
      
      // When the next flow is a forward transfer and the request cleans up on transfer, the step
      // just executed is freed.
      if(result.isFlow() && result.getFlow().isForward())
      {
        if(result.getFlow().isTransfer() && request.cleanupOnTransfer())
        {
          if(this.toProcedureStep.isTracingMethods())
        	  Trace.record(0, mthd, " FlowResult Cleanup on Transfer: " + result.getFlow());
          this.toProcedureStep.freeInstance();
        }
      }
    }
    return result.getFlow();
  }

  /**
   * Use the target procedure.
	 * It assumes that the Flow and target ProcedureStep have been initialized.
	 *
   * @param topLevel Passed on to the procedure step's executeUse.
   */
  public Flow doUse(boolean topLevel) throws Exception
  {
    String mthd = "Flow.doUse";
		FlowRequest request = session.getRequest();
		FlowResult result = session.getResult();
    // A display-first destination is never executed. A destination found displayable after
    // executeUse is reported the same way. Both record status "FE" with message 7132 and return
    // null.
    boolean usePerformedInFront = dialogFlowDefinition.isDisplayFirst();
		boolean usePerformedInBack = false;
		String nameToUse = dialogFlowDefinition.destination();
	
		result.setFlow(null); // Nothing to flow
		request.setFlow(this);
		
		if (toProcedureStep == null)
    {
    	String msg = nameToUse;
		  Trace.record(0, mthd, "Cannot find flow for: " + msg);
      throw new Exception("Cannot find location module for: " + msg);
    }
	
		// A used procedure step must not be displayed
	  if(usePerformedInFront)
	  {
      usePerformedInBack = true;
    }
    else
    {
      if(this.toProcedureStep.isTracingMethods()){
        Trace.record(0, mthd, "Flow To: " + this.toProcedureStep.getName());
      }
      this.toProcedureStep.executeUse(topLevel);
      if(this.toProcedureStep.isTracingMethods()){
        Trace.record(0, mthd, "Exit Status: " + this.session.getGlobData().getStateData().toString());
      }

		 usePerformedInBack = this.toProcedureStep.isDisplayable();
    }

    if(usePerformedInBack)
    {
			String warnMsg = MessageBundle.getMessage("fmrt",
										7132, nameToUse,
                    toProcedureStep.getStateData().dialect);
      Trace.record(0, mthd, warnMsg);	
	    ErrorData errorData = this.toProcedureStep.getErrorData();
	  	errorData.setErrorEncounteredSW(ErrorData.ERROR_FOUND_SW);
	    errorData.lastStatus = "FE";
	  	errorData.errorMessageNumber = 0; 
	  	errorData.functionName = nameToUse;
	  	errorData.errorMessage  = warnMsg;
    	// Null is returned rather than the result's flow, so the caller gets no next flow.
    	return null;      
		}
    else
    {
   	  return result.getFlow();
    }
  }
  

	public ProcedureStep getToProcedureStep()
	{
		return toProcedureStep;
	}
  public ProcedureStep getFromProcedureStep()
  {
    return fromProcedureStep;
  }
	public DialogFlowDefinition getDialogFlowDefinition()
	{	
		return dialogFlowDefinition;
	}
	
  /**
   * Reset the import view of the destination procedure step and map the
   * source procedure step's views into it.
   */
  public void mapImportView()
  {	
		if(toProcedureStep != null)
    {
   		if(toProcedureStep.getImportView() != null) 
	   		toProcedureStep.getImportView().reset();
			if(isForward())
      {
		   	mapForwardView(fromProcedureStep, toProcedureStep, dialogFlowDefinition.flowsOnViewMap(), dialogFlowDefinition.returnsOnViewMap());
			}
			else if(this.dialogFlowDefinition.backwardSource() != null)
			{
        if(toProcedureStep.isRemote())
        {
					// A remote destination takes the source's export view instead of mapping
					// through a view map.
					toProcedureStep.setExportView(fromProcedureStep.getExportView());
				}
				else
				{
					// Use the returnsOnViewmap() in backwardSource()
					toProcedureStep.mapImportView(dialogFlowDefinition.backwardSource().returnsOnViewMap(), this.fromProcedureStep);
				}
    	}
		}
  }
  
  /**
   * Map Forward views.
   * <p>
   * Missing import and export views of the destination are created from the
   * parameter types of the source's view map methods, then the source maps
   * its views into the destination.
   */
	private void mapForwardView(ProcedureStep fromProcedureStep,
															ProcedureStep toProcedureStep,
                              String flowsOnMethodName,
															String returnsOnMethodName)
	{
		String mthd = "Flow.mapForwardView";
		// A view is created only when the destination lacks it and the definition names the
		// matching map method.
		boolean needsImportView = ((toProcedureStep.getImportView() == null) &&
															   (null != flowsOnMethodName));
		boolean needsExportView = ((toProcedureStep.getExportView() == null) &&
										 					 (null != returnsOnMethodName));
		if (needsImportView || needsExportView)
		{					
			try {
				Class givenFromClass = fromProcedureStep.getClass();
				
				Method[] methods = givenFromClass.getMethods();
				// The search stops once both views are handled. Among overloads with the same
				// name, the first one returned by getMethods wins.
				for (int m = 0; ((m < methods.length) && (needsImportView || needsExportView)); ++m)
				{
					if (methods[m].getName().equals(flowsOnMethodName))
					{
						// The first parameter of the flows-on method gives the import view type,
						// which needs a public no-argument constructor.
						Class importViewClass = methods[m].getParameterTypes()[0];
						Constructor newInstance = importViewClass.getConstructor(NULL_CLASS);
						IImportView iv = (IImportView) newInstance.newInstance(NULL_OBJECT);
						toProcedureStep.setImportView(iv); 
						needsImportView = false;
					}
					if (methods[m].getName().equals(returnsOnMethodName))
					{
						// The third parameter gives the export view type. When it is declared as
						// the interface, no view is created, but the flag is still cleared so the
						// search ends.
						Class[] parmClasses = methods[m].getParameterTypes();
						// a parameter typed as the IExportView interface cannot be instantiated
						if (parmClasses[2].getName().endsWith("vwrt.IExportView") == false)
						{
							Constructor newInstance = parmClasses[2].getConstructor(NULL_CLASS);
							IExportView ev = (IExportView) newInstance.newInstance(NULL_OBJECT);
							toProcedureStep.setExportView(ev); 
						}
						needsExportView = false;
					}
				}
			} catch (Exception e)
			{
				Trace.record(0, mthd, "Exception: "+e);
				e.printStackTrace();
			}
		}
		fromProcedureStep.mapImportView(flowsOnMethodName, toProcedureStep);
	}

	public void mapViewsToTranData()
	{
    if(toProcedureStep != null)
    {
      // Only an external destination hands its views to the TranData.
      if(toProcedureStep.isExternal())
      {
        TranData tranData = toProcedureStep.getTranData();
        tranData.setIImportView(toProcedureStep.getImportView());
        tranData.setIExportView(toProcedureStep.getExportView());
      }
    }
	}

}
