package com.ca.gen.odc.coopflow.ejbrmi;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.coopflow.ejbrmi.EJBRMIContextExit;
import com.ca.gen.exits.jndi.ContextLookupExit;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
*  EJBRMIContext
*/
public class EJBRMIContext {
	
	/**
	 * Keyed by JNDI name. Entries are added on first lookup and are never removed.
	 */
	private Hashtable<String,EjbProxyStubData> ejbProxyStubHash = new Hashtable<String,EjbProxyStubData>();	
	/**
	 * Three levels of context: the base context, the local context ("java:comp/env" under the
	 * base, or the base itself), and the EJB context ("ejb" under the local context, or the local
	 * context itself).
	 */
	private Context baseContext;
	private Context localContext;
	private Context ejbContext;

	/**
	 * EJB Proxy STUB object containing the following data:
	 *     Object representing the Proxy Stub,
	 *     and a Method representing the 'call' method
	 */
	public static class EjbProxyStubData{
		private Object ejbProxyStubObject;
		private Method ejbCallMethod;
		
		/**
		 * Pairs a looked-up stub with the call method found on its _Remote or _Local interface.
		 */
		public EjbProxyStubData(Object ejbProxyStubObject, Method ejbCallMethod) {
			this.ejbProxyStubObject = ejbProxyStubObject;
			this.ejbCallMethod   = ejbCallMethod;
		}
		
		public Object 	getEjbProxyStubObject() {
			return ejbProxyStubObject;
		}
		
		public void setEjbStubObject(Object ejbProxyStubObject) {
			this.ejbProxyStubObject = ejbProxyStubObject;
		}
		
		public Method getEjbCallMethod() {
			return ejbCallMethod;
		}
		
		public void setEjbCallMethod(Method ejbCallMethod) {
			this.ejbCallMethod = ejbCallMethod;
		}
	}
	
	/**
	 * Constructor for EJBRMIContext
	 */
	private EJBRMIContext() {
		super();
	}

	/**
	*  getInstance
	*  <p>
	*  This method returns an EJBRMIContext object
	*  The parameters depend on whethere a java Context has been defined in the
	*  ServerPropertiesFile.
	*  <p>
	*  If a java Context has been defined the NamingContextFactory and NamingProviderURL
	*  parameters will be populated by the driver and the exitObject will be null
	*  <p>
	*  If a java Context has not been defined, NamingContextFactory and NamingProviderURL
	*  parameters will be null, the exitObject, populated by the driver, will be non-null.
	*  <p>
	*  @param 	NamingContextFactoryStr ContextFactory parameter for new InitialContext
	*			can be null or an empty string
	*  @param 	NamingProviderURLStr ProviderURL parameter for new InitialContext
	*			can be null or an empty string
	*  @param 	exitObj exit object to use if NamingContextFactory and NamingProviderURL are
	*			null or an empty string.
	*/
	public final static EJBRMIContext getInstance(String NamingContextFactoryStr,
													  String NamingProviderURLStr,
											 		  java.lang.Object exitObj)
												throws CSUException
	{
  		final String methodName = "EJBRMIContext::getInstance";
		EJBRMIContext ejbRmiCxtObj = new EJBRMIContext();
		InitialContext ic;

		/* The java Context has been defined in ServerPropertiesFile*/
		if (NamingContextFactoryStr != null && 
			NamingContextFactoryStr.length() > 0)
		{
			/* 
		 	* Create an empty hashtable for environment variables
		 	* Fill in the hashtable with property names and property values.
		 	* These are available at run-time
		 	*/
			Hashtable<String,String> env = new Hashtable<String,String>();
				
		 	/*  
		 	 * add context factory class name property name and value to hashtable
		 	 */
			env.put(Context.INITIAL_CONTEXT_FACTORY, NamingContextFactoryStr);

		 	/* 
		 	 * add provider URL property name and value to hashtable
		 	 * only if the parm is defined
		 	 */
		 	if (NamingProviderURLStr != null && NamingProviderURLStr.length() > 0)
		 	{
			 	// The provider URL is optional; without it the context factory's own default
			 	// applies.
			 	env.put(Context.PROVIDER_URL, NamingProviderURLStr);
		 	}

			// exitObj may be null on this path. updateEnv runs after the entries above are set, so
			// the exit can change or override them before the context is built.
			EJBRMIContextExit cxtExitObj = EJBRMIContextExit.getInstance(exitObj);
			cxtExitObj.updateEnv(env);

			try
		 	{
		  		ic = new InitialContext(env);
		  		ejbRmiCxtObj.setBaseContext(ic);
		 	}catch (NamingException e) {

		        /* If tracing output NamingException information */
		        if (Trace.isTracing(Trace.MASK_COOPFLOW)){
		            Trace.record(0, methodName, "new InitialContext(\"" + NamingContextFactoryStr +
		            												     "\",\"" + NamingProviderURLStr +
		                                                                 "\") threw: NamingException");
		            Trace.record(0, methodName, "NamingException type: " + e.getClass().getName());
		            if (e.getResolvedName() != null){
		                Trace.record(0, methodName, "NamingException resolved name: " + e.getResolvedName());
		            }
		            if (e.getResolvedObj() != null){
		                Trace.record(0, methodName, "NamingException resolved object: " + e.getResolvedObj().toString());
		            }
		            if (e.getRemainingName() != null){
            			Trace.record(0, methodName, "NamingException remaining name: " + e.getRemainingName());
		            }
		            if (e.getExplanation() != null) {
		                Trace.record(0, methodName, "NamingException explanation " + e.getExplanation());
		            }
		            if (e.getRootCause() != null) {
		                Trace.record(0, methodName, "NamingException root cause " + e.getRootCause().toString());
		                CharArrayWriter buf = new CharArrayWriter();
		                PrintWriter pw = new PrintWriter(buf);
		                e.getRootCause().printStackTrace(pw);
		                Trace.dump(0, methodName, "Exception Stack Trace:", buf.toString());
		           	}
		        }

		        // The CSUException message includes the root cause when there is one and "unknown
		        // root cause" otherwise.
		        if (e.getRootCause() != null) {
		        	throw new CSUException(methodName, "new InitialContext(\"" + NamingContextFactoryStr +
		        						"\",\"" + NamingProviderURLStr +
		        						"\") threw: \"" + e.toString() + "\" root cause: \"" + e.getRootCause().toString() + "\"");
		        } else {
			        throw new CSUException(methodName, "new InitialContext(\"" + NamingContextFactoryStr +
		        						"\",\"" + NamingProviderURLStr +
		        						"\") threw: \"" + e.toString() + "\" root cause: \"unknown root cause\"");
		        }
		    } 
		} else { /* no java Context defined */
			/* 
		 	* If an EJBRMIContext object has been defined
		 	* use it, else use the default Context
		 	*/
			if (exitObj != null && exitObj instanceof Vector ){
				// exit has been defined use context from exit object
				Vector exitObjVector = (Vector) exitObj;
				ejbRmiCxtObj.baseContext = (Context) exitObjVector.get(1);
				ejbRmiCxtObj.setContext((Context) exitObjVector.get(2));
			}else {
				// no context or exit has been defined use default
 				try{
					// With no environment, JNDI takes its settings from system properties and
					// resource files.
					ic = new InitialContext();
 					ejbRmiCxtObj.setBaseContext(ic);

     			} catch (NamingException e) {

		     		if(e.getRootCause() != null) {
		       			throw new CSUException(methodName, "new InitialContext() threw: \"" +
		                                   e.toString() + "\" root cause: \"" +
		                                   e.getRootCause().toString() + "\"");
		       		} else {
		         		throw new CSUException(methodName, "new InitialContext() threw: \"" +
		                                   e.toString() + "\" root cause: \"unknown root cause\"");
		       		}
		     	}
			}
		}
		return ejbRmiCxtObj;
	}

	/*
	* setBaseContext
	*/
	final public void setBaseContext(Context cxt){
		baseContext = cxt;
        try{
            // Any failure here, including a lookup result that is not a Context, falls back to the
            // given context itself.
            setContext((Context)ContextLookupExit.lookup(cxt,"java:comp/env"));
        }catch (Exception e) {
            setContext(cxt);
            if (Trace.isTracing(Trace.MASK_COOPFLOW)){
                Trace.record(0, "EJBRMIContext.setBaseContext", "context.lookup(\"java:comp/env\") threw: \"" + e.toString() + "\"");
            }
        }
	}
	/*
	* setContext
	*/
	final public void setContext(Context cxt){
		localContext = cxt;
        try{
            // Same fallback as setBaseContext: if there is no usable "ejb" subcontext, the local
            // context serves as the EJB context.
            setEJBContext((Context)ContextLookupExit.lookup(cxt,"ejb"));
        }catch (Exception e) {
            setEJBContext(cxt);
            if (Trace.isTracing(Trace.MASK_COOPFLOW)){
                Trace.record(0, "EJBRMIContext::setContext", "context.lookup(\"ejb\") threw: \"" + e.toString() + "\"");
            }
        }
	}

	/*
	* setEJBContext
	*/
    final public void setEJBContext(Context ejbContext){
	   this.ejbContext = ejbContext;
    }
	
	/**
	*  getContext
	*/
	final public Context getContext(){
		return(localContext);
	}

	/**
	* getEjbCallMethod.
	*/
	final public Method getEjbCallMethod(Object ejbProxyStubObject) throws CSUException {
  		final String mthd = "EJBRMIContext.getEjbCallMethod";
		Method ejbCallMethod = null;
		String methodName = null;
		String targetInterfaceName = "**Unknown**";
		
		try{

			Method[] methods = null;
			final String REMOTE_POSTFIX = "_Remote";
			final String LOCAL_POSTFIX = "_Local";

            // Only the first interface, in getInterfaces order, whose name ends in "_Remote" or
            // "_Local" is searched. Other interfaces on the stub are ignored.
            Class<?>[] implementedInterfaces = ejbProxyStubObject.getClass().getInterfaces(); // first fetch the interfaces implemented by the bean
            int interfaceCount = implementedInterfaces.length;
            for(int i = 0; i < interfaceCount; i ++){
                String interfaceName = implementedInterfaces[i].getName();
                if(interfaceName.endsWith(REMOTE_POSTFIX) || interfaceName.endsWith(LOCAL_POSTFIX)){ // There can be other interfaces implemented by the obj...watch out.                     
                    methods = implementedInterfaces[i].getMethods();
                    targetInterfaceName = implementedInterfaces[i].getName();
                    if (Trace.isTracing(Trace.MASK_COOPFLOW)){
                    	Trace.record(0, mthd, "Selected interface \"" + targetInterfaceName + "\"");
                    }
                    break;
                }
            }
           
            if(methods == null){
	           	String errMsg = "Failed to locate an appropriate interface on: " + ejbProxyStubObject.getClass().getName();
	           	if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
	                	Trace.record(0, mthd, errMsg);
	            	}
	               throw new CSUException(mthd, errMsg);
            } 
            // The first method whose name ends in "call" is taken, and the test is case-sensitive:
            // "call" and "doCall" match, "Call" does not. getMethods has no defined order, so if
            // several methods match, which one is picked is not fixed.
            for (int j = 0; j < methods.length; j++) {
                if (methods[j].getName().endsWith("call")){
                    ejbCallMethod = methods[j];
                    methodName = methods[j].getName();
                    break;
                }
            }
        } catch (Exception e) {
            String errMsg = "Searching for a 'call' method on bean interface " +
                            ejbProxyStubObject.getClass().getName() + " caught exception: " + e;
            if (Trace.isTracing(Trace.MASK_COOPFLOW)){
                Trace.record(0, mthd, errMsg);
            }
            throw new CSUException(mthd, errMsg);
        }
		
		// Reached with a null method only when the selected interface has no method ending in
		// "call".
		if (ejbCallMethod == null) {
			String errMsg = "Failed to locate a 'call' method on interface: " + targetInterfaceName;
			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
                Trace.record(0, mthd, errMsg);
            }
            throw new CSUException(mthd, errMsg);
		} else {
			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
                Trace.record(0, mthd, "Found '" + methodName + "' method on EJB Interface: " + targetInterfaceName);
            }
		}
		
		return ejbCallMethod;
	}
		
	/**
	* createEjbProxyStubData.
	*  
 	*/
	private final EjbProxyStubData createEjbProxyStubData(String jndiName, String cxtRefName) throws Exception 
	{
  		String methodName = "EJBRMIContext.createEjbProxyStubData";
  		Object ejbProxyStubObject = null;
				
		if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
			Trace.record(0, methodName, "Creating the Remote Object for: " + jndiName);
		}
		 		    			 
		// The lookup tries the EJB context first and falls back to the base context only on a
		// NamingException. A NamingException from the second lookup propagates to
		// getEjbProxyStubData.
		try{
			ejbProxyStubObject = ContextLookupExit.lookup(ejbContext, jndiName);
			if (Trace.isTracing(Trace.MASK_COOPFLOW)){
				Trace.record(0, methodName, "Found (in EJB Context) Remote Object: " + ejbProxyStubObject);
			}
		}catch(NamingException ne){
			ejbProxyStubObject = ContextLookupExit.lookup(baseContext, jndiName);
			if (Trace.isTracing(Trace.MASK_COOPFLOW)){
				Trace.record(0, methodName, "Found (in Base Context) Remote Object: " + ejbProxyStubObject);
			}
		}
		
		Method ejbCallMethod = getEjbCallMethod(ejbProxyStubObject);
		EjbProxyStubData ejbProxyStubObjectData =  new EjbProxyStubData(ejbProxyStubObject, ejbCallMethod);
		// The entry is cached only after a call method has been found. A stub without one is
		// looked up again on every request.
		ejbProxyStubHash.put(jndiName,ejbProxyStubObjectData);
        
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
            Trace.record(0, methodName, "Remote Object created and in hashtable Object: " 
            	+ ejbProxyStubObjectData);
        }
		
		return ejbProxyStubObjectData;
	}

	
	/**
	*  getEjbProxyStubData.
	*  
	*  Return the cached proxy stub data bound under <jndiName>, creating
	*  and caching it if not already present.
 	*/
	public final EjbProxyStubData getEjbProxyStubData(String jndiName, String cxtRefName) throws Exception 
	{
  		String methodName = "EJBRMIContext.getEjbProxyStubData";
  		// Rejected up front because an empty name would be looked up against the context itself.
  		if (jndiName == null || jndiName.length() == 0) {
    		throw new CSUException(methodName, "null or empty name passed in");
  		}

  		EjbProxyStubData ejbProxyStubObjectData = null;
  		
  		ejbProxyStubObjectData = ejbProxyStubHash.get(jndiName);
  		
  		if (ejbProxyStubObjectData != null) {       			
    			if (Trace.isTracing(Trace.MASK_COOPFLOW)){
        			Trace.record(0, methodName, "located a valid Remote Interface \"" + jndiName + 
        							"\" = " + ejbProxyStubObjectData.getEjbProxyStubObject());
    			}
    			return ejbProxyStubObjectData;
  		}
  		
		// Only naming failures are traced and rewrapped here. A CSUException from getEjbCallMethod
		// or any other exception propagates unchanged.
		try{
			ejbProxyStubObjectData = createEjbProxyStubData(jndiName, cxtRefName);
		} catch (NamingException e) {
	    	/* If tracing output NamingException information */
	    	if (Trace.isTracing(Trace.MASK_COOPFLOW)){
            		Trace.record(0, methodName, "lookup(\"" + jndiName +
                    		"\") threw: NamingException");
            		Trace.record(0, methodName, "NamingException type: " + e.getClass().getName());
            		if (e.getResolvedName() != null){
                		Trace.record(0, methodName, "NamingException resolved name: " + e.getResolvedName());
            		}
            		if (e.getResolvedObj() != null){
                		Trace.record(0, methodName, "NamingException resolved object: " + e.getResolvedObj().toString());
            		}
            		if (e.getRemainingName() != null){
                		Trace.record(0, methodName, "NamingException remaining name: " + e.getRemainingName());
            		}
            		if (e.getExplanation() != null) {
                		Trace.record(0, methodName, "NamingException explanation " + e.getExplanation());
            		}
            		if (e.getRootCause() != null) {
                		Trace.record(0, methodName, "NamingException root cause " + e.getRootCause().toString());
                		CharArrayWriter buf = new CharArrayWriter();
                		PrintWriter pw = new PrintWriter(buf);
                		e.getRootCause().printStackTrace(pw);
                		Trace.dump(0, methodName, "Exception Stack Trace:", buf.toString());
           		}
        	}

        	if (e.getRootCause() != null) {
               throw new CSUException(methodName, "lookup(\"" + jndiName +
						"\") threw: \"" + e.toString() + "\" root cause: \"" + e.getRootCause().toString() + "\"");
        	} else {
               throw new CSUException(methodName, "lookup(\"" + jndiName +
                                   "\") threw: \"" + e.toString() + "\" root cause: \"unknown root cause\"");
        	}
    	} 
    	
		return ejbProxyStubObjectData;  		    		
	}

}
