package com.ca.gen.exits.common;

/**
 * User exit that changes text to upper case. A site may replace the
 * default behaviour (Java's upper case for the default locale).
 */
public final class UpperCaseExit {
    /**
	 * Returns the text in upper case; null stays null.
	 */
	public static String upperCase(String text) {
		return (text == null) ? null : text.toUpperCase();
	}
}
