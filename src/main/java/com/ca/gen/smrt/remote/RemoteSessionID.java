/*
 * Carries a remote session's URL plus an optional cookie and source as an immutable serializable
 * value, exposed through getters and a multi-line text form.
 */
package com.ca.gen.smrt.remote;

import java.io.Serializable;

public class RemoteSessionID
	implements Serializable {

	private String url;
	private String cookie;
	private String source;
	
	/**
	 * Cookie and source stay null here, and toString then prints them as "null".
	 */
	public RemoteSessionID(String anURL) {
		url 	=  anURL;
		cookie	=  null;
		source  =  null;
	}
	
	public RemoteSessionID(String anURL,String aCookie,String aSource) {
		url 	=  anURL;
		cookie	=  aCookie;
		source  =  aSource;
	}
		
	public String getCookie() {	return cookie;	}
	
	public String getURL() { return url; }
	
	public String getSource() {	return source; }
	
	/**
	 * Each field goes on its own labelled line after a header line.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("RemoteSessionID: ");
		result.append("\nURL:            "+url);
		result.append("\nCookie:         "+cookie);
		result.append("\nSource:         "+source);
		return result.toString();
	}
}
