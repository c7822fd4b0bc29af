package com.ca.gen.fmrt;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.fmrt.WindowManagerCfgExit;
import com.ca.gen.exits.jndi.ContextLookupExit;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.odc.TranData;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NameNotFoundException;

/**
 * LoadModule abstract base class
 * Loads and caches the generated load module information.
 */

public abstract class LoadModule implements Serializable {
    
    
    public static final String XCFLOWDEF = "WindowManagerCfg";    
    public static final int RCMD_OK = 50;
    public static final int RCMD_CANCEL = 51;


    // Static info
    private static final Class[] NULL_CLASS = new Class[0];
    private static final Object[] NULL_OBJECT = new Object[0];
    /**
     * Static, so shared by every application using this class loader. Maps context path to a
     * Hashtable of simple module name to LoadModule. Writes happen while synchronized on this map
     * in load.
     */
    private static final HashMap loadModules = new HashMap();  // context path to cached modules
    /**
     * Exit state id (Integer) to name, filled by initialize of every loaded module.
     */
    public static final HashMap staticExitStateNamesMap = new HashMap();
    private static final WindowManagerCfgExit wmCfg = new WindowManagerCfgExit();

    // Exit state mapping info for the module
    public final HashMap exitStateNamesMap = new HashMap();

    private UserExit userExit = new UserExit();
    private String name;  // fully qualified package name
    private String firstProcedureStepName = null;
    /**
     * Keyed by simple class name. The other step maps hold the step names as listed by
     * loadProcedureStepList.
     */
    private HashMap procedureStepClass = new HashMap(); // of simple name to class
    private HashMap clearScreenTrancodeMap = new HashMap();
    private HashMap supportedNamesMap = new HashMap();
    private Hashtable referencedPSteps;
    private URL url;

    private FlowTrace tracing = new FlowTrace();    
    private List traces = new ArrayList();
    protected List procedureStepNames = new ArrayList();  // List of Strings
    protected String modelName;
    protected String databaseName;
    protected String dbmsType;
    protected char decimalSeperator;
    protected char thousandsSeperator;
    protected String dialect;
    protected boolean isDefaultDialect;
    protected String iefVersion;
    protected String messageFile;
    protected String codePage;
    protected TranData tranData[];
    
    // User interface settings.
    protected String bussysName;
    protected String userCssFileName;	
    protected int messageBoxWidth;
    protected int messageBoxHeight;
    protected String cssClasses[];	// style classes for layouts
   
    /**
     * Gets the Map name corresponding to an ExitState.
     */
    public static String getExitStateNamesMap(int stateId)
    {
        return (String)staticExitStateNamesMap.get(new Integer(stateId));
    }


	/**
	 * Return the class loader for this Control Block.
	 */
    public static ClassLoader getLoader()
	{		
		// Return current thread context loader. It could be
		// the server loader for remote calls or it could be the 
		// loader for the current application.
		return Thread.currentThread().getContextClassLoader();
		
	}


	/**
	 * Returns the cached module for the request's context path, loading it on first use. The cache
	 * is keyed by context path and then by the simple name after the last '.', so the dialect a
	 * module was loaded with plays no part in the key. Every path that returns a module also calls
	 * setInformation, which makes that module the request's current one.
	 */
	private static LoadModule load(String requestModuleName, FlowRequest request) throws Exception
	{
        final String LOC = "LoadModule.load";

        // Turn fully qualified package name into Module Name
        String lmName = requestModuleName.substring(requestModuleName.lastIndexOf('.') + 1);

        
        LoadModule loadModule;

        // Synchronize to prevent two threads in same app loading same module. 
        synchronized(loadModules)
        {        	
			// retrieve cached runtime for the context
			String context = request.getContextPath();
			Hashtable table = (Hashtable)loadModules.get(context);

			try
			{
				if ( table != null ) // app has somthing loaded
				{   
					loadModule = (LoadModule)table.get(lmName);

					if (loadModule == null) // this module not loaded
					{
						loadModule = lmLoad(request, requestModuleName); // load given module
						if (loadModule != null)
						{	
							table.put(lmName, loadModule);
							loadModule.setInformation(request);
						}
					}
					else
					{	// module exist, just make sure information is set properly
						loadModule.setInformation(request);
					}
					
				}
				else // app has nothing loaded
				{   
					
					// The table is registered for the context before the module is loaded.
					// Referenced modules are read from LoadModuleList only here, on the first load
					// for a context.
					table = new Hashtable();
					loadModules.put(context, table);
					
					// load requested module first
					loadModule = lmLoad(request, requestModuleName);
					if (loadModule == null)
					{   
						throw new ClassNotFoundException();
					}
					table.put(lmName, loadModule);
					loadModule.setInformation(request);
							
					// load any referenced in modules
					String list = (String) loadModule.lookupObject(request, "LoadModuleList");
					// LoadModuleList is a ':'-separated list of module names, each cached under
					// its simple name. Entries already present are kept, and names that do not
					// resolve are left out. These modules are not passed to setInformation, so the
					// request stays on the requested module.
					StringTokenizer st = new StringTokenizer(list, ":");
					
					while (st.hasMoreTokens()) 
					{
						String referencedLM = st.nextToken();
						String key = referencedLM.substring(referencedLM.lastIndexOf('.') + 1);
						
						if (table.get(key) == null)
						{
							LoadModule referencedModule = lmLoad(request, referencedLM);
							if (referencedModule != null)
								table.put(key, referencedModule);
						}
					}					
				}
			}
			catch (java.lang.ClassNotFoundException e)
			{
                String message = MessageBundle.getMessage("fmrt", 7102, requestModuleName, request.getMessageFile());
                Trace.record(0, LOC, message);
                throw new CSUException(LOC, message);
			}
        }
        return loadModule;
    }

	private static LoadModule lmLoad(FlowRequest request, String requestModuleName) throws CSUException
	{
		final String LOC = "LoadModule.lmLoad";
        String failureMsg = "";
        LoadModule loadModule = null;
        String defaultName = null;

        String fullRequestModuleName = requestModuleName;
        try
        {	
        	// Alter return fully qualified name for dialect.
    		if (!request.isDefaultDialect()) {
    			// A non-default dialect adds the lower-case dialect as an extra package segment.
    			// For example, a.b.Mod with dialect fr becomes a.b.fr.Mod, and the class looked up
    			// is a.b.fr.Mod.LoadModule.
    			int pos = requestModuleName.lastIndexOf('.');
    			requestModuleName = requestModuleName.substring(0, pos + 1)
    					+ request.getLowerDialect() + requestModuleName.substring(pos);    			
    		}

            try
            {
                defaultName = requestModuleName + ".LoadModule";
                Class lmClass = Class.forName(defaultName, true, getLoader());
                loadModule = (LoadModule)lmClass.newInstance();
                loadModule.name = requestModuleName;
                loadModule.modelName = request.getLocalModelName();
                
                
                // Information from Load Module actually from G Code.
                loadModule.referencedPSteps = (Hashtable)lmClass.getField("referencedPSteps").get(loadModule);
                
            }
            catch (ClassNotFoundException e)
            {
                // No dialect variant exists, so the plain name is tried. If that also fails,
                // ClassNotFoundException reaches the outer catch and null is returned. On success,
                // name holds the plain name, not the dialect one.
                if (request.isDefaultDialect()) 
                	return null;	// Module not found.
                
                // Retry without dialect on name.
          		requestModuleName = fullRequestModuleName;

                defaultName = requestModuleName + ".LoadModule";
   				Class lmClass = Class.forName(defaultName, true, getLoader());
   				loadModule = (LoadModule)lmClass.newInstance();
   				loadModule.name = requestModuleName;
   				loadModule.modelName = request.getLocalModelName();
   				
   				// Information from Load Module actually from G Code.
   				loadModule.referencedPSteps = (Hashtable)lmClass.getField("referencedPSteps").get(loadModule);

            }
            
			// Make sure this loadModule knows what its URL is.
			loadModule.setThisURL(request.getRequestURL(), request.getContextPath());


		    // Initialize this object
            loadModule.initialize();

			// Turn on tracing *AFTER* load module is initialized.
			Application.getTraceSettings(loadModule.traces, loadModule.tracing);
				
            return loadModule;
        }
        catch (ClassNotFoundException e)
        {
            // Null means not found. Other reflection failures are traced and rethrown as
            // CSUException.
            return null;
        }
        catch (IllegalAccessException e)
        {
            failureMsg = MessageBundle.getMessage("fmrt", 
                                                  7003, 
                                                  new Object[] { defaultName, e.toString() },
                                                  request.getMessageFile());
        }
        catch (InstantiationException e) 
        {
            failureMsg = MessageBundle.getMessage("fmrt", 
                                                  7005, 
                                                  new Object[] { defaultName, e.toString() },
                                                  request.getMessageFile());
        }
        catch (Exception e) 
        {
            failureMsg = MessageBundle.getMessage("fmrt", 
                                                   7103, 
                                                   new Object[] { requestModuleName, e.toString() },
                                                   request.getMessageFile());
        }

        Trace.record(0, LOC, failureMsg);        	
        throw new CSUException(LOC, failureMsg);

	} // lmLoad()


	/**
	 * Get the LoadModule Object
	 * <p>
	 * @param request The FlowRequest
	 * @exception CSUException When LoadModule Information can't be loaded.
	 */
    public static LoadModule getInstance(FlowRequest request)
	throws CSUException
	{
        final String LOC = "LoadModule.getInstance";
		LoadModule loadModule = null;

        try
		{

	        // Get the LoadModule object for this application
			loadModule = load(request.getLoadModuleName(), request);
			
	        return loadModule;
		}
		catch (CSUException e)
		{    
			// Passed through unchanged so its message is not wrapped a second time. Other
			// exceptions are dumped with their stack and wrapped as 7108.
			throw e;
		}
        catch (Exception e)
        {
             String message = MessageBundle.getMessage("fmrt", 
                 7108, 
                 new Object[] { request.getLoadModuleName(), e.toString() },
                 request.getMessageFile());
             Trace.dump(0, LOC, message, e);
             throw new CSUException(LOC, message);
        }

	}


	/**
	 * @param procName The procedure step name, possibly fully qualified.
	 *
	 * @param request This request
	 *
	 * @exception Exception when error in commands.
	 */
    public static ProcedureStep getProcedureStep(String procName, FlowRequest request) throws Exception
	{	
        // Resolution order, stopping at the first hit. First, a class registered in the current
        // module. If the step is not in referencedPSteps, a class in any module cached for this
        // context. Otherwise a remote URL, then a referenced module in this application, then
        // TranData for the step. Each failure ends in a traced CSUException, never a null return.
        final String LOC = "LoadModule.getProcedureStep";
        String failureMsg = null;
        ProcedureStep procedureStep = null;
        
		if (null == procName)
		{
			failureMsg = MessageBundle.getMessage("fmrt", 7100, new Object[] { procName }, request.getMessageFile());
        	Trace.record(0, LOC, failureMsg);
			throw new CSUException(LOC, failureMsg);
		}

        // Peel the simple name off
        String procedureStepName = procName.substring(procName.lastIndexOf(".") + 1);

    	// Load module this request is running in.
		LoadModule loadModule = null;

        // Gets the current Load Module
		loadModule = load(request.getLoadModuleName(), request);

		if (null == loadModule)
    	{   
            failureMsg = MessageBundle.getMessage("fmrt", 
             7121, 
             new Object[] { request.getLoadModuleName(), procName },
             request.getMessageFile());
			Trace.record(0, LOC, failureMsg);
			throw new CSUException(LOC, failureMsg);
		}


    	// Check to see if it is in current module
		try
		{
			
			Class stepClass = (Class)loadModule.procedureStepClass.get(procedureStepName);
    	
    		if (null != stepClass)
			{
				procedureStep =  (ProcedureStep)stepClass.newInstance();
			    return procedureStep;
			}
		}
		catch (Exception e)
		{  
	        failureMsg = MessageBundle.getMessage("fmrt", 
	        									  7122, 
				                                  new Object[]{ procedureStepName, e.toString() }, 
			                                      request.getMessageFile());
	    	Trace.record(0, LOC, failureMsg);
	    	throw new CSUException(LOC, failureMsg);
		}

	    // Keyed by the simple step name. The value is the name of the module that owns the step.
	    String remoteLM = (String)loadModule.referencedPSteps.get(procedureStepName);
	    failureMsg = null;

        if (remoteLM == null)
        {
	    	String context = request.getContextPath();
	    	Hashtable table = (Hashtable)loadModules.get(context);

	    	try
	    	{
	    		// Hashtable iteration order is unspecified, so if two cached modules register the
	    		// same simple name, either may be chosen. The module found becomes the request's
	    		// current module through setInformation.
	    		Enumeration keys = table.keys();
		    	while (keys.hasMoreElements())
		    	{
		    		LoadModule anLM = (LoadModule)table.get((String)keys.nextElement());
		    		Class step = (Class)anLM.procedureStepClass.get(procedureStepName);
		    		if (step != null)
		    		{	anLM.setInformation(request);
					    return (ProcedureStep)step.newInstance();
		    		}
		    	}
		    }
		    catch (Exception e)
		    {  
		        failureMsg = MessageBundle.getMessage("fmrt", 
		        									  7122, 
					                                  new Object[]{ procedureStepName, e.toString() }, 
				                                      request.getMessageFile());
		    	Trace.record(0, LOC, failureMsg);
		    	throw new CSUException(LOC, failureMsg);
		    }



			failureMsg = MessageBundle.getMessage("fmrt", 
					  7120, 
					  new Object[]{ procedureStepName, loadModule.name }, 
					  request.getMessageFile());
	    	Trace.record(0, LOC, failureMsg);
	    	throw new CSUException(LOC, failureMsg);

        } // remoteLM == null

        


        // Gets the current URL from which to compare the new load module
       	String url = loadModule.getRemoteURL(request, remoteLM, procedureStepName);
       	// An empty URL means the owning module is served by this application, so it is loaded
       	// locally below instead of through the remote step class.
       	if (url.length() > 0)
       	{
       			   	
       		try
       		{
       			// Get a new version of the remote procedure step
    	        Class remoteProcedureStep = Class.forName(request.getRemoteProcedureStepName(), true, getLoader());
    	        procedureStep = (ProcedureStep)remoteProcedureStep.newInstance();
    	        
    	        // Set its name for the view
    	        procedureStep.setName(procedureStepName);
    	        procedureStep.setRemoteURL(url);
    	        	        
    	        return procedureStep;
    	        
       		}
       		catch (Exception e) 
       		{
                failureMsg = MessageBundle.getMessage("fmrt", 
                        7126, 
                        new Object[]{ procedureStepName, e.toString() }, 
                        request.getMessageFile());
              Trace.record(0, LOC, failureMsg);            
              throw new CSUException(LOC, failureMsg);
       		}
       		
       	}


        // See if referenced in a model in current Application
	   	LoadModule referencedLM = load(remoteLM, request);
	   	// load has already made referencedLM the request's current module. Null here means its
	   	// LoadModule class was not found, and the TranData path is tried next.
	   	if (null != referencedLM)
	   	{
	   		failureMsg = null;
	   		try
        	{
				Class referencedStep = (Class)referencedLM.procedureStepClass.get(procedureStepName);
	    		if (null != referencedStep)
				{
				    return (ProcedureStep)referencedStep.newInstance();
				}
	        }
	        catch (Exception e)
	        {  
		        failureMsg = MessageBundle.getMessage("fmrt", 
                     7124, 
                     new Object[] { procedureStepName, remoteLM, e.toString() }, 
                     request.getMessageFile());
   			}

			// A null message here means the module was loaded but registers no class under this
			// simple name.
			if (null == failureMsg)
			{
	        	// Internal Error: No Class.
	        	failureMsg = MessageBundle.getMessage("fmrt", 
	                    7123, 
	                    new Object[] { procedureStepName, remoteLM }, 
	                    request.getMessageFile());
			}

			Trace.record(0, LOC, failureMsg);
			throw new CSUException(LOC, failureMsg);

	   	} // referencedLM.load() != null

       		
		// OK it must be native procedure step in this module
		
		// Get a new version of the procedurestep for this 
		// verbal procedure step
		TranData td = loadModule.getTranData(procedureStepName);
	
		if (td != null)
		{
		
			try
			{
				// Get a new version of the remote procedure step
			    Class remoteProcedureStep = Class.forName(request.getRemoteProcedureStepName(), true, getLoader());
			    procedureStep = (ProcedureStep)remoteProcedureStep.newInstance();
		    
				// Set its name for the view
				procedureStep.setTranData((TranData)td.clone());
				procedureStep.setName(procedureStepName);
			    return procedureStep;
			    
			}
			catch (Exception e) 
			{
			    failureMsg = MessageBundle.getMessage("fmrt", 
			            7126, 
			            new Object[]{ procedureStepName, e.toString() }, 
			            request.getMessageFile());
			  Trace.record(0, LOC, failureMsg);            
			  throw new CSUException(LOC, failureMsg);
			}
		}

        
        // Load module was not found 
        failureMsg = MessageBundle.getMessage("fmrt", 
                           7125, 
                           new Object[] { procedureStepName, remoteLM }, 
                           request.getMessageFile());
        Trace.record(0, LOC, failureMsg);
        throw new CSUException(LOC, failureMsg);


	} // getProcedureStep()



    public void freeInstance()
    {
    	return;
    }


	/**
	 * Runs once per module, right after construction in lmLoad and before trace settings are
	 * applied, so the tracing checks here see the FlowTrace defaults. The four abstract loaders
	 * must fill exitStateNamesMap and procedureStepNames before the loop below.
	 */
	private void initialize() throws CSUException
	{

    	final String LOC = "LoadModule.initialize";
        if (tracing.tracingMethods) Trace.record(0, LOC," Enter - name=" + name);

        // Loading info from Generate Model
        loadExtensionValues();
        loadExitStateNamesMap();
        loadProcedureStepList();
        loadBusinessSystemInfo();

		// Exit state names move into the static map shared by every module of every context, where
		// a later module overwrites an earlier one with the same id. The per-module map is then
		// empty, so getExitStateName returns null after initialization.
		try
		{
	    	// Loading info from Generate Model: Populate the static variables from the data read above
	    	staticExitStateNamesMap.putAll(this.exitStateNamesMap);
            
		    // Clear the per-module exit state map
			this.exitStateNamesMap.clear();
			
			// Obtain the Class objects for each procedure step and store the classes for later instantiation
			// Iterate over the collection of proedure step names
			for (Iterator iter = this.procedureStepNames.iterator(); iter.hasNext(); )
			{
				// Set before each reflective call so the trace names the method that failed.
				String methodName = "?";
				String procedureStep = (String)iter.next();
				// Get the Class object
				Class stepClass = Class.forName(procedureStep, true, getLoader());
				// Exceptions thrown inside a step's static methods, and access errors, are only
				// traced, and the class is still registered. A missing class or method escapes to
				// the outer catch and aborts initialization with 7109.
				try
				{
	        		// Add the clear screen tran code
	        		methodName = "getClearScreenTranCode";
	        		String clearScreenTranCode = (String)stepClass.getMethod(methodName, NULL_CLASS).invoke(null, NULL_OBJECT);
					// Both maps hold the step names as listed. A later step with the same code or
					// supported name replaces an earlier one.
					if (clearScreenTranCode != null && clearScreenTranCode.length() > 0)
					{ this.clearScreenTrancodeMap.put(clearScreenTranCode, procedureStep); }
					
		        	// Add the supported tran names
	        		methodName = "getSupportedNames";
		        	List supportedNames = (List)stepClass.getMethod(methodName, NULL_CLASS).invoke(null, NULL_OBJECT);
	        		for (Iterator iter2 = supportedNames.iterator(); iter2.hasNext(); )
	        		{
	        			String supportedName = (String)iter2.next();
	        			if (supportedName != null)
	        			{	this.supportedNamesMap.put(supportedName, procedureStep); }
	        		}
		        	
		        	// Capture the first In procedure step
		        	if (this.firstProcedureStepName == null)
		        	{
		        		// Only consulted until a first step is found, so the earliest step in list
		        		// order that reports true wins.
		        		methodName = "isFirstProcedureStep";
		        		Boolean isFirstProcedureStep = (Boolean)stepClass.getMethod(methodName, NULL_CLASS).invoke(null, NULL_OBJECT);
		        		if (isFirstProcedureStep.booleanValue())
		        		{	this.firstProcedureStepName = procedureStep; }
		        	}
		        }
				catch (InvocationTargetException e)
				{
					Trace.record(0, LOC, MessageBundle.getMessage("fmrt",7004,
					    new Object[] { procedureStep + methodName, e.getTargetException().toString() }, 
					    messageFile));
				}
			    catch (IllegalAccessException e)
				{
					Trace.record(0, LOC, MessageBundle.getMessage("fmrt",7003,
					    new Object[] { procedureStep + methodName, e.toString() }, 
					    messageFile));
				}
		        // Add to the procedureStepClass hashmap
        		String simpleName = procedureStep.substring(procedureStep.lastIndexOf('.') + 1);
		        procedureStepClass.put(simpleName, stepClass);
			}

			// If no step claims to be first, the first listed step is used. With an empty list it
			// stays null.
			if (!this.procedureStepNames.isEmpty() && this.firstProcedureStepName == null)
			{ this.firstProcedureStepName = (String)this.procedureStepNames.get(0); }

			// Trace keys, most specific first. For model M and module p.Mod they are
			// trace.M.p.Mod, trace.AllLoadModules, trace.M, trace.AllApplications, trace.All.
			StringBuffer sb = new StringBuffer();
			sb.append("trace.");
			sb.append(modelName);
			sb.append(".");
			sb.append(name);
			
			// most specific to least specific.
			traces.add(sb.toString());

			traces.add("trace.AllLoadModules");
			
			sb.setLength(0);
			sb.append("trace.");
			sb.append(modelName);
			traces.add(sb.toString());
			
			traces.add("trace.AllApplications");
			traces.add("trace.All");
	
		}
		catch (Exception e)
		{
	        String message = MessageBundle.getMessage("fmrt", 
	             7109, new Object[] { name, e.toString() }, this.messageFile);
	        Trace.record(0, LOC, message);
	        throw new CSUException(LOC, message);
		}

        if (tracing.tracingMethods) Trace.record(0, LOC, "firstProcedureStepName='" + this.firstProcedureStepName + "'.");
	}	// initialize



	/**
	 * Save the information passed in a request into the LoadModule object. This will be used for subsequent
	 * requests that come into the same Load Module. 
	 *
	 * @param request FlowRequest object which provides the information to be saved
	 */
	private final void setInformation(FlowRequest request)
	{
		//	Set this module into the flow request.
		request.setLoadModule(this);

		//	Save the dialect and message file in the request so they will be 
		//	accessible at a later time.
		request.setDialect(this.dialect, this.isDefaultDialect);
		request.setMessageFile(this.messageFile);
		// Called on every cache hit, so the user exit is started up again each time with this
		// module's separators, message file and dialect.
		userExit.startUp(this.thousandsSeperator, this.decimalSeperator, this.messageFile, this.dialect);		
	}


	/**
	 * Determine and save the URL for this client app: protocol, host and port of the
	 * request URL with the context path.
	 */
	private void setThisURL(String reqUrl, String context)
	{
		URL req;
		try
		{
			req = new URL(reqUrl);
			this.url = new URL(req.getProtocol(), req.getHost(), req.getPort(), context);
		}
		catch (Exception e)
		{
			Trace.record(0, "LoadModule.setThisURL", e.toString());
		}
	}


	/**
	 * Restore the LoadModule information.
	 */
	public void restore(FlowRequest request)
	{
		// set "this" class into the flow request
		setInformation(request);
	}


	/**
	 * Used with procedure step management.
	 * 
	 * @exception CSUException: 
	 * 7115 Command not recognized
	 * @return The name of the procedure step to process the request.
	 */

    public String findProcedureStep(FlowRequest request, FlowResult result) throws CSUException
    {

        // On the first request a clear-screen tran code takes priority, and the request name is
        // consulted only when there is no code. An unmapped code falls straight to the first step.
        // Later requests use the step stored in the session under the request's step id, then the
        // request name.
        final String LOC = "LoadModule.findProcedureStep";
        String procedureStepName = null;
        String supportedName = null;


        // Look for the procedure Step to process the request
        if (request.isFirstRequest())
        {	
           
    		//	Look for the clear screen tran code that starts this procedure step
    		String tranCode = request.getClearScreenTranCode();
        	
            if (tranCode != null)
            {   procedureStepName = (String)clearScreenTrancodeMap.get(tranCode); }
            else
        	{   supportedName = request.getName();
	        	if (supportedName != null)
	        	{   procedureStepName = (String)supportedNamesMap.get(supportedName); }
        	}
    		
    		// If no procedure step
            if (procedureStepName == null)
			{	
				// Take the first in procedure step for the model
				procedureStepName = firstProcedureStepName;
        	}

			if (tracing.tracingMethods) Trace.record(0, LOC, "First Request mapped to ProcedureStepName: " +  procedureStepName);
              
            return procedureStepName;
        } 
        
        
        // Find the current procedureStep by id in session.        
        String procedureStepId = Integer.toString(request.getProcedureStepID());
        ProcedureStep procedureStep = request.getSession().getPStep(procedureStepId);

        if (null != procedureStep)
        {
            return procedureStep.getName();
        }
        
        
		// This is not part of procedure step flow so look in supported names.
		supportedName = request.getName();
            	
       	if (supportedName != null)
       	{   procedureStepName = (String)supportedNamesMap.get(supportedName); }                    	

        if (null != procedureStepName)
        {
            return procedureStepName;
        }


		// This is an error condition - command not found
		String message = MessageBundle.getMessage("fmrt", 7115, request.getName(), request.getMessageFile());
		throw new CSUException(LOC, message);	
    }


	/**
	 * Walks '/'-separated names through nested contexts: "url/MOD" looks up url in the application
	 * context, then MOD in the result. A name with no '/', or with a leading one, is looked up
	 * whole. Returns null when not found, with no trace for NameNotFoundException.
	 */
	private Object lookupObject(FlowRequest request, String objectName)
	{
		try
		{	
			Context context = request.getApplEnvContext();
			String tmp = objectName;

			int pos = 0;
			while (tmp != null)
			{
				pos = tmp.indexOf("/");
				if (pos <= 0)
					return ContextLookupExit.lookup(context,tmp);
				else
				{	
					context = (Context)ContextLookupExit.lookup(context,tmp.substring(0, pos));
					tmp = tmp.substring(pos + 1);
				}
			}
		}
		catch (NameNotFoundException e)
		{ }
		catch (Exception e)
		{
			Trace.record(0, "loadModule.lookupObject", "Cannot find Object for '" + objectName + "' because: \"" + e + "\"");
		}
    
		return null;
	}


	/**
	 * Returns "" when the owning module resolves to this application's URL, otherwise the module's
	 * page. The JNDI entry is url/ plus the upper-case simple name. Without an entry, this.url is
	 * used, which yields "".
	 */
	public String getRemoteURL(FlowRequest request, String remoteLM, String procedureStepName)
	throws CSUException
	{
    	final String LOC = "LoadModule.getRemoteURL";

		// Peel the simple name off
    	remoteLM = remoteLM.substring(remoteLM.lastIndexOf('.') + 1);

		if (tracing.tracingMethods) Trace.record(0, LOC, "Find: "+remoteLM+" for "+procedureStepName);

        // Gets the current URL from which to compare the new load module
       	String objectName = remoteLM.toUpperCase();

       	String key = (String)lookupObject(request, "url/" + objectName);
		
		if (tracing.tracingDetails) Trace.record(0, LOC, "Member: "+remoteLM+" = URL: "+key);

		URL url = this.url;
		
		if (null != key && key.length() > 0)
		{
			// A non-default dialect appends _ and the dialect to the configured URL before it is
			// mapped.
			if (!this.isDefaultDialect) { key += "_" + this.dialect; }
        
			try 
			{
				url = wmCfg.mapURL(new URL(key), remoteLM, procedureStepName);
			}
			catch (Exception e)
			{
				String msg = "Remote url '"+key+"' Threw: " + e;
				Trace.record(0, LOC, msg);
				throw new CSUException(LOC, msg);
			}
		}
		
        // Convert URL to string for comparison. If equals this URL return an empty string.
		key = url.toExternalForm();

		if (key.equalsIgnoreCase(this.url.toExternalForm()))
		{
			if (tracing.tracingDetails) Trace.record(0, LOC, "Remote url '"+key+"' is This url '"+this.url+"'.");
			key = "";		
		}
		else
		{
			// Build html reference from 
			key = key + "/" + remoteLM.toLowerCase() + ".jsp";		
		}

		if (tracing.tracingMethods) Trace.record(0, LOC, "Return: \""+key+"\"");
		return key;
	}
	
    // Accessor/Mutator Methods

	public String getModelName()	{ return modelName; }
	public String getDatabaseName()	{ return databaseName; }
	public String getDbmsType()		{ return dbmsType; }
	public char   getDecimalSeperator()    { return decimalSeperator; }
	public char   getThousandsSeperator()  { return thousandsSeperator; }
	public String getIefVersion()   { return iefVersion; }
	public String getMessageFile()  { return messageFile; }
	public String getCodePage()     { return codePage; }
	public TranData[] getTranData() { return tranData; }
	
	/**
	 * Returns the first entry whose procedure name equals the argument, or null. procedureName
	 * must not be null when tranData is set.
	 */
	public TranData getTranData(String procedureName)
	{
		if (tranData != null)
		{
    		/*
    		 * Loop thru the tranData array and check for the procedure name.
    		 */
    		for (int i = 0; i < this.tranData.length; i++)
    		{
    			TranData lclTranData = this.tranData[i];
    			// see if the procedure name is the one we're looking for
    			if (procedureName.equals(lclTranData.getProcedureName()))
    			{   return lclTranData;	}
    		}
		}
		
		return null;
	}
    	
	public String getExitStateName(int pos)
	{   return (String) exitStateNamesMap.get(new Integer(pos)); }

	public String getName()
	{   return name; }
	
	/**
	 * Exact match against the names as listed by loadProcedureStepList, not the simple names used
	 * as procedureStepClass keys.
	 */
	public boolean hasProcedureStep(String name)
	{
		return procedureStepNames.indexOf(name) >= 0;
	}
	
  /**
   * Tries the TranData tran code, then the registered class, then a class under
   * <package>.ProcedureSteps.<simple name>. For that lookup, a non-default dialect drops the last
   * package segment. Any failure is traced and null is returned.
   */
  public String getPStepClearTran(String name)
  {
    String LOC = "LoadModule.getPStepClearTran";
    String clearTranCode = null;
    
    try
    {
    	String className = name.substring(name.lastIndexOf('.') + 1);

    	TranData tran = getTranData(className);
    	if (tran != null)
    	{ clearTranCode = tran.getTranCode(); }
    	else
    	{
    		Class stepClass = (Class)procedureStepClass.get(className);
    		if (null == stepClass)
    		{	String pkg = this.name;
    			if (!this.isDefaultDialect)
    			{
    				int pos = pkg.lastIndexOf('.');
    				if (pos > 0)
    					pkg = pkg.substring(0, pos);
    			}
    			stepClass = Class.forName(pkg + ".ProcedureSteps." + className, true, getLoader());
    		}
    		clearTranCode = (String)stepClass.getMethod("getClearScreenTranCode", NULL_CLASS).invoke(null, NULL_OBJECT);
  	  	}

      	if (null == clearTranCode)
      		Trace.record(0, LOC, "No tran code defined for: " + className);
    }
    catch (Exception e) 
    {
        Trace.record(0, LOC, name + " Exception: " + e);
        e.printStackTrace();
    }
  
 	if (tracing.tracingMethods) Trace.record(0, LOC, name + " Clear Screen Tran Code is '" + clearTranCode + "'");
    return clearTranCode;
	} // getPStepClearTran()


public UserExit getUserExit()       {   return userExit; }

	public String getBussysName() { return bussysName; }
	public String getUserCssFileName() { return userCssFileName; }
	public int getMessageBoxWidth() { return messageBoxWidth; }
	public int getMessageBoxHeight() { return messageBoxHeight; }
	public String[] getCssClasses() { return cssClasses; }





	//	Declare the abstract methods
	public abstract void loadProcedureStepList();
	public abstract void loadExtensionValues();
	public abstract void loadExitStateNamesMap();
	public abstract void loadBusinessSystemInfo(); 
	public abstract Object[] readViewObjects(InputStream is) throws Exception;    
    
}
