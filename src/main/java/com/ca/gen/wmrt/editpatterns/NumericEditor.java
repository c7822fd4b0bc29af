package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.StringAttr;

/**
 * Formats a numeric value through an edit pattern for display, and parses edited input back into a
 * plain numeric string. The pattern is parsed into epd once, on first use.
 */
class NumericEditor extends Domain {
	private static final boolean debugEditing = false;
	
	private final static char defFillChar = ' ';
	private final static char defFloatChar = '-';
	private char fillCharacter = defFillChar;
	private char floatCharacter = defFloatChar;
	/**
	 * Stays 0 until parseEpattern reads the separators from the user exit.
	 */
	private char thousandsCharacter = 0;
	private char decimalCharacter = 0;
	private boolean nonBlankFillCharacter = false;
	private boolean blankWhenZero = true;
	//  EPD will be internally generated where needed
	private char[] epd = null;	//  0 thru  epdInteger  inclusive is the integer portion
							//  epdDecimal thru (Epd.length) inclusive is the decimal portion.  
	private int epdInteger = 0;
    private int epdDecimal = 0;
    private int epdIntegersAllowed = 0;
    private int epdDecimalsAllowed = 0;
    
	/**
	 * Both strings are 20 characters long. createDefaultEpattern takes substrings of them, so a
	 * default pattern allows at most 21 integer digits and 20 decimals.
	 */
	static final String ZEEES = new String("ZZZZZZZZZZZZZZZZZZZZ");
	static final String NINES = new String("99999999999999999999");

	public NumericEditor(int dFieldLength, char dDomainType, int dataLength, short scAdom_deciml_place_cn,
		String scAdom_edit_pat, PermittedValue[] adompvPermittedValues, boolean inputRequired, boolean translateUpper,
		String scAdom_deflt_val) {
		
		// In the constructor, no linguistic exit blocks can be obtained.
		super(dFieldLength, dDomainType, dataLength, scAdom_deciml_place_cn, scAdom_edit_pat, 
				adompvPermittedValues, inputRequired, translateUpper, scAdom_deflt_val);
		if (scAdom_edit_pat != null) {
		    setEpattern(scAdom_edit_pat);
		}
	}
	
	protected void setEpattern(String scAdom_edit_pat) {
		String newEditPattern = scAdom_edit_pat;
		
		// changing lower case z to upper case.
		if (newEditPattern.indexOf('z') > -1) {
		newEditPattern = newEditPattern.replace('z', 'Z');
		}

		// A leading sign followed by a currency sign takes one more display position,
		// and the currency sign is doubled in the pattern.
		if (newEditPattern.length() > 1) {
			// Example: "-$ZZ9" becomes "-$$ZZ9", and display_field_length grows by one.
			if (((newEditPattern.charAt(0) == '+') || (newEditPattern.charAt(0) == '-')) && (newEditPattern.charAt(1)
				 == '$')) {
					++display_field_length;
					newEditPattern = newEditPattern.charAt(0) + "$" + newEditPattern.substring(1);
			}
		}

		super.setEpattern(newEditPattern);
		
		// A '9' in the pattern means zero is shown instead of blanked.
		if (newEditPattern.indexOf('9') > -1) {
			this.blankWhenZero = false;
		} else {
			this.blankWhenZero = true;
		}
	}
	
	/**
	 * Parses the edit pattern.
	 * <p>
	 * Sets the fill, float, thousands and decimal characters and counts
	 * the integer and decimal digits the pattern allows.
	 * @param implExit is the implicit user exit used to find appropriate delimiters
	 */
	protected void parseEpattern(UserExit implExit) {
        int i = 0;
        epdIntegersAllowed = 0;
        epdDecimalsAllowed = 0;
		epd = getEpattern().toCharArray();
		boolean decimalFound = false;
		// The for step still runs after the '.' is found, so i is left on the first position after
		// the decimal point for the next loop.
		for (i = 0; i < epd.length && decimalFound == false; i++) {
			//  Now is time to discern the existence of the signdollar and decimal positions
			switch (epd[i]) {
				case '$':
					//  If there is one before the decimal place, we need an integral digit
					if (floatCharacter == defFloatChar) {
						floatCharacter = implExit.getCurrencySign();
					}

					if (i == 0) {
						break;
					} else {
						epdIntegersAllowed++;
					}
					
					break;
				case '.':
					decimalFound = true;
					decimalCharacter = implExit.getDecimalSeparator();
					break;
				case ',':
					thousandsCharacter = implExit.getThousandsSeparator();
					break;
				case 'Z':
				case '9':
					epdIntegersAllowed++;
					break;
				case '*':
					// The first '*' makes '*' the fill character and switches output to non-blank
					// fill.
					if (fillCharacter == defFillChar) {
						fillCharacter = epd[i];
						nonBlankFillCharacter = true;
					}
					
					epdIntegersAllowed++;
					break;
				case '+':
				case '-':
					//  A sign counts as an integer position unless it is first or last.
					if (floatCharacter == defFloatChar) {
						// Example: "-$$ZZ9" counts -1 here, +1 for each '$' and +3 for ZZ9, giving
						// 4. This is the same count as "-$ZZ9" before setEpattern doubled the '$'.
						if ((i == 0) && (epd.length > 1) && (epd[1] == '$')) {
							//  In this case, we don't want to allow the next non-trailing - $ to factor into the integer count
							floatCharacter = implExit.getCurrencySign();
							epdIntegersAllowed--;
						} else {
							floatCharacter = epd[i];
						}
					}

					// A sign in the first or last position takes no digit.
					if ((i == 0) || (i == (epd.length -1))) {
						break;
					} else {
						epdIntegersAllowed++;
					}

					break;
				default:
					//  Do Nothing
					//  Leave everything alone and advance
					break; 
			}
		}

        //  Count the digits after the decimal place
        for (/** starting from above */; i < epd.length; ++i) {
	        // Only '9' and 'Z' count as decimal digits. A trailing sign or literal does not.
	        switch (epd[i]) {
		        case '9':
		        case 'Z':
			        epdDecimalsAllowed++;
			        break;
			}
        }
        
        
        //  Next Phase of parse the first section
		epdInteger = epd.length - 1;	//  as a reasonable default, it is the last goodie
		int iZ;
		for (iZ = 0; iZ < epd.length; iZ++) {
			if (epd[iZ] == '.') {
				epdInteger = iZ - 1;
				break;
			}
		}

		epdDecimal = epdInteger + 1;
		
		return;
	}

	/**
	 * Returns the edit pattern with ',' and '.' replaced by the thousands
	 * separator and the decimal separator.
	 */
	String coercePattern(UserExit implExit) {
		// Uses the separators set by parseEpattern, so parseEpattern must run first.
		StringBuffer coercedPattern = new StringBuffer(getEpattern());
		for (int pos = 0; pos < coercedPattern.length(); pos++) {
			switch (coercedPattern.charAt(pos)) {
				case ',' :
					coercedPattern.setCharAt(pos, thousandsCharacter);
					break;
				case '.' :
					coercedPattern.setCharAt(pos, decimalCharacter);
					break;
			}
		}
		return(coercedPattern.toString());
	}

	/**
	 * Example: data length 7 with 2 decimals gives "-ZZZZ9.99".
	 */
	private void createDefaultEpattern(UserExit implExit) {
		StringBuffer epattern = new StringBuffer(64);
		//  All Defaulted Edit Patterns Sign Leading now
		epattern.append(defFloatChar);

		// With no integer digits, only the sign and the decimal part are built, as in "-.99".
		if (getDataLength() > getDecimalLength()) {
			epattern.append(ZEEES.substring(0,(getDataLength() - getDecimalLength() - 1)));
			epattern.append('9');
		}
		
		if (getDecimalLength() > 0) {
			epattern.append('.' + NINES.substring(0, getDecimalLength()));
		}

   		// The default pattern always holds a '9', so zero is never blanked under it.
   		setEpattern(epattern.toString());
	}
	
	/**
	 * Edits data for output.
	 * <p>
	 * First, the edit pattern is prepared if it has not already been.
	 * Second, if the VPA is zero and not a permitted value, then it is
	 * 		set to the default value when there is one.
	 * Then, data is copied into a buffer then into the destination string.
	 * 
	 * @param ioDataAttr is the source VPA.
	 * @param implExit is the implicit user exit used to find appropriate delimiters
	 */
	public String editForOutput(StringAttr ioDataAttr, UserExit implExit) {
		// First, if no epd then create one. 
		if ((epd == null) || (epd.length == 0)) { 
			// epd is parsed only once. A later setEpattern does not clear it.
			if ((getEpattern() == null) || (getEpattern().length() == 0)) {
				createDefaultEpattern(implExit);
			}
			
			parseEpattern(implExit);
		}

		int index = 0;  //  this is the loop counter
        //  get the value
        String vpa = ioDataAttr.toString();
        
		// Only the exact strings "0" and "0.0" count as zero. The default value is also written
		// back into ioDataAttr.
		if (!validPermittedValue(vpa) && vpa != null && 
			((vpa.equals("0") || (vpa.equals("0.0")))) && default_val != null && default_val.length() > 0) {	
		            vpa = default_val;
		            ioDataAttr.setString(vpa);
		}

		if ((blankWhenZero == true) && (vpa.equals("0") || vpa.equals("0.0"))) {
		    return("");
		}
        
		char[] vpaChar = vpa.toCharArray();
		char[] dest = new char[epd.length];

        for (index = 0; index < dest.length; ++index) {
            dest[index] = ' ';
        }

		// Example: "-0012.50" becomes "12.50" with negative set to 1. The value "0" becomes empty.
		int negative = 0;
        // strip leading 0's and '-' signs then shift left
		for (index = 0;  
		     (index < vpaChar.length) && ((vpaChar[index] == '0') || (vpaChar[index] == '-'));
		     ++index) {
			if (vpaChar[index] == '-') {
				negative = 1;
			}
		}

		if (index > 0) {
			if (index < vpaChar.length) {
				vpaChar = String.copyValueOf(vpaChar, index, (vpaChar.length - index)).toCharArray();
			} else {
				vpaChar = new String("").toCharArray();
			}
		}

		// vpaToIntIndex is the last integer digit. vpaDecimalPos is the '.' index, or
		// vpaChar.length when there is no '.'.
		int vpaToIntIndex = vpaChar.length - 1;
		for (index = 0; index < vpaChar.length; ++index) {
			if (vpaChar[index] == '.') {
				vpaToIntIndex = index - 1;
				break;
			}
		}
		int vpaDecimalPos = vpaToIntIndex + 1;
           	
		//  The integer portion is filled starting at the far right.  Only positions
		//  that receive something move the destination position, the rest stay blank.
		int vpaIntegerPos = vpaToIntIndex;
		int nextPosition = epdInteger;  //  destination position for the next character
		int currencyPlaced = 0;
		int signPlaced = 0;

        // Digits that have no integer position left are dropped from the left. "ZZ9" shows 12345
        // as "345".
        for (index = epdInteger; index >= 0; --index) {
			switch (epd[index]) {
				case '$':
					if (vpaIntegerPos >= 0) {
						dest[nextPosition--] = vpaChar[vpaIntegerPos--];
					} else {
						if (nonBlankFillCharacter == true) {
							dest[nextPosition--] = fillCharacter;
						} else {
							// The floating currency sign is placed once, just left of the leading
							// digit.
							if (currencyPlaced == 0) {
								currencyPlaced = 1;
								dest[nextPosition--] = floatCharacter;
							}
						}
					}
					break;	//  currency as always
				case 'Z':
				case '*':
					if (vpaIntegerPos >= 0) {
						dest[nextPosition--] = vpaChar[vpaIntegerPos--];
					} else {
						if (nonBlankFillCharacter == true) {
							dest[nextPosition--] = fillCharacter;
						}
					}
					break;	//Z and *
				case '+':
				case '-':
					//  A sign position takes a digit while digits remain, otherwise the fill
					//  character or, once, the sign of the value.
					if (vpaIntegerPos >= 0) {	//  place the actual digit
						dest[nextPosition--] = vpaChar[vpaIntegerPos--];
						break;
					} else {
						if (nonBlankFillCharacter == true) {
							dest[nextPosition--] = fillCharacter;
						} else {
							if (signPlaced == 0) {
								if (negative != 0) {
									// A negative value always shows '-', even in a '+' position.
									dest[nextPosition--] = defFloatChar;
								} else {
									if (epd[index] == '+') { 
										dest[nextPosition--] = '+';
									}
									//  output nothing if -
								}
								signPlaced = 1;
							}
								
							break;
						}
					}					
					break;
				case ',':
					//  Once the digits run out, the separator is only kept when a '9' precedes it.
					if ((vpaIntegerPos >= 0) || (epd[index - 1] == '9')) {
						dest[nextPosition--] = thousandsCharacter;
					} else {
						if (nonBlankFillCharacter == true) {  //  indicates that the artwork edit had a nonblank Fill such as * or  # etc.
							dest[nextPosition--] = fillCharacter;
						}
					}
					break;	//  comma into zee or nine
				case '9':
					if (vpaIntegerPos >= 0) {
						dest[nextPosition--] = vpaChar[vpaIntegerPos--];
					} else {
						// A '9' position always shows a digit, and '0' once the digits run out.
						dest[nextPosition--] = '0';
					}
					break;
				default:
					dest[nextPosition--] = epd[index];
					break;
			}
		}	// integer elements

		if ((epdDecimal) < epd.length) {
			//  place the decimal, WHEREVER IT IS IF is not at the very end of the edit pattern.
			dest[epdDecimal] = decimalCharacter;
		}

        // This starts reading just past the '.'. When the value has no '.', it starts past the
        // end, so every decimal position shows '0'.
        vpaIntegerPos = vpaDecimalPos + 1; //  first digit past the decimal
        nextPosition = epdDecimal + 1;
		int decimalSignPlaced = 0;
        for (index = epdDecimal + 1; index < epd.length; ++index) {
			switch (epd[index]) {
				// '+' falls through to '-'. Only the first trailing sign position prints, and a
				// trailing '-' prints nothing for a positive value.
				case '+':
					if ((negative == 0) && (decimalSignPlaced == 0)) {
						dest[nextPosition++] = '+';
					}
					// falls through
				case '-':
					if ((negative != 0) && (decimalSignPlaced == 0)) {
						dest[nextPosition++] = '-';
					}
					decimalSignPlaced = 1;
					break;
				case '9':
				case 'Z':
					// Decimal digits beyond the pattern are cut off, not rounded. Missing ones are
					// shown as '0'.
					if (vpaIntegerPos < vpaChar.length) {
						dest[nextPosition++] = vpaChar[vpaIntegerPos++];
					} else {
						dest[nextPosition++] = '0';
					}
					break;
				default:
					dest[nextPosition++] = epd[index];
					break;
			}
		}	//  decimal elements 

		String candidate = String.valueOf(dest).trim();
		if (candidate.length() > epd.length) {
			//  Cut the leftmost positions so the result fits the width of the field
			int cuts = candidate.length() - epd.length;
			if (dest[candidate.length() - 1] == ' ') {
				--cuts;
			}

			candidate = candidate.substring(cuts, epd.length + 1);
		}
		return(candidate);
	}
	
	/**
	 * Processes a data for input.
	 * <p>
	 * First, it ensures the edit pattern exists, if not creates it.
	 * Second, it verifies the data format is valid, this edit includes checking
	 * 		permitted value.
	 * Third, the data is placed in the VPA.
	 *  @param valueToEdit is the source value
	 *  @param ioDataAttr is the destination value for edited value given
	 *  @param implExit is the implicit user exit used to find appropriate delimiters
	 *  @return 0 if the input is accepted, otherwise a non-zero response code
	 */
	public int editForInput (String valueToEdit, StringAttr ioDataAttr, UserExit implExit) {
		// First, if no epd then create one. 
		if ((epd == null) || (epd.length == 0)) { 
			if ((getEpattern() == null) || (getEpattern().length() == 0)) {
				createDefaultEpattern(implExit);
			}
			
			parseEpattern(implExit);
		}
		
		char[] inputChar = valueToEdit.trim().toCharArray();
		// Blank input is stored as "0" and accepted without validateInput.
		if (inputChar.length == 0) {
			ioDataAttr.setString("0");
			return(EDITINGOK);
		}

        // Each input character writes at most one position, so dest cannot overflow.
        int dest_len = inputChar.length + 1;	//  A leading sign is always a possibility, even if unspec by artwork
		char[] dest = new char[dest_len];
		int index = 0;				//  index on the temporary output array - incremented as data is placed
		for(index = 0; index < dest.length; ++index) {
			dest[index] = ' ';
		}

		index = 1;						//  data is output into the array starting after the left sign position

		int inputCharIndex = 0;
		int signSeen = 0;
		int digitSeen = 0;
		int signAfterDigits = 0;
		int floatSeen = 0;
		int pastDecimal = 0;
		int thousandsSep = 0;
		int invalid = 0;
		int digits = 0;
		int decimalDigits = 0;
		int digitsSinceSeparator = 0;
			
		for (inputCharIndex = 0; ((inputCharIndex < inputChar.length) && (index < dest.length) && invalid == 0);
			 ++inputCharIndex) {
			// '+' is not copied, because a positive sign is implied.
			if (inputChar[inputCharIndex] == '+') {
			    if (signSeen != 0) {
			    	//  Can't have two signs, even if they are the same
			        invalid = 1;
			        break;
			    } else {
					if (digitSeen != 0) {
						signAfterDigits = 1;
					}
					signSeen = 1;
				}
			} else if (inputChar[inputCharIndex] == '-') {
				if (signSeen != 0) {
			    	//  Can't have two signs, even if they are the same
			        invalid = 1;
			        break;
			    } else {
					if (digitSeen != 0) {
						signAfterDigits = 1;
					}
					signSeen = 1;
					dest[0] = '-';
				}
			} else if ((inputChar[inputCharIndex] == fillCharacter) && (fillCharacter != thousandsCharacter) && 
					(fillCharacter != decimalCharacter)) {
				//  The fill character is only allowed ahead of the digits
				if (digitSeen != 0) {
					invalid = 1;
					break;
				}
			} else if (inputChar[inputCharIndex] == floatCharacter) {
				//  The float character is only allowed ahead of the digits
				if (floatSeen != 0 || digitSeen != 0) {
			        invalid = 1;
			        break;
			    }
			} else if (inputChar[inputCharIndex] == thousandsCharacter) {
				//  After the first separator, separators must be 3 digits apart
				if ((digitSeen != 0) && (pastDecimal != 1) && ((thousandsSep == 0) || (digitsSinceSeparator == 3))) {
					digitsSinceSeparator = 0;
					thousandsSep = 1;
				} else {
					invalid = 1;
					break;
				}
			} else if (inputChar[inputCharIndex] == decimalCharacter) {
				if (pastDecimal == 0 && ((thousandsSep == 0) || (digitsSinceSeparator == 3))) {
					digitsSinceSeparator = 0;
					pastDecimal = 1;
					dest[index++] = '.';
				} else {
					invalid = 1;
					break;
				}
			} else {
				//  No digits are allowed after a trailing sign
				if ((Character.isDigit(inputChar[inputCharIndex])) && (signAfterDigits != 1 )) {
					if (pastDecimal != 0) {
						decimalDigits++;
					} else {
						digits++;
						digitsSinceSeparator++;
					}

					digitSeen = 1;
					dest[index++] = inputChar[inputCharIndex];
				} else {
					invalid = 1;
					break;
				}
			}
		}

		// index now points at the last character written.
		--index;

		// Leading zeros count too. "ZZ9.99" rejects "1234".
		if ((digits > epdIntegersAllowed) || 
			(decimalDigits > epdDecimalsAllowed)) {
			invalid = 1;
		}
		 
		if (invalid != 0) {
			return (IMsgType.WR_EPTRN_ERROR);
		}

		//  Drop trailing zeros of the fraction, and the decimal point when nothing follows it
		if (pastDecimal != 0) {
			// Example: "12.500" becomes "12.5", "12.0" becomes "12", and ".0" becomes "0".
			while (index > 0 && dest[index] == '0') {
				dest[index--] = ' ';
			}
		
			if (dest[index] == '.') {
				//  supplying a 0 when there are no digits on either side of the decimal
				if (index == 1) {
					dest[index] = '0';
				} else {
					dest[index] = ' ';
				}
			}			
		}
		
		try {
			String answer = String.valueOf(dest).trim();
			ioDataAttr.setString(answer);
		} catch (RuntimeException reE) {
			// This catches strings which failed to convert into numeric strings.
			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
				Trace.record(Trace.MASK_RUNTIME, "NumericEdit.editForInput", "Editing of input=>" + valueToEdit +
				"< against edit pattern=>"+ this.getEpattern() + "< failed numeric validation on " +
				"extracted data=>" + String.valueOf(dest, 0, index + 1).toString() + "<");
			}
			return (IMsgType.WR_EPTRN_ERROR);
		}

		String vpaStr = String.valueOf(dest).trim();
		int result = (validateInput(vpaStr,validPermittedValue(vpaStr)));
		// Only a positive result rejects the input.
		if (result > 0) return(result);
		return (EDITINGOK);
	}
}
