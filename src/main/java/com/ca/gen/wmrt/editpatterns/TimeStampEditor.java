package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

class TimeStampEditor extends DateTimeEditor
{
	// default edit pattern: we either make sure, an edit pattern is set, or we
	// set up a default edit pattern to fill out the field
	private final void createDefaultEpattern()
	{
		// This pattern is 20 characters and matches the layout of the stored value.
		setEpattern("YYYYMMDDHHMISSNNNNNN");	// 'MI' = minutes, 'NNNNNN' = nano seconds
	}
	
	/**
	 * The time part (HHMISS) starts at index 8 of the 20-character value, after YYYYMMDD.
	 */
	protected int timeOffset()
	{
		return 8;
	}
	
	/***
	 * Set up DateTimeEdit with needed parameters.
	 *
	 * @param	fieldLength	displayed field length
	 * @param	domainType	domain type
	 * @param	len	field length
	 * @param	scale	decimal positions
	 * @param	editPattern	edit pattern
	 * @param	pVals	permitted value code table
	 * @param	inputRequired	input required indicator
	 * @param	translateUpper	translate to upper case indicator
	 * @param	defaultValue	default value.
	 */
	public TimeStampEditor(int fieldLength, 
	                                  char   domainType,
	                                  int len,
	                                  short  scale, 
	                                  String editPattern, 
	                                  PermittedValue[] pVals, 
	                                  boolean inputRequired, 
	                                  boolean translateUpper,
	                                  String defaultValue)
	{
		super(fieldLength, domainType, len, scale, editPattern, pVals, inputRequired, translateUpper, defaultValue);	

	}
	// -------------------------- methods for output -----------------------------

   /***
	* Output formatter for TimestampEdit.
	*
	* @param	vpa	string attribute to be formatted
	* @param	userExit	user exit
	* @return	string containing formatted value
	*/
	public String editForOutput(StringAttr vpa, UserExit userExit)
	 {
		// setup an edit pattern, if necessary
		if (epd == null || epd.length == 0) 
		{
			if ((getEpattern() == null) || (getEpattern().length() == 0))
				createDefaultEpattern();	// setup and default edit pattern
	
			epd = getEpattern().toCharArray();
		}
		
		// allojcate output
		if (getFieldLength() < epd.length)
			out = new char[getFieldLength()];
		else
			out = new char[epd.length];
		
		// get only enough data to handle the edit pattern
		data = getVpaValue(vpa);
		
		// A missing value or 20 zeros is shown as a blank field.
		if (data == null || (String.valueOf(data).equals("00000000000000000000")))	// just filler
		{
			// make the output into all whitespaces
			for (int pos = 0; pos < out.length; ++pos)
				out[pos] = ' ';
			
			return trimTrailingSpaces(String.copyValueOf(out));
		}
		else
		{
			// pos only advances through the setters' return values or the default copy, so each
			// branch must move it forward.
			for (int pos = 0; pos < out.length;)
			{
				// only if there is a pattern can we have something sensible to output
				if (pos < epd.length)
				{
					switch (epd[pos])
					{
						case 'Y':	// Year
							pos = setYear(pos);
							break; 
						case 'C':	// Century 
							pos = setCentury(pos);
							break;
						case 'J':	// Julian base
							pos = setJulian(pos);
							break;
						case 'M':	// Month or minutes
							// 'M' followed by 'I' means minutes; any other 'M' means month.
							if (pos + 1 < epd.length && epd[pos + 1] == 'I')
								pos = setMinute(pos);
							else
								pos = setMonth(pos);
							break;
						case 'D':	// Day
							pos = setDay(pos);
							break;
						case 'H':	// Hours
							pos = setHour(pos);
							break;
						case 'N':	// Nanoseconds
							pos = setNanoSec(pos);
							break;
						case 'S':	// Seconds
							pos = setSecond(pos);
							break;
						
						// all non-pattern characters are simply copied over
						default:
							out[pos] = epd[pos++];
					
					}
				}	 
			}
				
			data = null;	// free array

			
			return trimTrailingSpaces(String.copyValueOf(out));	// get rid of trailing spaces
		}

		
	}

   
	// -------------------------- methods for  input -----------------------------
   
	/***
	* Edit the input string according to the parameters
	* of this edit pattern and store the results in vpa.
	*
	* @param	input	string with entered values
	* @param	vpa		string attribute to be edited
	* @param	userExit	user exit
	* @return	int 	rc	return code, 0 => o.k.
	*/
	public int editForInput(String input, StringAttr vpa, UserExit userExit) 
	{
		dVpa = getVpaValue(vpa);		// initial setting of dVpa
		
		// setup an edit pattern, if necessary
		if (epd == null || epd.length == 0) 
		{
			if ((getEpattern() == null) || (getEpattern().length() == 0))
				createDefaultEpattern();		// setup and default edit pattern
	
			epd = getEpattern().toCharArray();
		}
	
		// setup array for editing
		data = new char[20];
	
		// fill invisible edit area with zeros
		for (int pos = 0; pos < data.length; ++pos)
			data[pos] = '0';
	
		in = trimLeadingSpaces(input);	// get rid of initial whitespaces
		// A null result means the input held only spaces, so the field is stored as 20 zeros.
		if (in == null)					// whole field empty, quick exit
		{
			vpa.setString(String.copyValueOf(data));	// set field to zeros
			return EDITINGOK;
		}
	  
		// These flags are read after the loop to choose between time-only and full timestamp
		// validation, so they must start false on every call.
		yearInEdit = monthInEdit = dayInEdit = centuryInput = false;
	
		for (iEpd = 0, iInp = 0; iEpd < epd.length;)
		{	
			if (iInp < in.length)
			{
				switch (epd[iEpd])
				{
					case 'Y':	// Year
						getYear();
						break;
					case 'C':	// Century
						getCentury();
						break;
					case 'J':	// Julian
						getJulian();
						break;
					case 'M':	// Month = MM or Minutes = MI
						if (iEpd + 1 < epd.length && epd[iEpd + 1] == 'I')
						{		// Minutes
							getMinute();
						}
						else
						{		// Month
							getMonth();
						}
						break;
					case 'D':	// Day
						getDay();
						break;
					case 'H':	// Hours
						getHour();
						break;
					case 'N':	// Nanoseconds
						getNanoSec();
						break;
					case 'S':	// Seconds
						getSecond();
						break;
					// all non-pattern characters must match
					default:
						if (getDefault() != 0)
							return IMsgType.WR_EPTRN_ERROR;
				}
			}
			else		// end of input reached
			{
				// Once the input is used up, date parts are mandatory while time parts may stay
				// zero.
				switch (epd[iEpd])
				{
					case 'Y':	// Year
					case 'C':	// Century
					case 'J':	// Julian
					case 'D':	// Day
						return IMsgType.WR_EPTRN_ERROR;		// date parts can't be left out
					case 'M':	// Month = MM or Minutes = MI
						if (epd[iEpd + 1] != 'I')
							return IMsgType.WR_EPTRN_ERROR;// can't have zeros for Month, but zeros for Minutes is ok
						break;
					default:	// zeros for anything else ok
						break;
				}
				++iEpd;
			}
		}
		
		// make sure further inputs are white spaces
		for ( ; iInp < in.length; ++iInp)
		{
			if (in[iInp] != ' ')
				return IMsgType.WR_EPTRN_ERROR;
		}
	  
		boolean zerosOnly = true;	// setup to decide which portion of the code is invoked
		//check to see if nums are valid
		for (int pos = 0; pos < data.length; ++pos)
		{
			// Any non-digit left in the edit area rejects the input.
			if (!Character.isDigit(data[pos]))
				return IMsgType.WR_EPTRN_ERROR;
			else if (data[pos] != '0')
				zerosOnly = false;          //only for Timestamp do we need this
		}
	
		if (julianTemp != null)
		{
			IntAttr julianIntAttr = IntAttr.getInstance();
			
			// Zeros in the first two digits mean no century was entered. If the next two are zeros
			// as well, the two-digit year comes from the system year, so a system year of 1987
			// gives 87.
			if (data[0] == '0' && data[1] == '0')   // no year given
			{
				// call real time function for gets subsystem date
				short year = TIRDAT2.getSystemYear();
				if (data[2] == '0' && data[3] == '0')
					julianIntAttr.set(UserExit.getDefaultYear((year - year / 100 * 100), year)); //enter two digits
				else
					julianIntAttr.set(UserExit.getDefaultYear(Integer.parseInt(String.copyValueOf(data, 2, 2)), year)); //two digits given
			}
			else
				julianIntAttr.setString(String.copyValueOf(data, 0, 4));      //Year given
	
			// A non-zero status from the Julian completion is passed back unchanged as the return
			// code.
			int stat = completeJulianInput(julianIntAttr);
			julianIntAttr.freeInstance();	// Free the Instance
			if (stat != 0)
				return stat;
		}
	  
	   // ensure leap year input is valid
		String dataString = new String(data);

		// An all-zero value skips validation and is stored as zeros, the same value an empty field
		// gets.
		if (zerosOnly == false)            
		{
			boolean success;
			// once first field is entered by use, we know the user is intent on making edits, so we check
			// for date and time separately or as a whole
			if (yearInEdit == false && monthInEdit == false && dayInEdit == false)
			{
				// Indexes 8 to 13 hold HHMISS, so only the time part is checked when no date field
				// was edited.
				IntAttr timeIntAttr = IntAttr.getInstance(dataString.substring(8,14));
				success = TIRDAT2.validateTime(timeIntAttr, TIRDAT2.TF_HHMMSS, null);
				timeIntAttr.freeInstance();
			}
			else
			{
				StringAttr timestampStringAttr = StringAttr.getInstance(dataString);
				success = TIRDAT2.validateTimestamp(timestampStringAttr, null);
				timestampStringAttr.freeInstance(); 
			}
					
			if (success == false)
				return IMsgType.WR_EPTRN_ERROR;
		}

		// A RuntimeException from storing the value is traced and reported as a pattern error
		// instead of being thrown.
		try
		{
			vpa.setString(dataString);
		}
		catch (RuntimeException exception)
		{
			if (Trace.isTracing(Trace.MASK_RUNTIME))
			{
				Trace.record(Trace.MASK_RUNTIME, "TimestampEdit.editForInput", 
								"Editing of input=>" + input + "< against edit pattern=>" + 
										getEpattern() + "< failed validation on extracted data=>" + dataString + "<");
			}
			return IMsgType.WR_EPTRN_ERROR;
		}
		
		return EDITINGOK;
	}

	// ----------------------------- helper methods----------------------------
	private char[] getVpaValue(StringAttr vpa)
	{
		String value = vpa.getString();
		int vpaLength = value.length();

		// remove unwanted parts of the current string
		if (vpaLength == 20)
		{
			return value.toCharArray();
		}
		else if (vpaLength > 20)
		{
			return value.substring(0, 20).toCharArray();
		}
		else
		{
			// Normalises the stored value to exactly 20 characters, the size of the
			// YYYYMMDDHHMISSNNNNNN layout: longer values are cut and shorter ones are padded with
			// zeros, so "12345" gets 15 zeros appended.
			return (value + new String("00000000000000000000").substring(vpaLength)).toCharArray();
		}
	}
}
