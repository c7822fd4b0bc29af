/*
 * Returns one of two shared Browser instances from a user-agent string: IE 7–9 or Trident 4–7 get
 * Explorer5, and any other agent gets Netscape6.
 */
package com.ca.gen.smrt.browser;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/*
Factory for Browser objects
*/

public class BrowserFactory{

	static Browser explorer5 = new Explorer5();
	static Browser netscape6 = new Netscape6();

	public static Browser getBrowser(String agent){
		if (agent.matches(".*MSIE [7-9].*|.*Trident/[4-7].*")){
			return explorer5;
		} else {
			return netscape6;
		}
	}

	public static Browser getBrowser(HttpServletRequest rq){
		Enumeration e = rq.getHeaderNames();

		while (e.hasMoreElements()){
			String headerName = (String) e.nextElement();
			// The header name is matched case-insensitively with a hyphen or an underscore, and a
			// request with no such header falls back to Netscape6.
			if (headerName.equalsIgnoreCase("USER_AGENT") || headerName.equalsIgnoreCase("USER-AGENT")){
				return getBrowser(rq.getHeader(headerName));
			}
		}
		return netscape6;
	}
}
