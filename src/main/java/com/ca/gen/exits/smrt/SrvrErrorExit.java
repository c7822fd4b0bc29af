package com.ca.gen.exits.smrt;

public class SrvrErrorExit {
    /**
     * The following constants supply the different values of
     * the integer returned by the ServerError method. The source
     * code is expected to return an integer value identical to one
     * of the following constant values.
     */
    public static final int FAILEDDEFAULT=0;
    public static final int FAILEDRESTART=1;
    public static final int FAILEDTERMINATE=2;
    public static final int FAILEDDISPLAY=3;
    public static final int FAILEDDISPLAYCUSTOM=4;

	/**
	 * Get information about a system error. If a custom mapping is desired,
	 * this method is to be changed to return the processing to use,
	 * indicated by the return code.
	 *
	 * @param errorCode error code as defined in the user model
	 * @param temp Comma-delimited String of nPage,nLine,MsgId,MsgType,
	 *             Msg1-32
	 * @return One of the FAILED constants; the default is FAILEDDISPLAY
	 */
	public static int ServerError(final int errorCode, final StringBuffer temp) {
		return FAILEDDISPLAY;
	}

    /**
     * Returns true if the new word or phrase can fit into the buffer within
     * the given specification. If not enough room, it returns false.
     * The default always returns false.
     * @param buf Buffer to fill, assumed initially empty.
     * @param spaces Number of blank spaces remaining in user screen line
     *
     */
    public static boolean append(final StringBuffer buf,
			 			         final int spaces,
                                 final String[] wordList,
                                 final String delim) {
        return false;
	}

	/**
	 * Append to the end. The default always returns false.
	 */
	public static boolean append(final StringBuffer errorBuffer,
	                             final String data) {
		return false;
	}
}
