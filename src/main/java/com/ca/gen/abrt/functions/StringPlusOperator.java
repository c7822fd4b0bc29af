/*
 * Concatenates ten strings in order, dropping trailing blanks from each before appending it, so
 * leading and inner blanks are kept. All ten must be non-null, and a single null sets error 700
 * and returns an empty string. Empty strings are allowed and add nothing.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class StringPlusOperator {
    public static final java.lang.String StringPlusOperator(java.lang.Object caller,
            IRuntimePStepContext PStepContext, GlobData p_GlobData,
            java.lang.String p_string1, java.lang.String p_string2,
            java.lang.String p_string3, java.lang.String p_string4,
            java.lang.String p_string5, java.lang.String p_string6,
            java.lang.String p_string7, java.lang.String p_string8,
            java.lang.String p_string9, java.lang.String p_string10) {

        p_GlobData.getErrorData().setFunctionName("StringPlusOperator");
        p_GlobData.getErrorData().setErrorMessage("");
        p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

        if (p_string1 == null || p_string2 == null || p_string3 == null
                || p_string4 == null || p_string5 == null || p_string6 == null
                || p_string7 == null || p_string8 == null || p_string9 == null
                || p_string10 == null) {
            p_GlobData.getErrorData().setErrorMessageNumber((short) 700);
            p_GlobData.getErrorData().setErrorMessage(
                    com.ca.gen.csu.resource.MessageBundle.getMessage(
                            "abrt", "MissingMandatoryParm", null,
                            p_GlobData.getStateData().dialect));
            return "";
        }

        StringBuffer result = new StringBuffer("");
        int ix, jx;
        String str;

        // The switch maps each loop position from 1 to 10 onto the matching parameter, so one
        // trimming body serves all ten strings.
        for (ix = 1; ix < 11; ++ix) {
            switch (ix) {
            case 1:
                str = p_string1;
                break;
            case 2:
                str = p_string2;
                break;
            case 3:
                str = p_string3;
                break;
            case 4:
                str = p_string4;
                break;
            case 5:
                str = p_string5;
                break;
            case 6:
                str = p_string6;
                break;
            case 7:
                str = p_string7;
                break;
            case 8:
                str = p_string8;
                break;
            case 9:
                str = p_string9;
                break;
            case 10:
                str = p_string10;
                break;
            default:
                str = p_string1;
                break;
            }

            // strip trailing blanks before appending
            for (jx = str.length() - 1; jx >= 0; --jx) {
                if (str.charAt(jx) != ' ')
                    break;
            }
            // Only space characters are stripped, not tabs; when the last character is not a
            // blank, jx equals length - 1 and the piece is appended whole, so "AB  " followed by
            // "C" gives "ABC".
            if (jx < str.length() - 1) {
                result.append(str.substring(0, jx + 1));
            } else {
                result.append(str);
            }
        }
        return result.toString();
    }
}
