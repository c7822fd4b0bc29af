package com.ca.gen.exits.common;

import com.ca.gen.csu.exception.CSUException;

/**
 * User exit for web service calls from action blocks (xcall).
 */
public final class WebServiceMethodCallExit {
    /**
	 * Returns the bit flags of the Gen types for which a value too long for
	 * its target is an error instead of being truncated (a set bit means
	 * "error" for that type). The default, 0, truncates every type.
	 * @exception com.ca.gen.csu.exception.CSUException
	 */
	public static long ABRT_xcall_ws_gentype_truncate_exit() throws CSUException {
		return 0;
	}
    /**
	 * Returns the URL to call in place of the one the model gives
	 * (default: unchanged).
	 * @exception com.ca.gen.csu.exception.CSUException
	 */
	public static String modifyURL(String url) throws CSUException {
		return url;
	}
}
