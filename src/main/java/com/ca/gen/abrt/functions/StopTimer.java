/*
 * Returns the milliseconds since StartTimer recorded the given id and removes the entry, so
 * stopping the same id a second time returns -1.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class StopTimer {

	public static final int StopTimer(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData, int p_timer) {

		p_GlobData.getErrorData().setFunctionName("StopTimer");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		int workingTimerID = p_timer;
		long lTime;
		Long time;

		// Id 0 selects the most recently issued id, which may belong to a timer started by another
		// caller.
		if (workingTimerID == 0) {
			synchronized (StartTimer.hashtable) {
				workingTimerID = StartTimer.lastId;
			}
		}

		time = (Long) StartTimer.hashtable.remove(Integer
				.toString(workingTimerID));

		// -1 signals that the timer was not started or has already been stopped
		if (time == null) {
			return -1;
		}

		lTime = System.currentTimeMillis() - time.longValue();

		// The elapsed time is cast to int, which overflows for intervals longer than about 24.8
		// days.
		return (int) lTime;
	}

	public static final int StopTimer(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			double p_timer) {
		return StopTimer(caller, PStepContext, p_GlobData, (int) p_timer);
	}

}
