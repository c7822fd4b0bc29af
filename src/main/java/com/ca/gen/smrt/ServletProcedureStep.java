/*
 * Drives one dialog procedure step through a web request. preprocess reads the session's request
 * to pick and activate a window, queue window events, choose a command and map import to export
 * views, and returns whether the step's action should run. postprocess then runs the queued
 * events, closes pad windows, sets the return flow and renders the page. At its end it resets the
 * event type, closing flag and command that preprocess set. Property access, method calls on OLE
 * controls and message boxes are forwarded to servlet-side helpers along with the session's
 * request and result.
 */
package com.ca.gen.smrt;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.CommandDefinition;
import com.ca.gen.smrt.controls.ServletMessageBox;
import com.ca.gen.smrt.controls.ServletOLEControl;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.WindowProcedureStep;
import com.ca.gen.wmrt.controls.BitmapButton;
import com.ca.gen.wmrt.controls.CommandButton;
import com.ca.gen.wmrt.controls.OLEControl;
import com.ca.gen.wmrt.events.Event;

import java.io.Serializable;
import java.util.Date;
import java.util.Stack;

public abstract class ServletProcedureStep extends WindowProcedureStep
			implements Serializable
{
	/**
	 * Custom serialization writes only the identifier string, and readObject must read back
	 * exactly that one object in the same order.
	 */
	private void writeObject(java.io.ObjectOutputStream s)
		throws java.io.IOException
	{
		s.writeObject(internalHashCode);
	}
	
	private void readObject(java.io.ObjectInputStream s)
		throws java.io.IOException, ClassNotFoundException
	{
		internalHashCode = (String)s.readObject();
	}
	
	/**
	 * Null means no identifier has been assigned yet, and getInternalHashCode fills it on first
	 * use.
	 */
	private String internalHashCode = null;
	
	/**
	 * Lazily assigns the identifier once and returns the cached value on every later call. For
	 * example, if the session hands out 42, every call returns "42". If getting a unique id
	 * throws, the object's hashCode is used instead and the failure is traced.
	 */
	public final String getInternalHashCode()
	{
		if (internalHashCode == null)
		{
		  	try
		  	{
		  		internalHashCode = Integer.toString(
								ServletSession.getUniqueId());
			}
			catch(Exception e)
			{
				internalHashCode = Integer.toString(hashCode());
				//trace the error if You can't get unique id
   	    		Trace.record(0, 
   		    		"ServletProcedureStep.getInternalHashCode",
							"Failed, returning object hashcode: "+e);
			}
		}
		return internalHashCode;
	}		
	

	/**
	 * Returns Boolean.FALSE for every pair of arguments, and neither string is examined.
	 */
	protected final static Boolean isFirst(String s1, String s2)
							throws com.ca.gen.csu.exception.CSUException
	{
		return Boolean.FALSE;
	}	

	public final Object getRequest()
	{
		return getServletRequest().getHttpRequest();
	}
	
	
	public final Object getResponse()
	{
		return getServletRequest().getHttpResponse();
	}
	
	
	/**
	 * Returns true when the step's action should run. Context and remote steps return true before
	 * any window handling. Every other request passes through window selection, event queueing and
	 * view mapping, and several of these paths set the result to false.
	 */
	protected final boolean preprocess()
            throws com.ca.gen.csu.exception.CSUException
	{
		boolean doExecute = true; 
	   	String methodname =  "ServletProcedureStep.preprocess";
		ServletRequest request = getServletRequest();

       	if (isTracingMethods()) Trace.record(0, methodname, 
	   	"Enter. isUseContext="+isUseContext());

	    if (isUseContext()) return true;
		if (isRemote()) return true;

		// Reset on each request, and set true below only in the fallback branch for static flows.
		setInitialRequest(false);

		if (request.isFirstRequest()) setFirstProcedureStep(true);

		// On a backward flow the current window is reopened and Activated is queued, unless the
		// step is returning from an NDP step. That flag is then cleared so the next backward
		// return activates again.
		if(request.isFlow() && request.getFlow().isBackward()
					&& getCurrentWindow() != null)
		{
			getCurrentWindow().openWindow(null, this);
			if (!request.isRtnFromNDPStep())
				queueEvent(getCurrentWindow(), "Activated");
			request.setRtnFromNDPStep(false);
		}
		else	if (request.processRequestData() && getCurrentWindow() != null)
				{
					// When the request names a different window than the current one, Deactivated
					// is queued on the old window before the switch and Activated on the new one.
					if (request.getWindowID() != 
							getCurrentWindow().getInternalHashCode())
					{
						queueEvent(getCurrentWindow(), "Deactivated");
						setCurrentWindow(getWindow(request.getName(), false, 
									true));
						queueEvent(getCurrentWindow(), "Activated" );
					}
					getCurrentWindow().openWindow(null, this);
				} 
				else if(request.isFlow() && request.getFlow().isStatic()
								&& getCurrentWindow() != null)
				{
					if (request.getWindowID() != 
									getCurrentWindow().getInternalHashCode())
					{
						queueEvent(getCurrentWindow(), "Deactivated");
						// The lookup may return null, in which case the current window is kept and
						// Activated is queued on it again.
						Window win = getWindow(request.getName(), false, true);
						if (win != null)
						{
							setCurrentWindow(win);
						}
						queueEvent(getCurrentWindow(), "Activated" );
					}
					getCurrentWindow().openWindow(null, this);
				}
				else {
				
					// Opens the window named by the request if it is available, otherwise the
					// first available window. If none is available, nothing is opened.
					String winName = null;
					if (availableWindowsContains(request.getName())) { 
						winName = request.getName();
					} 
					else if (!isAvailableWindowsEmpty())
						{ 
						winName = availableWindowsGet(0);
						} 
					if (winName != null) { openWindowPreProcess(winName); }
					if(request.isFlow() && request.getFlow().isStatic())
                    {          
						setInitialRequest(true);
					}
				}
	
   		// The export view is cloned before any mapping so it can be restored below when input is
   		// not copied or the event is Cancel. If cloning is not supported, the original reference
   		// is kept.
   		IExportView exportView = getExportView();
   	
   		try
   		{
		   	if (exportView != null)
	    		exportView = (IExportView)exportView.clone();
		} 
		catch(CloneNotSupportedException e)
		{
		}

		// With no current window or on an initial request, only the first request's clear-screen
		// inputs can become the command.
		if (isInitialRequest() || getCurrentWindow() == null)
		{
				if (request.isFirstRequest() && 
							request.getClearScreenInputs() != null)
		   		setCommand(request.getClearScreenInputs());
		}
		else	
		{  // not isInitialRequest() && getCurrentWindow() != null)
			
			getCurrentWindow().populateVpa();
			if (!request.isFlow() || !request.getFlow().isForward())
				refreshImportView(getCurrentWindow());
	   		Event evnt = getCurrentWindow().searchListboxEvents();
				
	   		// A pending listbox event counts as custom code, so the close handling and setup-event
	   		// lookup below are skipped.
	   		boolean goToCustomCode = (evnt != null);
	
		    if (!goToCustomCode)	
	    	{
		    	// Close, Ok and Cancel all mark the step as closing and queue Deactivated then
		    	// Close. Only Ok still executes the action. Close and Cancel also set
		    	// goToCustomCode, which skips the setup-event lookup.
		    	if ("Close".equalsIgnoreCase(request.getEventType())
			  	 ||"Ok".equalsIgnoreCase(request.getEventType())
				 ||"Cancel".equalsIgnoreCase(request.getEventType()))
	    		{
	    			setClosing(true);
	   	    		queueEvent(getCurrentWindow(), "Deactivated");
					queueEvent(getCurrentWindow(), "Close");
					if (!"Ok".equalsIgnoreCase(request.getEventType()))
					{
						doExecute = false;
						goToCustomCode = true;
					}
	    		}
				if (!goToCustomCode)
				{
		    		evnt = getCurrentWindow().findSetupEvent(request.getControlID(), 
						request.getEventType());
			    	goToCustomCode = evnt != null;
					if (!goToCustomCode && getCurrentWindow() != null)
					{
						// The command comes from the clicked control only when no command, or no
						// command text, is already set.
						if (getCommand() == null ||
							getCommand().getCommandText() == null)
       	    				 setCommand(getCurrentWindow().getCmd(
														request.getControlID()));						
					}
				}	
	    	} 
	    														
	    	// In a static flow that does not open a dialog, any event other than Close, Ok or
	    	// Cancel is queued for automatic handling instead of executing the action.
	    	if (request.isFlow() && request.getFlow().isStatic() && !isInitiatesTheDialogBox() &&
				!"Cancel".equalsIgnoreCase(request.getEventType()) &&
		    	!"Close".equalsIgnoreCase(request.getEventType()) &&
		    	!"Ok".equalsIgnoreCase(request.getEventType()))
		   	{  // we want to process event automatically
			String evntType = request.getEventType();
			// A Click on a command button, a bitmap button or a command of control type 3 is
			// queued as a Command event. Other clicks keep their type.
			if (!goToCustomCode && "Click".equals(evntType))
			{
				if (getCurrentWindow().getControl(request.getControlID()) 
									instanceof CommandButton || getCurrentWindow().getControl(request.getControlID()) instanceof BitmapButton
					|| (getCommand() != null 
							&& getCommand().getControlType() == 3))
					evntType = "Command";
			}

		   	queueEvent(evntType, getEventHandler(), getCommand());
			doExecute = false;
		}

	    // Either the cloned export view is restored, or import is mapped to export. The mapping is
	    // skipped only for a static flow with empty parameters.
	    if (!Event.copyInputToOutput(request, evnt) 
					  || "Cancel".equalsIgnoreCase(request.getEventType())) 
	    	setExportView(exportView);
	    else
	     	if (!request.isParameterEmpty() || !request.isFlow() 
				|| !request.getFlow().isStatic())
	     	{
	      		if (isTracingMethods()) Trace.record(128, 
	        		methodname, "calling inout_viewmap() found="+ 
													goToCustomCode);
            	inout_viewmap(getImportView(), getExportView());
			}

		// In a static flow only Ok lets the action execute.
		if (request.isFlow() && request.getFlow().isStatic()
			&& !"Ok".equalsIgnoreCase(request.getEventType()))
				doExecute = false;

		}
				
		// This branch relies on a command and a current window being present. The dialog window is
		// opened by its short name unless it is already current or is an open modeless single
		// window. Either way, the action is suppressed whenever a different window is named.
		if (isInitiatesTheDialogBox())
		{
			String windowTobeOpened =  
					getCommand().getInitDialogWindow();
			if (windowTobeOpened != null && 
						!getCurrentWindow().getFullName().equals(windowTobeOpened))
			{	
			 if (!isModelessSingleAndIsOpen(windowTobeOpened))
			 {	
				openWindowPreProcess(
							getShortName(windowTobeOpened));
			 }
			 doExecute = false;
			}
		} 

		// Any queued session error message stops execution and reinitialises the global data.
		if (!getSession().isErrorMessageListEmpty())
		{
			doExecute = false;
			initGlobData();
		}
		if (isTracingDetails())
		{
    		Trace.record(0, methodname, 
			    "After preProcess. "+
				"doExecute="  + doExecute +
				" isClosing="  + isClosing() +
				" getEventType()=" + getEventType() +
				"  getEventHandler()=" + getEventHandler()); 
		}
		if (isTracingMethods())Trace.record(0, 
			methodname, "Exit: "+ doExecute);

		return doExecute;
	}

   /**
    * The last usage time is recorded before the context and remote early returns, so those steps
    * update it too.
    */
   protected final void postprocess()
            throws com.ca.gen.csu.exception.CSUException
	{
		String methodname =  "ServletProcedureStep.postprocess";
		ServletRequest request = getServletRequest();
		ServletResult result = getServletResult();
		if (isTracingMethods())Trace.record(0, 
			methodname,"Enter "+
								 "isUseContext="+isUseContext()); 
		setLastUsageTime(new Date().getTime());		
	    if (isUseContext()) return;

		if (isRemote()) return;

		if (isTracingDetails())
		{
			Trace.record(0, methodname,
					" isClosing="+isClosing() 
					+ " getEventType()="+ getEventType() 
					+  "  getEventHandler()="+getEventHandler()
					);
		}

        // Runs the events queued by preprocess and by the action before pad windows are examined.
        executeEvents();

		//	If All windows closed we do not have to step Pad
        if ((getSession().isErrorMessageListEmpty()) ||! isAvailableWindowsEmpty() ||
			result.isFlow()) 
		{
			if (getPadWindowName() != null)
			{
				// close to handle
				Window padWindow = getWindow(getPadWindowName(), true, false);
				// Closes pad windows by name one at a time until the lookup finds none, then runs
				// the events those closes queued.
				while (padWindow != null)
				{			
					yetAnotherCloseWindow(padWindow);
				   	padWindow = getWindow(getPadWindowName(), true, false);	
				}
				executeEvents();
			}
			if (!result.isFlow() )
			{ 	//  result.isFlow() == false 
				if (isTracingDetails()) Trace.record(128, 
					methodname, " result.flow=null. ");
				// Closing is sticky: it stays true if it was already set, and it becomes true for
				// a Close, Ok or Cancel event.
				setClosing(isClosing() ||
							("Close".equalsIgnoreCase(getEventType())
								|| "Ok".equalsIgnoreCase(getEventType()) 
								|| "Cancel".equalsIgnoreCase(getEventType())));								
				if (isClosing())
				{
					// When closing, the return flow becomes the result. If one exists, the request
					// is reloaded from the result and renamed to the last cached window.
					if (!result.isFlow())
							result.setFlow(getReturnFlow());
	
					if (result.isFlow())
					{
    						request.loadRequestObject(result);
	    					if (!isWindowCacheEmpty())
	    					{
	    						request.setName(getLastCachedWindow().
		    							getFullName());
		    				}
				    }
				    // The event type is forced to Default so the reloaded request does not repeat
				    // the close event.
				    request.setEventType("Default");
				    if (!isWindowCacheEmpty() &&  getPadWindowName() != null)
				    	queueEvent(getLastCachedWindow(), "Activated");
				}
				setPadWindowName(null);				
			} 
			else 
			{
				if (isTracingDetails()) 
					Trace.record(0, methodname,
						" result.flow NOT null --> "+ result.getFlowToProcedureStep());
				// For a flow result, a closing step with no event handler closes the last cached
				// window. A step flowing to a different procedure step deactivates that window
				// instead.
				if (isClosing() && getEventHandler() == null && !isWindowCacheEmpty())
						yetAnotherCloseWindow(getLastCachedWindow());
				
				else if(!isClosing() && // Not closing window 
						!result.getFlowToProcedureStep().
						getName().equals(getName()) && // Not
														// Selfreference
						!isWindowCacheEmpty())	// Window cache is not empty
					queueEvent(getLastCachedWindow(), "Deactivated");
			} 
			executeEvents();
			if (!result.isFlow() )
			{
				// The page is shown unless the step is closing with an empty window cache and no
				// errors.
				if (!isWindowCacheEmpty() || !isClosing() 
										|| !getSession().isErrorMessageListEmpty())
						displayPage();
			} 
			else if(result.isFlow() && result.getFlow().isForward()) 
			{
				queueEvent(getCurrentWindow(), "Deactivated");
				executeEvents();
			}
		}
		else
		{
			result.setFlow(getReturnFlow());
			request.loadRequestObject(result);
		}

        // Clears the per-request state so the next preprocess starts from a clean step.
        clearFlowEvents();		
        setEventType (null);
		setClosing(false);
		setCommand((CommandDefinition)null);
		if (isTracingMethods())Trace.record(0, 
				methodname,"Exit"); 
   }

	protected final String getSessionID()
	{
		return getSession().getSessionId();
	}
	/**
	 * The cast requires the session to hold a ServletResult, and getServletRequest likewise
	 * requires a ServletRequest.
	 */
	private final ServletResult getServletResult()
	{
		return (ServletResult)(getSession().getResult());
	}
	private final ServletRequest getServletRequest()
	{
		return (ServletRequest)(getSession().getRequest());
	}

	/**
	 * Returns true only for OLE controls, which are cast to ServletOLEControl and handle the
	 * property set themselves. For other controls nothing is done and false is returned.
	 */
	public final boolean setProperty(
			Object control,
			String eventName,
			com.ca.gen.abrt.GlobData g,
			Object prop,
			Object[] indices) 
	{
		String methodname =  "ServletProcedureStep.setProperty";
		if (isTracingMethods())Trace.record(0, 
				methodname,"Enter"); 
		boolean retval = false;
		if (control instanceof OLEControl)
		{
			retval = true;
			((ServletOLEControl)control).setProperty(eventName,g,prop,indices,
				getServletRequest(), getServletResult());
		}	
		if (isTracingMethods())Trace.record(0, 
				methodname,"Exit"); 
		return retval;
	}
   
	/**
	 * Returns true for any OLE control, even when the property value is null and nothing is pushed
	 * on the stack.
	 */
	public final boolean getProperty(Object control,
			java.lang.String eventName,
			GlobData g,
			Object[] indices,
			java.lang.Class returnType,
			boolean impliedUsage,
			Stack stack)
	{
		String methodname =  "ServletProcedureStep.getProperty";
		if (isTracingMethods())Trace.record(0, 
				methodname,"Enter"); 
		boolean retval = false;
		if (control instanceof OLEControl)
		{
			retval = true;
			Object obj = ((ServletOLEControl)control).getProperty(eventName,g,indices,
				returnType,
				impliedUsage,
				getServletRequest(), 
				getServletResult());
			if ( obj!= null)
				stack.push(obj);
		}
		
		if (isTracingMethods())Trace.record(128, 
				methodname,"Exit"); 
		
		return retval;
	}
	
    
/**
 * As part of supporting C/S->Web conversions we may need to
 * invoke methods on OLE2 automation objects.
 *
 * @param Object controlName: The control ID Object (com.ca.gen.wmrt.controls.AbstractControl)
 * @param String methodName:  The method name to invoke.
 * @param GlobData globData:  The global data to obtain parms from if any.
 * @param Class[] typearray:  An array of parm types.
 * @param Object[] parmArray: An array of parms to pass (globData = null).
 * @param Class returnType:	  The return type (if any).
 * @param boolean impliedUsage: implied usage.
 * @param Stack stack: stack to return object to.
 * @return boolean: bypass call to model.
 */
	public final boolean invokeMethod(Object control,
										java.lang.String methodName, 
										GlobData globData,
										java.lang.Class[] typearray,
										Object[] parmArray,
										java.lang.Class returnType,
										boolean impliedUsage,
										Stack stack)
	{
		String methodname =  "ServletProcedureStep.invokeMethod";
		if (isTracingMethods())Trace.record(0, 
				methodname,"Enter"); 
		boolean retval = false;
		if (control instanceof OLEControl)
		{
			
			// A GetObject call with no parameters returns false without touching the control.
			if (methodName.equals("GetObject") && parmArray == null)
			{
				// this is just saying get the static Server
				// object and there is no other reason to
				// get it (or that I know of!) so bypass!
				return false;
			}
			else 
			{
				// True means the OLE control handled the call, and a non-null return value is
				// pushed on the stack.
				retval = true;
				Object obj = ((ServletOLEControl)control).invokeMethod(methodName, 
					getGlobData(), typearray, parmArray, returnType,impliedUsage,
					getServletRequest(), 
					getServletResult());		
	
				// If we got a return, then push.
				if (obj != null) stack.push(obj);
			}
		}
		if (isTracingMethods())Trace.record(0, 
				methodname,"Exit"); 
		return retval;
	}
  
	public final String messageBox(String text, String caption, String problemText,int btnPtr,String helpFileName,
						String screenName,int errId, boolean nonActive)
	{
			if (!getServletRequest().isThreads())	// no thread waits for the answer: an alert, as ProcedureStep does
				return super.messageBox(text, caption, problemText, btnPtr, helpFileName, screenName, errId, nonActive);
			// With threads available, a servlet message box is sent through the request and
			// result, and its answer is returned.
			ServletMessageBox msg = new ServletMessageBox(text, caption, problemText, btnPtr, helpFileName,
								screenName,errId, nonActive);
			return  msg.invoke(getServletRequest(), getServletResult());
	}

	/**
	* Create and initialize a remote procedure step object 
	*/
	public final static ServletProcedureStep getRemoteProcedureStep(
		ServletSession sess) throws Exception
	{
     	// The concrete class named by the application is loaded through the step's class loader.
     	// The session must be set before initialize and before the name and remote URL are read
     	// from the initiating request.
     	ServletProcedureStep result = (ServletProcedureStep)
					Class.forName(ServletApplication.getRemoteProcedureStepName(), true, 
									getLoader()).newInstance();
		result.setSession(sess);
		result.initialize();
		result.setName(result.getServletRequest().getInitiatingPageName());
		result.setRemoteURL(result.getServletRequest().getInitiatingHostName());

		return result;
	}
	
}
