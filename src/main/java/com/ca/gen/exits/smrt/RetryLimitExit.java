package com.ca.gen.exits.smrt;

public class RetryLimitExit {
    /**
	 * Returns the maximum number of retries possible for a generated
	 * application.
	 */
	public static int getUltimateRetryLimit() {
		return 99;
	}
    /**
	 * Returns the default number of retries for a retry block.
	 */
	public static int getDefaultRetryLimit() {
		return 10;
	}

}
