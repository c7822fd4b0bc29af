/*
 * Right-justifies text in a fixed width: trailing spaces are trimmed, excess characters are
 * dropped from the front, and spaces are padded on the left.
 */
package com.ca.gen.abrt.functions;

public final class TIRRJUST {

	/**
	 * Keeps the input's own width, so "ab " becomes " ab"; null gives an empty string.
	 */
	public static final String TIRRJUST(
			String inString
			) {
		if(inString == null)
			return "";
		else
			return TIRRJUS2(inString, inString.length());
	}

	public static final String TIRRJUS2(
			String inString
			,int inLength
			) {
		if (inString == null)
			return "";
		else if (inLength <= 0)
			return "";

		StringBuffer s = new StringBuffer(inString);

		// Trim
		int i=s.length()-1;
		while(i >= 0 && Character.isSpaceChar(s.charAt(i))) {
			s.deleteCharAt(i);
			i--;
		}

		// Chop
		while(s.length() > inLength)
			s.deleteCharAt(0);

		// Pad
		while(s.length() < inLength)
			s.insert(0, ' ');

		return (s.toString());
	}
}
