package com.ca.gen.exits.coopflow.ws;

import com.ca.gen.csu.exception.CSUException;

/**
 * This class is a default implementation of a WS dynamic Coop Flow Exits
 */
public class WSDynamicCoopFlowExit {

	private String baseURL = null;
	private String contextType = null;
	
	/**
	 * Get instance of a Coop Flow Dynamic Exit for a WS server
	 *
	 * @param server
	 * 	Server name:
	 *	 - protocol 
	 *	 - hostname
	 *	 - port
	 * @param target
	 *   Target type on the Proxy server
	 * @param codesetURL1
	 *   Proxy server codeset first choice
	 * @param codesetURL2
	 *   Proxy server codeset second choice
	 * @param codesetURL3
	 *   Proxy server codeset third choice
	 * @param timeout
	 *   Timeout value
	 * @param user
	 *   User name
	 * @param password
	 *   User password
	 * @param proxyServer
	 *   Proxy server name
	 * @param proxyUser
	 *   User name for proxy server
	 * @param proxyPassword
	 *   User password for proxy server
	 * @param teString
	 *   String received from the Host
	 * @return com.ca.gen.exits.coopflow.ws.WSDynamicCoopFlowExit
	 * @exception com.ca.gen.csu.exception.CSUException
	 */
	public static WSDynamicCoopFlowExit getInstance(String server, String target,
	                                                String codesetURL1, String codesetURL2, String codesetURL3,
	                                                String timeout, String user, String password,
	                                                String proxyServer, String proxyUser, String proxyPassword,
													String teString) throws CSUException {


		WSDynamicCoopFlowExit newInstance = new WSDynamicCoopFlowExit();

		newInstance.init(server, target, codesetURL1, codesetURL2, codesetURL3,
		                 timeout, user, password,
		                 proxyServer, proxyUser, proxyPassword, teString);
		return newInstance;
	}

	/**
	 * Releases this instance; the default does nothing.
	 */
	public final void freeInstance() {
		return;
	}


	/**
	 * internal constructor
	 */
	private WSDynamicCoopFlowExit() {
		return;
	}

	/**
	 * internal initializator
	 */
	private void init(String server, String target,
	                  String codesetURL1, String codesetURL2, String codesetURL3,
	                  String timeout, String user, String password,
	                  String proxyServer, String proxyUser, String proxyPassword,
	                  String teString) {
		if(server==null) {
			baseURL = "";
		} else {
			baseURL = server;
		}
		if(target==null) {
			contextType = "";
		} else {
			contextType = target;
		}
		return;
	}

	/**
	 * Always return the server name given at initialization, or "" if none
	 * @return java.lang.String
	 * @exception com.ca.gen.csu.exception.CSUException
	 */
	public String getBaseURL() throws CSUException {
		return baseURL;
	}

	/**
	 * Always return the target type given at initialization, or "" if none
	 * @return java.lang.String
	 * @exception com.ca.gen.csu.exception.CSUException
	 */
	public String getContextType() throws CSUException {
		return contextType;
	}

	/**
	 * Always return the URL value parameter
	 * @param url java.lang.String
	 * @return java.lang.String
	 * @exception com.ca.gen.csu.exception.CSUException
	 */
	public String modifyURL(String url) throws CSUException {
			return url;
	}

	/**
	 * Always return false
	 * @param level
	 *   CSUException level
	 * @param csuExc
	 *   CSUException 
	 * @return boolean
	 */
	public boolean processException(int level, CSUException csuExc) {
		if(level>1) {
			return false;
		}
		csuExc.getMessage();
		return false;
	}
}
