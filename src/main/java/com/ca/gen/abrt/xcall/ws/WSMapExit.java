package com.ca.gen.abrt.xcall.ws;

@SuppressWarnings("all") final class WSMapExit {
	private static WSMapExit wsexit = null;
	private long UFlag;

	private WSMapExit(long value) {
		this.UFlag = value;
	}

	/**
	 * Creates the shared instance with UFlag 0 on first call, then returns that same object, so
	 * setUFlag values persist across callers.
	 */
	public static WSMapExit getinstance() {
		if (wsexit == null) {
			wsexit = new WSMapExit(0);
		}
		return wsexit;
	}

	public long getUFlag() {
		return this.UFlag;
	}

	public void setUFlag(long value) {
		this.UFlag = value;
	}
}
