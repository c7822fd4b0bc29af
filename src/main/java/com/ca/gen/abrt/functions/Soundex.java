/*
 * Builds a four-character phonetic code from a name: the first character as it stands, then up to
 * three digit codes from getCharacterCode, padded with zeros. The name is upper-cased and may hold
 * only letters and space characters; anything else, or an empty name, sets an error and returns an
 * empty string.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

public final class Soundex {
    public static final java.lang.String Soundex(java.lang.Object caller,
            IRuntimePStepContext PStepContext, GlobData p_GlobData,
            java.lang.String p_name) {

        p_GlobData.getErrorData().setFunctionName("Soundex");
        p_GlobData.getErrorData().setErrorMessage("");
        p_GlobData.getErrorData().setErrorMessageNumber((short) 0);

        if (p_name == null || p_name.length() == 0) {
            p_GlobData.getErrorData().setErrorMessageNumber((short) 1000);
            p_GlobData.getErrorData().setErrorMessage(
                    com.ca.gen.csu.resource.MessageBundle.getMessage(
                            "abrt", "MissingMandatoryParm", null,
                            p_GlobData.getStateData().dialect));
            return "";
        }

        p_name = p_name.toUpperCase();
        for (int ix=0; ix < p_name.length(); ++ix) {
            char thisChar = p_name.charAt(ix);
            // Space characters pass this check and map to code 0 later, so inside a name they only
            // separate letters, while a leading space becomes the first character of the result.
            if (!(Character.isSpaceChar(thisChar) || Character.isLetter(thisChar))) {
                   p_GlobData.getErrorData().setErrorMessageNumber((short) 1001);
                    p_GlobData.getErrorData().setErrorMessage(
                            com.ca.gen.csu.resource.MessageBundle.getMessage(
                                    "abrt", "InputIsInvalid", null,
                                    p_GlobData.getStateData().dialect));
                   return "";
            }
        }
        
        // keep the first character in sound
        String sound = p_name.substring(0, 1);
        int charCode, prevCharCode;
        prevCharCode = getCharacterCode(p_name.charAt(0));
        // prevCharCode starts as the first letter's own code and the loop starts at index 0, so
        // that letter is never written as a digit; "ROBERT" traces to R163.
        for (int ix=0; ix < p_name.length(); ++ix) {
            charCode = getCharacterCode(p_name.charAt(ix));
            // A repeated code adds nothing, and prevCharCode is reset to 0 only when the next
            // letter has a different code that is not 7, so "PF" in "PFISTER" stays merged and the
            // result is P236.
            if (charCode == prevCharCode) {
                if (ix + 1  < p_name.length()) {
                    int nextCharCode = getCharacterCode(p_name.charAt(ix+1));
                    if (!(charCode == nextCharCode || nextCharCode == 7)) {
                        prevCharCode = 0;
                    }
                }
            } else  if (charCode == 0) {
                prevCharCode = 0;
            } else if (charCode != 7){
                if (sound.length() < 4) {
                    sound += Integer.toString(charCode);
                }
                prevCharCode = charCode;
            }
        }
        // pad 0s at the end
        while (sound.length() < 4) {
            sound += "0";
        }
        return sound;
    }
    
    /**
     * Maps an upper-case letter to its digit group from 1 to 6, H and W to 7, and every other
     * character, including vowels, Y, spaces and non-ASCII letters, to 0.
     */
    private static final int getCharacterCode(char letter) {
        int res = 0;
        switch (letter) {
            case 'B':
            case 'F':
            case 'P':
            case 'V':
                res = 1;
                break;
            case 'C':
            case 'G':
            case 'J':
            case 'K':
            case 'Q':
            case 'S':
            case 'X':
            case 'Z':
                res = 2;
                break;
            case 'D':
            case 'T':
                res = 3;
                break;
            case 'L':
                res = 4;
                break;
            case 'M':
            case 'N':
                res = 5;
                break;
            case 'R':
                res = 6;
                break;
            case 'H':
            case 'W':
                res = 7;  // ignored
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

}
