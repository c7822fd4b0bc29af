/*
 * Reads servlet-wide settings from the servlet context's init parameters into static fields and
 * exposes them through static getters. setValuesFromContext must run first, or the getters return
 * false, 0 or null. The state store is created when the class loads and is shared by every caller.
 */
package com.ca.gen.smrt;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.fmrt.Application;
import com.ca.gen.smrt.state.StateStore;
import com.ca.gen.smrt.state.StateStoreJMS;

import javax.servlet.ServletContext;

/**
 *	This contains the  data related to the operations of CSU  
 *	from the servlet that needs to be global to all operations.
 *	This includes:
 *	- aspects of the deploystyle 
 */
public class ServletApplication extends Application {

	/**
	 * Set before any parameter is read, so only the first call to setValuesFromContext takes
	 * effect, even if that call then throws.
	 */
	private static  boolean  initialized = false;
	private static  StateStore stateStore = new StateStoreJMS();
	private static  boolean openSesame = false;
	private static  boolean threads = false;
	private static  boolean classic = false;
	private static  boolean browserControlledHistory = false;
	private static  boolean useDataSource = false;
	private static  boolean useJavaTransaction = false;
	private static  int cmidebug = 0;
	private static  String documentRoot;
	private static  String localName;
	private static  boolean doTrace;
	private static  String traceHost;
	private static  int    tracePort;
	
	private static final String REMOTEPSN = "com.ca.gen.smrt.remote.RemoteProcedureStep";
	
	private static final String TRUSTSTORE = "javax.net.ssl.trustStore";


	/**
	 * Get values from the servlet context.
	 */
	public static void setValuesFromContext (ServletContext context) {

		String methodName = "ServletApplication.setValuesFromContext";
		
		if (initialized)
			return;
			
		initialized = true;
		
		String str;

 		str = context.getInitParameter("cmidebug") ;
		// Integer.decode also accepts hex and octal, so "0x10" gives 16; a non-numeric value
		// throws NumberFormatException out of this method.
		cmidebug = (str!=null && str.length()>0 ? Integer.decode(str).intValue() : 0);
		localName = context.getInitParameter("localName");
		documentRoot = context.getInitParameter("documentroot");
		
   		// openSesame/default
		str = context.getInitParameter("accessController");
		// An absent parameter leaves the default false; any other value than exactly "openSesame"
		// also gives false.
		if (str != null) {
			openSesame = "openSesame".equals(str);
		}
		
		// use the data source object?
		str = context.getInitParameter("usedso");
		// These flags match case-sensitively, so "Enabled" or "yes" leave the feature off.
		useDataSource = str!=null && str.equals("enabled");
		
		// use the java transaction API?
		str = context.getInitParameter("usejta");
		useJavaTransaction = str!=null && str.equals("enabled");

		// browser controlled history?
		str = context.getInitParameter("browserControlledHistory");
		browserControlledHistory = str!=null && str.equals("YES");

		str = context.getInitParameter("threads");
		threads = (str!=null) && str.equals("enabled");
			
		str = context.getInitParameter("deploystyle");
		classic = str!=null && str.equals("classic");
		
		str = context.getInitParameter("traceurl");

		if (str != null && str.length() > 0) {
		
			// Splitting at the last colon lets the host part contain colons; "tracehost:4000"
			// gives host "tracehost" and port 4000, while ":4000" is rejected by pos > 0.
			int pos = str.lastIndexOf(":");
			
			if (pos > 0 && pos < str.length()) {
				doTrace = true;
				traceHost = str.substring(0, pos);
				
				 try {
				 	tracePort = Integer.parseInt(str.substring(pos + 1, str.length()));
				 } catch (NumberFormatException e) {
				 	// With an empty or non-numeric port, as in "host:", tracing stays off but
				 	// traceHost keeps the parsed host.
				 	doTrace = false;
				 }
			}
		}
		
		// The trust store property is only read here to be logged when the trace mask is nonzero.
		String truststore = System.getProperty(TRUSTSTORE);
		
		if (cmidebug != 0)
			Trace.record(0, methodName, 
							TRUSTSTORE + " = " + truststore);
						
	}
	
	public static StateStore getStateStore() {
		return stateStore;
	}	
	public static int getTraceMask() {
		return cmidebug;
	}
	public static boolean isThread() {
		return threads;
	}
	public static boolean isClassic() {
		return classic;
	}
	public static boolean isBrowserControlledHistory() {
		return browserControlledHistory;
	}
	public static boolean isUseDso() {
		return useDataSource;
	}
	public static boolean isUseJta() {
		return useJavaTransaction;
	}
	public static boolean isOpenSesame() {
		return openSesame;
	}
	public static String getDocumentRoot() {
		return documentRoot;
	}
	public static String getLocalName() {
		return localName;
	}
	
	public static boolean isTracing() {
		return doTrace;
	}
	
	public static String getTraceHost() {
		return traceHost;
	}
	
	public static int getTracePort() {
		return tracePort;
	}
	
	public static String getRemoteProcedureStepName() {
		return REMOTEPSN;
	}
	
}
