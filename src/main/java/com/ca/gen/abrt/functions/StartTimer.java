/*
 * Hands out timer ids and records each start time in a shared table keyed by the id as a string;
 * StopTimer reads entries from that table and removes them.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

import java.util.Hashtable;

public final class StartTimer {

	static int lastId = 1;
	static final Hashtable hashtable = new Hashtable();

	public static final int StartTimer(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData) {

		p_GlobData.getErrorData().setFunctionName("StartTimer");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		int id;

		// sync id through common synch
		synchronized (hashtable) {
			// Ids start at 2, because lastId begins at 1 and is increased before it is used.
			lastId++;
			id = lastId;
		}

		hashtable.put(Integer.toString(id), new Long(System
				.currentTimeMillis()));
		return id;
	}

}
