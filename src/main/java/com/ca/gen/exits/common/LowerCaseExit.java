package com.ca.gen.exits.common;

/**
 * User exit that changes text to lower case. A site may replace the
 * default behaviour (Java's lower case for the default locale).
 */
public final class LowerCaseExit {
    /**
	 * Returns the text in lower case; null stays null.
	 */
	public static String lowerCase(String text) {
		return (text == null) ? null : text.toLowerCase();
	}
}
