/*
 * Returns successive tokens from a string, one per call, splitting at the earliest delimiter
 * character in p_vector, which defaults to a single space. The unread remainder is kept in a
 * shared table keyed by the current thread's name, and a call with null or empty input continues
 * from that remainder.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

import java.util.Hashtable;

public final class StringToken {

	static final Hashtable hashtable = new Hashtable();

	public static final java.lang.String StringToken(java.lang.Object caller,
			IRuntimePStepContext PStepContext, GlobData p_GlobData,
			java.lang.String p_instring, java.lang.String p_vector) {

		p_GlobData.getErrorData().setFunctionName("StringToken");
		p_GlobData.getErrorData().setErrorMessage("");
		p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

		String work = "";

		

		if (p_vector == null || p_vector.equals("")) {
			p_vector = " ";
		}

		// without input, continue with the remainder left for this thread
		if (p_instring != null && !p_instring.equals("")) {
			work = p_instring;
		} else {
			work = (String) hashtable.get(Thread.currentThread().getName());
			if (work == null)
				work = "";
		}

		int ix;
		int pos1 = -1;
		int pos2 = -1;

		// Each delimiter character is searched for separately and the smallest index wins: "a,b c"
		// with ", " gives "a" and keeps "b c".
		for (int jx = 0; jx < p_vector.length(); ++jx) {
			ix = work.indexOf(p_vector.charAt(jx));
			if (ix != -1) {
				if (pos1 == -1 || ix < pos1) {
					pos1 = ix;
				}
			}
		}

        String outString;
        // With no delimiter the whole remainder is returned and the stored remainder becomes
        // empty; adjacent delimiters yield an empty token.
        if (pos1 == -1) {
            outString = work;
            work = "";
        } else {
			outString = work.substring(0, pos1);
            if (pos1 == work.length() -1) {
                work = "";
            } else {
                work = work.substring(pos1 + 1);
            }
		}

		hashtable.put(Thread.currentThread().getName(), work);
		return outString;
	} // end StringToken 
}
