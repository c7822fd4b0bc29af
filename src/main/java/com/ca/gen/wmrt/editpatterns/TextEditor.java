/*
 * Formats text-domain values for display and checks typed text against an X-style edit pattern.
 * The constructor and setEpattern normalise the pattern before storing it in Domain. editForOutput
 * reads the stored pattern to place value characters into its data positions, and editForInput
 * walks the same pattern to pull the data positions out of the typed text. Both fall back to plain
 * copying limited to the field length when no pattern is set, and both consult the permitted
 * values and default value kept by Domain.
 */
package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.StringAttr;

class TextEditor extends Domain {

	public TextEditor(int dFieldLength, char dDomainType, int dataLength, short scAdom_deciml_place_cn,
		String scAdom_edit_pat, PermittedValue[] adompvPermittedValues, boolean inputRequired, boolean translateUpper,
		String scAdom_deflt_val) {
		// In the constructor, no linguistic exit blocks can be obtained.
		super(dFieldLength, dDomainType, dataLength, scAdom_deciml_place_cn, scAdom_edit_pat, 
				adompvPermittedValues, inputRequired, translateUpper, scAdom_deflt_val);
		if (scAdom_edit_pat != null) {
			setEpattern(scAdom_edit_pat);
		}
	}

	/**
	 * Normalises before storing: lowercase x becomes X so later code tests only 'X', and a pattern
	 * longer than the field keeps just its first getFieldLength() characters, e.g. field length 5
	 * turns XXX-XXXX into XXX-X.
	 */
	protected void setEpattern(String scAdom_edit_pat) {

		String newEditPattern = scAdom_edit_pat;
		if (newEditPattern.indexOf('x') > -1) {
			newEditPattern = newEditPattern.replace('x', 'X');
		}

		// Edit patterns longer than the field are cut to the field length
        if (newEditPattern.length() > this.getFieldLength()) {
		    super.setEpattern(newEditPattern.substring(0, this.getFieldLength()));  
		} else {       
		    super.setEpattern(newEditPattern);		
		}
	}

	/**
	 * Reports whether the pattern has an X data position in either case; the pattern must not be
	 * null.
	 */
	protected static boolean textEpatDetected(String scAdom_edit_pat) {
		return (scAdom_edit_pat.indexOf('X') > -1 || scAdom_edit_pat.indexOf('x') > -1 ? true : false);
	}

	public String editForOutput(StringAttr ioDataAttr, UserExit implExit) {
		if (Trace.isTracing(Trace.MASK_RUNTIME)) {
			Trace.record(Trace.MASK_RUNTIME, "TextEditor.editForOutput", " entered **before trim  vpa =>" + ioDataAttr + "<");
		}

		if (ioDataAttr == null) {
			return("");
		}

		String vpa = trimTrailingSpaces(ioDataAttr.toString());

		// Only an empty value that is not a permitted value is replaced by the default, and the
		// default is also written back into the attribute.
		if (!validPermittedValue(vpa) && vpa != null && vpa.length() == 0 && default_val != null && default_val.length() > 0) {
			vpa = default_val;
			ioDataAttr.setString(vpa);
		}

		if (Trace.isTracing(Trace.MASK_RUNTIME)) {
			Trace.record(Trace.MASK_RUNTIME, "TextEditor.editForOutput", " entered ** after trim/validPV  vpa's string =>" + vpa + "<");
		}

		int deriveLen = 0;
		char[] target = null;

		if (isNumeric) {
			//  Numeric values keep only the integer part; an exponent moves digits
			//  from behind the decimal point into it.
			int exponentPos = vpa.indexOf('E');
			
			char[] vpaChar = null;
			
			// Example: 1.2345E2 has '.' at index 1 and exponent 2, so two digits shift left over
			// the point, leaving 123 as the first three characters. When the exponent outlasts the
			// fraction, as in 1.5E3, the remaining count is appended as zeros, giving 1500.
			if (exponentPos > -1) {
				String mantissa = vpa.substring(0, exponentPos);
				
				char[] mantissaChars = mantissa.toCharArray();
	
				int exponent = Integer.parseInt(vpa.substring(exponentPos + 1));
				int vpaCounter = 0;
				for (vpaCounter = 0; vpaCounter < mantissaChars.length; vpaCounter++) {
					if (mantissaChars[vpaCounter] == '.') {
						break;
					}
				}
	
				for (/**/; vpaCounter < mantissaChars.length - 1; vpaCounter++) {
					if (exponent > 0) {
						mantissaChars[vpaCounter] = mantissaChars[vpaCounter + 1];
						exponent--;
					} else {
						break;
					}
				}
	
				String integerDigits = String.copyValueOf(mantissaChars, 0, vpaCounter);
				for (/**/; exponent > 0; exponent--) {
					integerDigits += '0';
				}
				vpaChar = integerDigits.toCharArray();
			} else {
				//  simple
				int decimalPos = vpa.indexOf('.');
				if (decimalPos > -1) {
					vpaChar = vpa.substring(0, decimalPos).toCharArray();
				} else {
					vpaChar = vpa.toCharArray();
				}
			}

			// A leading minus is overwritten by '0' rather than removed, so -42 becomes 042 and
			// keeps its length.
			if (vpaChar.length > 0 && vpaChar[0] == '-') {
				vpaChar[0] = '0';
			}

			target = vpaChar;
		} else {
			target = upperCase(vpa).toCharArray();
		}

		char[] buffer = null;
		
		if (this.getEpattern() != null && this.getEpattern().length() != 0) {
			char[] pattern = this.epattern.toCharArray();

			if (this.getFieldLength() < pattern.length) {
				buffer = new char[this.getFieldLength()];
			} else {
				buffer = new char[pattern.length];
			}

			deriveLen = buffer.length;

			if (isNumeric) {
				//  Numerics are right aligned in the pattern and padded with leading zeros
				int targetCoordIndex = target.length - 1;
				// Example: target 42 with pattern XXXX fills from the right to give 0042; literal
				// pattern characters are copied in place and consume no digits.
				for (int patternIndex = deriveLen - 1; patternIndex >= 0; patternIndex--) {
					if (pattern[patternIndex] == 'X') {
						if (targetCoordIndex >= 0) {
							buffer[patternIndex] = target[targetCoordIndex--];
						} else {
							buffer[patternIndex] = '0';
						}		
					} else {
						buffer[patternIndex] = pattern[patternIndex];
					}
				}
			} else {
				int patternIndex = 0;
				for (int bufIndex = 0; bufIndex < deriveLen; bufIndex++) {
					// Which letters take data depends on the domain type: X for types S and Y, M
					// for types A and 0, and the fullwidth X for every type. A data position past
					// the end of the value gets a blank, which the final trim removes.
					if ((pattern[bufIndex] == 'X' && (domain_type == 'S' || domain_type == 'Y'))
							|| pattern[bufIndex] == '\uff38' || (pattern[bufIndex] == 'M' && (domain_type == 'A' ||
							domain_type == '0'))) {
						if (patternIndex < target.length) {
							buffer[bufIndex] = target[patternIndex++];
						} else {
							buffer[bufIndex] = ' ';
						}
					} else {
						buffer[bufIndex] = pattern[bufIndex];
					}
				}
			}
		} else {	// for that case where a Domain is defined (lightly perhaps) that there are NO edit mask
			// With no pattern, the value is copied as it is, cut to the field length.
			if (this.getFieldLength() < target.length) {
				buffer = new char[this.getFieldLength()];
			} else {
				buffer = new char[target.length];
			}
			
			for (int j = 0; j < buffer.length; j++) {
				buffer[j] = target[j];
			}
		}

		String output = String.copyValueOf(buffer);

		if (Trace.isTracing(Trace.MASK_RUNTIME)) {
			Trace.record(Trace.MASK_RUNTIME, "TextEditor.editForOutput", "*****before trim  out =>" + output + "<");
		}

		String trimmedOutput = trimTrailingSpaces(output);

		if (Trace.isTracing(Trace.MASK_RUNTIME)) {
			Trace.record(Trace.MASK_RUNTIME, "TextEditor.editForOutput", "*****after trim out =>" + trimmedOutput + "<");
		}

		return(trimmedOutput);
	}

	public int editForInput(String val_to_edit, StringAttr ioDataAttr, UserExit implExit) {
		char[] target = val_to_edit.toCharArray();

		char[] dest = new char[this.getFieldLength()];
	
		int targetIndex = 0;
		int destIndex = 0;

		if (this.getEpattern() != null && this.getEpattern().length() != 0) {
			// With a pattern, empty input that is not required skips matching and yields an empty
			// value.
			if (target.length > 0 || input_reqd) {
				char[] pattern = this.getEpattern().toCharArray();
			
				//  Data positions are copied, literal positions must match the pattern
				while (destIndex < dest.length && targetIndex < pattern.length && targetIndex < target.length) {
					switch (pattern[targetIndex]) {
						case 'M' :
						case 'X' :
						case '\uff38' :
							dest[destIndex++] = target[targetIndex++];
							break;
						default :
							// A literal position must hold exactly the pattern character; it is
							// checked and skipped but not copied into the result.
							if (pattern[targetIndex] == target[targetIndex]) {
						    ++targetIndex;
							} else {
								return(IMsgType.WR_EPTRN_ERROR);
							}

						    break;
					}
				}
			}
		} else {
			//  Without a pattern, input beyond the field length must be blank
			while (destIndex < dest.length && targetIndex < target.length) {
				dest[destIndex++] = target[targetIndex++];
			}

			while (targetIndex < target.length) {
				if (target[targetIndex++] != ' ') {
					return(IMsgType.WR_EPTRN_ERROR);
				}
			}
		}

		//  Drop trailing spaces
		--destIndex;
		// destIndex is first backed up to the last stored character. If nothing was stored it is
		// -1, the loop is skipped and the copy length is 0, giving an empty value.
		while (destIndex > 0 && dest[destIndex] == ' ') {
			--destIndex;
		}

		String editedValue = String.copyValueOf(dest, 0, destIndex + 1);
		// The stored value goes through upperCase, while the validation below uses the text as
		// edited.
		ioDataAttr.setString(upperCase(editedValue));

		int result = (validateInput(editedValue,validPermittedValue(editedValue)));
		if (result > 0) return(result);
		return (EDITINGOK);
	}
}
