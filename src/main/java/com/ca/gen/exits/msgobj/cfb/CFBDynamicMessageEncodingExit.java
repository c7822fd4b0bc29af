package com.ca.gen.exits.msgobj.cfb;

/**
 * Default implementation of the dynamic message encoding exit.
 */
public class CFBDynamicMessageEncodingExit {

    /**
     * this exit is designed to provide dynamic support for encoding of the data 
     * sent to the system, if needed
     * @param serverName
     * 	CFB supported system name from the concrete communication area
     * @param messageEncoding
     * 	current encoding of the outgoing stream
     * @return
     * 	encoding to be used for the outgoing stream of data
     */
	public static String serverEncoding(
		String serverName,
		String messageEncoding) {

		if (messageEncoding != null
			&& messageEncoding.length() > 0) {
			return messageEncoding;
		}
		return java.lang.System.getProperty("file.encoding");
	}

}
