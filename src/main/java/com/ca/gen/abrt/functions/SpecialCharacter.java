/*
 * Turns a character number from 0 to 255 into a one-character string by decoding a single byte as
 * ISO-8859-1, so each number yields the Unicode character with the same value. The double version
 * truncates toward zero and delegates to the int version.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class SpecialCharacter {
	public static final java.lang.String SpecialCharacter(
			java.lang.Object caller, IRuntimePStepContext PStepContext,
			GlobData p_GlobData, int p_charno) {


		p_GlobData.getErrorData().setFunctionName("SpecialCharacter");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		if (p_charno < 0 || p_charno > 255) {
			p_GlobData.getErrorData().setErrorMessageNumber((short) 506);
			p_GlobData.getErrorData().setErrorMessage(
					com.ca.gen.csu.resource.MessageBundle.getMessage(
							"abrt", "InputOutOfRange", new String[]{ "0", "255"},
							p_GlobData.getStateData().dialect));
			return "";
		}
		byte bytes[] = new byte[1];
		// Values from 128 to 255 wrap to negative bytes in this cast, but decoding reads the bit
		// pattern, so 233 still yields U+00E9.
		bytes[0] = (byte) p_charno;
		try {
			// we don't want to court locale differences
			// so using the lowest common denominator - CharSet.ISO-8859-1
			return new String(bytes, "8859_1");
		} catch (java.io.UnsupportedEncodingException ex) {
			// The canonical charset name is tried if the first alias is rejected; error 502 is set
			// only when both names are unsupported.
			try {
				return new String(bytes, "ISO-8859-1");
			}
			catch ( java.io.UnsupportedEncodingException ex1) {
				p_GlobData.getErrorData().setErrorMessageNumber((short) 502);
				p_GlobData.getErrorData().setErrorMessage(
						com.ca.gen.csu.resource.MessageBundle.getMessage(
								"abrt", "UnexpectedException",
								new String[] { ex1.getMessage() },
								p_GlobData.getStateData().dialect));
				return "";
			}
		}
	}

	public static final java.lang.String SpecialCharacter(
			java.lang.Object caller, IRuntimePStepContext PStepContext,
			GlobData p_GlobData, double p_charno) {
		return SpecialCharacter(caller, PStepContext, p_GlobData,
				(int) p_charno);
	}
}
