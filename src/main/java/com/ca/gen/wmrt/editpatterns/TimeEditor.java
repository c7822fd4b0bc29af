/*
 * Formats a six-digit HHMMSS time value through an H/M/S edit pattern for display and turns typed
 * text back into six digits. When no pattern is set, both directions first build a default of
 * hours, minutes and seconds joined by the user exit's time separator, then keep the pattern as
 * epd. Parsing and formatting run through inherited helpers such as setHour and getHour. These
 * share the out, data, in, iEpd and iInp fields set up here, so each editing call prepares those
 * fields before the loop that uses them.
 */
package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

class TimeEditor extends DateTimeEditor {
	public TimeEditor(int dFieldLength, char dDomainType, int dataLength, short scAdom_deciml_place_cn,
		String scAdom_edit_pat, PermittedValue[] adompvPermittedValues, boolean inputRequired, boolean translateUpper,
		String scAdom_deflt_val) {
		super(dFieldLength, dDomainType, dataLength, scAdom_deciml_place_cn, scAdom_edit_pat, 
				adompvPermittedValues, inputRequired, translateUpper, scAdom_deflt_val);
	}

	/**
	 * Any of HH, MI or SS, in upper or lower case, marks a time pattern.
	 */
	protected static boolean timeEpatDetected(String scAdom_edit_pat) {
		// MM is a month: it marks a date, not a time
		if (scAdom_edit_pat.indexOf("HH") > -1 || scAdom_edit_pat.indexOf("hh") > -1 ||
			scAdom_edit_pat.indexOf("MI") > -1 || scAdom_edit_pat.indexOf("mi") > -1 ||
			scAdom_edit_pat.indexOf("SS") > -1 || scAdom_edit_pat.indexOf("ss") > -1) {
			return(true);
		} else {
			return(false);
		}
	}

	private void createDefaultEpattern(UserExit implExit) {
		StringBuffer scAdom_edit_pat = new StringBuffer();
		scAdom_edit_pat.append("HH");
		scAdom_edit_pat.append(implExit.getTimeSeparator());
		scAdom_edit_pat.append("MM");
		scAdom_edit_pat.append(implExit.getTimeSeparator());
		scAdom_edit_pat.append("SS");
		// The field length is set to the length of the default pattern, e.g. 8 for HH:MM:SS with a
		// one-character separator, so the formatted time is not cut short.
		setFieldLength(scAdom_edit_pat.length());
		setEpattern(scAdom_edit_pat.toString());
	}
	
	public String editForOutput(StringAttr ioDataAttr, UserExit implExit) {
		if (epd == null || epd.length == 0) { 
			if (this.getEpattern() == null || this.getEpattern().length() == 0) {
				createDefaultEpattern(implExit);
			}
						
			epd = (this.getEpattern()).toCharArray();
		}

		// The output buffer takes the shorter of the field and the pattern, so a field shorter
		// than the pattern truncates the formatted time.
		if (this.getFieldLength() < epd.length) {
			out = new char[this.getFieldLength()];
		} else { 
			out = new char[epd.length];
		}
		
		data = getVpaValue(ioDataAttr);
		// An all-zero value, 000000, is shown as blank rather than as a time.
		if (data == null || String.copyValueOf(data).equals("000000")) {
			// blank data passed
			for (int jc = 0; jc < out.length; jc++) {
				out[jc] = ' ';
			}

			return(trimTrailingSpaces(String.copyValueOf(out)));
		}

		// ic advances by the value that setHour, setMinute and setSecond return, so each must move
		// past the positions it fills for the loop to end.
		for (int ic = 0; ic < out.length; ) {
            if (ic < epd.length) {
		        switch (epd[ic]) {
		        	case 'H': 
		        		ic = setHour(ic);
		        		continue;
		        	case 'M':
		        		ic = setMinute(ic);
		        		continue;
		        	case 'S':
		        		ic = setSecond(ic);
		        		continue;
		        	default:
		        		//  copy the separator from the pattern
		        		out[ic] = epd[ic];
		        		ic++;
		        		continue;
		        }
            }
        }
		
		data = null;
		return(trimTrailingSpaces(String.copyValueOf(out)));	
	}
	
	public int editForInput(String val_to_edit, StringAttr ioDataAttr, UserExit implExit) {
		dVpa = getVpaValue(ioDataAttr);
		
		if (epd == null || epd.length == 0) { 
			if (this.getEpattern() == null || this.getEpattern().length() == 0) {
				createDefaultEpattern(implExit);
			}
						
			epd = (this.getEpattern()).toCharArray();
		}

		// data starts as six '0' characters, so blank input stores 000000.
		data = new char[6];
		for (int jc = 0; jc < data.length; jc++) {
			data[jc] = '0';
		}

		in = trimLeadingSpaces(val_to_edit);

		if (in == null) {
			// blank data passed
            ioDataAttr.setString(String.copyValueOf(data));
			return (EDITINGOK);
		}

		iEpd = 0;
		iInp = 0;
		
		// The helpers advance iEpd and iInp. The loop stops once iEpd reaches the last pattern
		// position, and a non-zero return from getDefault rejects the input.
		while (iEpd + 1 < epd.length) {
            switch (epd[iEpd]) {
            	case 'H': 
            		getHour();
		        	break;
		        case 'M':
		        	getMinute();
		   		    break;
		        case 'S':
		        	getSecond();
		        	break;
		        default:
		        	if (getDefault() != 0) {
		        		return (IMsgType.WR_EPTRN_ERROR);
		        	}
		        	break;
            }
        }

		//  Anything left over in the input must be blank
		while (iInp < in.length) {
			if (in[iInp] != ' ') {
				return (IMsgType.WR_EPTRN_ERROR);
			}

			++iInp;
        }

		// Each of the six positions must be a digit before the time is checked in HHMMSS form by
		// TIRDAT2.validateTime.
		for (int jc = 0; jc < data.length; jc++) {
			if (!Character.isDigit(data[jc])) {
				return (IMsgType.WR_EPTRN_ERROR);
			}
        }

		String candidate = new String(data);
		IntAttr timeAttr = IntAttr.getInstance(candidate);
		boolean validTime = TIRDAT2.validateTime(timeAttr, TIRDAT2.TF_HHMMSS, null);
		timeAttr.freeInstance();
		
		if (!validTime) {
			return (IMsgType.WR_EPTRN_ERROR);
		}

		try {
            ioDataAttr.setString(candidate);
		} catch (RuntimeException reE) {
			// This catches strings which failed to convert into numeric strings.
			if (Trace.isTracing(Trace.MASK_RUNTIME)) {
				Trace.record(Trace.MASK_RUNTIME, "TimeEdit.editForInput", "Editing of input=>" + val_to_edit +
				"< against edit pattern=>"+ this.getEpattern() + "< failed numeric validation on " +
				"extracted data=>" + String.copyValueOf(data) + "<");
			}
			return (IMsgType.WR_EPTRN_ERROR);
		}

		return (EDITINGOK);	
	}
	
	/**
	 * Normalises the stored value to exactly six characters: longer values keep their first six,
	 * and shorter ones are left-padded with zeros, e.g. 930 becomes 000930.
	 */
	private char[] getVpaValue(StringAttr ioDataAttr) {
		char[] vpaChars = null;
		String vpaString = ioDataAttr.toString();
        if ((vpaString.length()) == 6) {
            vpaChars = vpaString.toCharArray();
        } else if ((vpaString.length()) > 6) {
            vpaChars = (vpaString.substring(0, 6)).toCharArray();
        } else {
		    //  pad short values with leading zeros
		    String prefix = new String("000000");
		    vpaChars = (prefix.substring(vpaString.length()) + vpaString).toCharArray();
        }
		return(vpaChars);
	}

}
