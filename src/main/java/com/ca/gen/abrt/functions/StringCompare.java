/*
 * Compares two strings through CompareExit.compareTo, first upper-casing both through
 * UpperCaseExit when the mode is exactly "Case_Insensitive". Missing or all-blank strings set
 * error 700 and return -2.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.exits.common.CompareExit;
import com.ca.gen.exits.common.UpperCaseExit;

public final class StringCompare {
    public static final int StringCompare(java.lang.Object caller,
            IRuntimePStepContext PStepContext, GlobData p_GlobData,
            java.lang.String p_string1, java.lang.String p_string2,
            java.lang.String p_mode) {

        p_GlobData.getErrorData().setFunctionName("StringCompare");
        p_GlobData.getErrorData().setErrorMessage("");
        p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

        if (p_string1 == null || p_string1.length() == 0
                || p_string1.trim().length() == 0 || p_string2 == null
                || p_string2.length() == 0 || p_string2.trim().length() == 0) {
            p_GlobData.getErrorData().setErrorMessageNumber((short) 700);
            p_GlobData.getErrorData().setErrorMessage(
                    com.ca.gen.csu.resource.MessageBundle.getMessage(
                            "abrt", "MissingMandatoryParm", null,
                            p_GlobData.getStateData().dialect));
            return -2;
        }

        // uppercase to do compare if case_insensitive
        String string1 = p_string1;
        String string2 = p_string2;

        // The mode match is case sensitive, so "case_insensitive" or a null mode gives an ordinary
        // comparison.
        if (p_mode != null && p_mode.equals("Case_Insensitive")) {
            string1 = UpperCaseExit.upperCase(p_string1);
            string2 = UpperCaseExit.upperCase(p_string2);
        }

        // Whatever CompareExit.compareTo returns is passed back unchanged, so that method alone
        // decides the range and ordering of results apart from the -2 error value.
        return CompareExit.compareTo(string1, string2);
    }

}
