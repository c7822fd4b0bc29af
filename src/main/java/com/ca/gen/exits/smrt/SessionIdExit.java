package com.ca.gen.exits.smrt;

public final class SessionIdExit {
    /**
     * Returns an ID for the system. The default returns a fixed value.
     * @return String of length no more than 8
     */
    public static String getSystemId(){
        return "WIN32";
    }
	/**
     * Returns the terminal ID for diagnostics. The default returns a fixed value.
	 * @return String of length no more than 8
	 */
	public static String getTerminalId(){
		return "DOMAIN";
	}
	/**
	 * Returns the user id of the user who signs on.
     * The default returns a fixed value.
	 * @return String of length no more than 8
	 */
	public static String getUserId(){
		return "USERID";
	}
}
