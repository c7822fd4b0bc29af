package com.ca.gen.exits.common;

/**
 * User exit that converts text on its way to and from the DBMS.
 * The default leaves the text as it is.
 */
public final class DataConversionExit {
    /**
	 * Returns the text to bind as input to the DBMS (default: unchanged, null stays null).
	 */
	public static String modifyInputString(String text) {
		return text;
	}
    /**
	 * Returns the text read as output from the DBMS (default: unchanged, null stays null).
	 */
	public static String modifyOutputString(String text) {
		return text;
	}
}
