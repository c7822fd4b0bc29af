/*
 * Rounds a number to between -14 and 14 decimal places. It scales by a power of ten, floors the
 * result and adds one when the dropped fraction is at least a half; out-of-range places return the
 * input unchanged.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class Round {
	public static final double Round(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			double p_start_no, double p_decimal_places) {

		p_GlobData.getErrorData().setFunctionName("Round");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		if (p_decimal_places > 14 || p_decimal_places < -14) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 506);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "InputOutOfRange",
							new String[]{ "-14", "14"},
							p_GlobData.getStateData().dialect));
			return p_start_no;
		}

		// This way of rounding is different from how the rounding
		// functionality inside the BigDecimal class works.
		double ten_power = Math.pow(10.0, p_decimal_places);
		double scaled = p_start_no * ten_power;
		double rounded = Math.floor(scaled);
		// Halves go up toward positive infinity: 2.5 at 0 places gives 3, and -2.5 floors to -3
		// with fraction 0.5, so it gives -2; 1234 at -2 places scales to 12.34 and comes back as
		// 1200.
		if (scaled - rounded >= 0.5) {
			rounded += 1.0;
		}
		return rounded / ten_power;

	}
}
