/*
 * Holds the state needed to start a procedure step: the current Flow, the load module name and
 * instance, the model name, dialect, message file, return flags and request-scope attributes.
 * Subtypes supply tracing, naming contexts, cleanup policy and URL details. setReturnFlags moves
 * the three return flags from a FlowResult into this request and clears them in the result.
 * loadRequestObject needs a flow to be set first. Custom serialization writes the flow and the
 * scalar fields in a fixed order; session, load module and attributes are not written.
 */
package com.ca.gen.fmrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.exits.smrt.UserExit;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.Context;

/**
 * FlowRequest class is used to contain information used to 
 * start a gen procedure step execution.
 * FlowRequest class is abstract and is implemented by subtypes.
 *  
 */

public abstract class FlowRequest implements IAttributes, java.io.Serializable
{
  /**
   * Current flow; null means no flow, which makes isFlow false and getFlowToProcedureStep return
   * null.
   */
  private Flow flow;
  private String loadModuleName;
  private String localModelName;
  private String clearScreenTrancode;
  private boolean eventInternal;
  private String name;
  private String initialCommand;
  
  /**
   * Stays null until setDialect is called, so getLowerDialect needs setDialect to run first.
   */
  private String dialect = null;
  private boolean isDefaultDialect = true;
  private String messageFile = null;
  private String codePage = null;

  /**
   * Returned by processRequestData; Flow.doFlow sets it to false after the procedure step has
   * executed.
   */
  private boolean requestDataState = false;
  
  private int procedureStepId = 0;
  
  /**
   * These three return flags are taken over from a FlowResult by setReturnFlags and reset by
   * initialize.
   */
  private boolean isDfltRtnFromNDPStep;
  private boolean isReturnsOnExitState;
  private boolean isRtnFromNDPStep;
    
  /**
   * Neither transient field is written by writeObject, so both are null after deserialization
   * until setSession or a load module setter runs.
   */
  private transient ISession session;
  private transient LoadModule loadModule;

   // Request-scope attributes
  private HashMap attributes = new HashMap();
  
  /**
   * Always 0 at this level.
   */
  public long getMaxInactiveInterval()
  {
         return 0L;
  } 
	 public ISession getSession()
	 {
		 return this.session;
	 }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setSession(ISession session)
  {
    this.session = session;
  }

  @Override
  public Object getAttribute(String name)     
  {
    return attributes.get(name);
  }
    
  @Override
  public Enumeration getAttributeNames()
  {
      return Collections.enumeration(attributes.keySet());
  }
  @Override
  public void setAttribute(String name, Object value)
  {
      attributes.put(name, value);
  }
  @Override
  public void removeAttribute(String name)
  {
      attributes.remove(name);
  }

  /**
   * Resets only the per-request fields; loadModuleName, dialect, messageFile, codePage,
   * requestDataState, procedureStepId and attributes keep their values.
   */
  protected void initialize()
  {
    localModelName = "none";
    this.name = null;
    this.setFlow(null);
    clearScreenTrancode = "";
    initialCommand = null;
    eventInternal = false;
    isDfltRtnFromNDPStep = false;
    isReturnsOnExitState = false;
    isRtnFromNDPStep = false;
  }
  
  /**
   * Always true at this level.
   */
  public boolean isFirstRequest()
  {
    return true;
  }
  
  public abstract boolean isTracing();

  public abstract String getTraceHost();

  public abstract int getTracePort();
  
  public abstract Context getInitialContext();
  public abstract Context getApplContext();
  public abstract Context getApplEnvContext(); 
  
  /**
   * Read by Flow.reset and Flow.doFlow to decide whether procedure steps are freed on transfer and
   * backward flows.
   */
  public abstract boolean cleanupOnTransfer();
  public abstract Object getRequestObjects();
  public abstract Hashtable getRequestHeaders();
    
  public abstract String getRemoteProcedureStepName();
	public abstract String getContextPath() throws CSUException; 
	
  public abstract boolean isThreads();
  public abstract boolean isClassic();
  
  public abstract String getRequestURL() throws Exception; 
  /**
   * Needs a non-null flow. The flow copies its destination's import and export views into TranData
   * when that destination is external, and then the return flags are taken from the result.
   */
  public void loadRequestObject(FlowResult result) throws CSUException
  {
    flow.mapViewsToTranData();
    setReturnFlags(result);
  }
  
  /**
   * Each flag is read before being cleared in the result, so it is held by only one side
   * afterwards.
   */
  public void setReturnFlags(FlowResult result)
  {
    // Take over the return flags from the result and clear them there
    this.isDfltRtnFromNDPStep = result.isDfltRtnFromNDPStep();
    result.setDfltRtnFromNDPStep(false);
    this.isReturnsOnExitState = result.isReturnsOnExitState();
    result.setReturnsOnExitState(false);
    this.isRtnFromNDPStep = result.isRtnFromNDPStep();
    result.setRtnFromNDPStep(false);
  }
  
  /**
   * Uses the calling thread's context class loader, so the result depends on the thread that asks.
   */
  public static ClassLoader getLoader()
  {
    return Thread.currentThread().getContextClassLoader();
  }
  /**
   * Get the current dialog flow action.
   *  
   * @return The dialog flow action.
   */
  public int getDialogFlowAction()
  {
    // Example: eventInternal false and initialCommand null gives 1; if either eventInternal is
    // true or initialCommand is set, the result is 0.
    return (eventInternal || (initialCommand != null)) ?  0 : 1;
  }
  
  @Override
  public String toString()
  {
    // Lists the scalar fields and the flow, each on its own line; session, load module and
    // attributes are not included.
    String nl = System.getProperty("line.separator");
    
    StringBuffer requestState = new StringBuffer("FlowRequest: ");
    requestState.append(nl);
    
    requestState.append("    localModelName = ");
    requestState.append(localModelName);
    requestState.append(nl);

    requestState.append("    loadModuleName = ");
    requestState.append(loadModuleName);
    requestState.append(nl);
    
    requestState.append("    clearScreenTrancode = ");
    requestState.append(clearScreenTrancode);
    requestState.append(nl);

    requestState.append("    eventInternal = ");
    requestState.append(eventInternal);
    requestState.append(nl);

    requestState.append("    name = ");
    requestState.append(this.name);
    requestState.append(nl);
    
    requestState.append("    initialCommand = ");
    requestState.append(initialCommand);
    requestState.append(nl);

    requestState.append("    flow = ");
    requestState.append(flow);
    requestState.append(nl);

    requestState.append("    dialect = ");
    requestState.append(dialect);
    requestState.append(nl);

    requestState.append("    messageFile = ");
    requestState.append(messageFile);
    requestState.append(nl);
    
    requestState.append("    codePage = ");
    requestState.append(codePage);
    requestState.append(nl);

    requestState.append("    messageFile = ");
    requestState.append(messageFile);
    requestState.append(nl);
    
    return requestState.toString();
  }
      
  public boolean isDfltRtnFromNDPStep()
  {
    return isDfltRtnFromNDPStep;
  }
  
  public void setDfltRtnFromNDPStep(boolean dfltRtnFromNDPStep)
  {
    this.isDfltRtnFromNDPStep = dfltRtnFromNDPStep;
  }

  public void setReturnsOnExitState(boolean returnsOnExitState)
  {
    this.isReturnsOnExitState = returnsOnExitState;
  }
  
  public boolean isReturnsOnExitState()
  {
    return isReturnsOnExitState;
  }
  public void setRtnFromNDPStep(boolean rtnFromNDPStep)
  {
    this.isRtnFromNDPStep = rtnFromNDPStep;
	}

	public boolean isRtnFromNDPStep()
	{
		return isRtnFromNDPStep;
	}
	
  public void setRequestData(boolean val)
  {
    this.requestDataState = val;
  }
  
  public boolean processRequestData()
  {
    return requestDataState;
  }
  
  public boolean isDefaultDialect()
  {
    return this.isDefaultDialect;
  }
  
  public String getLowerDialect()
  {
    return this.dialect.toLowerCase();
  }
  
  public String getDialect()
  {
    return this.dialect;
  }
  
  public void setDialect(String dialect, boolean isDefault)
  {
    // Stored in upper case, so setDialect("en", true) makes getDialect return "EN" and
    // getLowerDialect return "en"; a null dialect throws here.
    this.dialect = dialect.toUpperCase();
    this.isDefaultDialect = isDefault;
  }
  
  public LoadModule setLoadModuleName(String loadModName)
  throws CSUException
  {
    this.loadModuleName = loadModName;    
    // The name is stored before getInstance runs, so the request passed in already carries the new
    // name; the load module replaces any previous one.
    this.loadModule = LoadModule.getInstance(this);
    return this.loadModule;
  }  
   
 public void setLoadModule(LoadModule loadModule)
  {
    /* Keeps the load module name in step with a directly set load module */
    this.loadModule = loadModule;
    // The name is taken from the given module, so the module must not be null.
    this.loadModuleName = loadModule.getName();
  }  
  public LoadModule getLoadModule()
  {
    return this.loadModule;
  }  
  public String getLoadModuleName()
  {
    return this.loadModuleName;
  }    

  public UserExit getUserExit() 
  {
    // Needs a load module set through setLoadModuleName or setLoadModule.
    return loadModule.getUserExit();
  }

  public final void setFlow(Flow flow)
  {
    this.flow = flow;
  }

  public final Flow getFlow()
  {
    return this.flow;
  }
  
  public final boolean isFlow()
  {
    return this.flow != null;
  }

  /*
   * Whether the destination of the current flow is remote.
   */
  public final boolean isRemoteFlow()
  {
    // False when there is no flow or the flow has no destination procedure step.
    boolean result = false;
    ProcedureStep procedureStep = getFlowToProcedureStep();
    if (procedureStep != null)
      result = procedureStep.isRemote();
    return result;
  }

  public final ProcedureStep getFlowToProcedureStep()
  {
    return this.isFlow() ? this.flow.getToProcedureStep() : null;
  }
    
  public String getClearScreenTranCode()
  {
    return clearScreenTrancode;
  }

  public void setClearScreenTranCode(String code)
  {
    clearScreenTrancode = code;
  }

  public void setLocalModelName(String name)
  {
    // Null becomes the placeholder "<<Unknown>>", so getLocalModelName never returns null after
    // this call.
    localModelName = (name == null) ? "<<Unknown>>" : name;
  }
  
  public String getLocalModelName()
  {
    return localModelName;
  }
  
  public String getInitialCommand()
  {
    return this.initialCommand;
  }
  
  public void setInitialCommand(String val)
  {
    this.initialCommand = val;
  }  
  
  public int getProcedureStepID()
  {
    return procedureStepId;
  }
  public void setProcedureStepID(int id)
  {
    procedureStepId = id;
  }

  public void setMessageFile(String filename)
  {
    messageFile = filename;
  }
  public String getMessageFile()
  {
    return messageFile;
  }
    
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
  {
  	// The write order must match readObject exactly. The flow writes only its dialog flow
  	// definition, so its procedure steps and session are not written.
  	out.writeObject(this.flow);
		out.writeObject(this.loadModuleName);
  	out.writeObject(this.localModelName);
  	out.writeObject(this.clearScreenTrancode);
  	out.writeBoolean(this.eventInternal);
  	out.writeObject(this.name);
  	out.writeObject(this.initialCommand);
  	out.writeObject(this.dialect);
  	out.writeBoolean(this.isDefaultDialect);
  	out.writeObject(this.messageFile);
  	out.writeObject(this.codePage);
  	out.writeBoolean(this.requestDataState);
  	out.writeInt(this.procedureStepId);
  	out.writeBoolean(this.isDfltRtnFromNDPStep);
  	out.writeBoolean(this.isReturnsOnExitState);
  	out.writeBoolean(this.isRtnFromNDPStep);
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    this.flow = (Flow)in.readObject();
		this.loadModuleName  = (String)in.readObject();
  	this.localModelName = (String)in.readObject();
  	this.clearScreenTrancode = (String)in.readObject();
  	this.eventInternal = in.readBoolean();
  	this.name = (String)in.readObject();
  	this.initialCommand = (String)in.readObject();
  	this.dialect = (String)in.readObject();
  	this.isDefaultDialect = in.readBoolean();
  	this.messageFile = (String)in.readObject();
  	this.codePage = (String)in.readObject();
  	this.requestDataState = in.readBoolean();
  	this.procedureStepId = in.readInt();
  	this.isDfltRtnFromNDPStep = in.readBoolean();
  	this.isReturnsOnExitState = in.readBoolean();
  	this.isRtnFromNDPStep = in.readBoolean();
  	// Attributes are not serialized, so a deserialized request starts with an empty attribute map.
  	this.attributes = new HashMap();
  }
}
