package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.common.CompareExit;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.StringAttr;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Base class for the edit pattern editors of a domain attribute.  The getInstance factory
 * picks the sub-class that fits the domain type and edit pattern.
 */
public abstract class Domain implements Serializable
{

public final static char 	BT_STRING		= 'S';
public final static char 	BT_DECIMAL	  	= 'N';
public final static char 	BT_LONG			= 'L';
public final static char 	BT_DOUBLE		= 'B';
public final static char 	BT_SHORT		= 'I';
public final static char 	BT_DATE			= 'D';
public final static char 	BT_TIME			= 'T';
public final static char 	BT_TIMESTAMP	= 'Q';
public final static char 	BT_VARCHAR		= 'Y';
public final static char 	BT_GRAPHIC		= 'H';
public final static char 	BT_MIXED		= 'A';
public final static char 	BT_VARGRAPHIC	= 'J';
/**
 * This is the character '0', not the value zero.
 */
public final static char 	BT_VARMIXED		= '0';
public final static char 	BT_FIXED		= 'W';
public final static char 	BT_GUIOBJ		= 'O';

/**
 * editForInput returns this when input passes; any other value is a reason code.
 */
protected final static int EDITINGOK = 0;

protected int				display_field_length;
protected char 				domain_type;
protected int 				fldlen;
protected short  			flddeci;
protected String		    epattern;
public	  PermittedValue[]  permit;
protected boolean 			input_reqd;
protected boolean 			xlateUpper;
protected String  			default_val;
protected boolean			isNumeric;

// create and use a programmers lock object
private Integer synchronizer = new Integer(1);


/**
 * Domain constructor
 *
 * @param display_field_length int
 * @param domain_type char
 * @param fldlen int
 * @param flddeci short
 * @param epattern String
 * @param permit PermittedValue[]
 * @param input_reqd boolean
 * @param xlateUpper boolean
 * @param default_val String
 */
protected Domain( int display_field_length,
				  char domain_type,
				  int fldlen,
		 	   	  short flddeci,
		 	   	  String epattern,
		 	   	  PermittedValue permit[],
		 	   	  boolean input_reqd,
		 	   	  boolean xlateUpper,
		 	   	  String default_val)
	{
		this.display_field_length = display_field_length;
		this.domain_type = domain_type;
	
		// mark the numeric domain types
		switch (this.domain_type)
		{
			// This is the same set of types that getInstance sends to the numeric branch. Date and
			// time types stay non-numeric.
			case BT_DECIMAL:
			case BT_LONG:
			case BT_DOUBLE:
			case BT_SHORT:
			case BT_FIXED:
				isNumeric = true;
				break;
			default:
				break;
		}
	
	  	this.fldlen = fldlen;
	  	this.flddeci = flddeci;
	  	this.epattern = epattern;
	  	this.permit = permit;
	  	this.input_reqd = input_reqd;
	  	this.xlateUpper = xlateUpper;
		this.default_val = default_val;
}


/**
 * This is a factory method to instantiate the proper Domain editor.  The instantiated
 * editor will NOT be the top level Domain editor but rather the sub-class typically
 * optimized for a particular Domain type.
 *
 * @return a sub-class of Domain editor that will be optimized for the type it edits
 *
 */
static
public Domain getInstance( int display_field_length,
		  char domain_type,
		  int fldlen,
 	   	  short flddeci,
 	   	  String epattern,
 	   	  PermittedValue permit[],
 	   	  boolean input_reqd,
 	   	  boolean xlateUpper,
 	   	  String default_val)
{
	// BT_GUIOBJ gives null, so callers must check the result before use.
	switch( domain_type )
	{
		case BT_GUIOBJ :
			return null;

		// numeric types with a text, time or date edit pattern get that editor
		case BT_DECIMAL :
		case BT_LONG 	:
		case BT_DOUBLE	:
		case BT_SHORT	:
		case BT_FIXED	:
			if(epattern != null && epattern.length() > 0)
			{
				// look for a text, time or date pattern
				if (TextEditor.textEpatDetected(epattern))
					return new TextEditor( display_field_length, domain_type,
								 fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);
				else if (TimeEditor.timeEpatDetected(epattern))
					return  new TimeEditor( display_field_length, domain_type,
								 fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);
				else if (DateEditor.dateEpatDetected(epattern))
					return  new DateEditor( display_field_length, domain_type,
								 fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);
			}
			// if we get here just do the number editor
			return  new NumericEditor( display_field_length, domain_type,
									fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);

		case BT_DATE :
			return  new DateEditor( display_field_length, domain_type,
									fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);

		case BT_TIME :
			return  new TimeEditor( display_field_length, domain_type,
										fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);
		case BT_TIMESTAMP :
			return  new TimeStampEditor( display_field_length, domain_type,
										fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);

		case BT_STRING		:
		// Unknown type codes fall through to the text editor together with BT_STRING.
		default				:
			return  new TextEditor( display_field_length, domain_type,
									fldlen, flddeci, epattern, permit, input_reqd, xlateUpper, default_val);
	}
}


/**
 * Returns the edit pattern to use in a coercive mode.  Sub-classes may override this;
 * this implementation simply returns the current epattern.
 */
String coercePattern(UserExit userExit)
{
	return epattern;
}




/**
 * This method returns domain_type
 *
 * @return domain_type char
 */
public
char getType()
{
    return domain_type;
}


 
/**
  * Get length of displayed field.
  */
public
int getFieldLength()
{
    return display_field_length;
}      


 
/**
  * Get length of entire DATA field.
  */
public
int getDataLength()
{
    return fldlen;
}      


 
/**
  * Get number of decimal places.
  * @return flddeci
  */
public
int getDecimalLength()
{
    return flddeci;
}


/**
 * This returns the epattern
 *
 * @return epattern String
 */
public
String getEpattern()
{
	return epattern;
}

 
 
/**
  * Return list of valid, permitted values for field.
  * @return the PermittedValues array
  */
public
PermittedValue[] getPermit()
{
    return permit;
}


/**
 * FieldLength setter; the length only grows.
 * @param newFieldLength int
 */
public
void setFieldLength(int newFieldLength)
{
	// A smaller or equal length is ignored, so the display length only grows.
	if (newFieldLength > display_field_length)
		display_field_length = newFieldLength;
}


/**
 * Sets the edit pattern.
 * @param newEpattern java.lang.String
 */
protected
void setEpattern(String newEpattern)
{
	// The lock is made with new Integer, so each instance holds its own object and never a shared
	// cached Integer.
	synchronized (synchronizer)
	{
		epattern = newEpattern;
	}
}


/**
  * This method edits data for output from GEN.
  *
  * @param ioDataAttr StringAttr
  * @param  exitstate UserExit
  * @return The edited data.
  */
abstract public
String editForOutput(StringAttr ioDataAttr, UserExit exitstate);


/**
  * This method validates an input value to a GEN entity.  If the value is invalid the method should
  *  return the proper invalid reason code, otherwise zero indicating input was OK.
  *
  * @param inputString String
  * @param ioDataAttr StringAttr
  * @param  userExit UserExit
  * @return validationReasonCode
  */
abstract public
int editForInput(String inputString, StringAttr ioDataAttr, UserExit userExit);


/**
 * Take a string and return all upper case if the domain specifies
 * translate to uppercase; otherwise, leave the string as is.
 * @param s java.lang.String
 * @return java.lang.String
 */
String upperCase(String s)
{
	// translate to upper if indicated by editor
	if (xlateUpper)
		return UserExit.toUpper(s);
	else
		return s;
}



protected final static int FLEXEDITOFF = 0;
protected final static int FLEXEDITON = 1;
protected static int FlexEditing = FLEXEDITON;

/**
 * Set or reset flex editing.
 * @param on int - FLEXEDITON/FLEXEDITOFF
 */
public static void setFlexEditing(int on)
{
	// FlexEditing is static, so this affects every editor. Any value other than FLEXEDITOFF
	// switches it on.
	if (on == FLEXEDITOFF)
		FlexEditing = FLEXEDITOFF;
	else
		FlexEditing = FLEXEDITON;
}

/**
 * Removes the trailing spaces of a string; a string of only spaces gives an empty string.
 * @param s java.lang.String
 * @return java.lang.String
 */
public
String trimTrailingSpaces(String s)
{
	char []temp = s.toCharArray();
	int length = temp.length;
	
	if (length > 0)
	{
		int lastIndex = temp.length - 1;
		// Only ' ' counts as trailing space; tabs are kept. For all spaces the loop ends at -1, so
		// length becomes 0. For example, "ab  " gives "ab". A null s throws NullPointerException
		// at toCharArray.
		for (; lastIndex >= 0; lastIndex--)
		{
			if (temp[lastIndex] != ' ')
				break;
		}
		length = lastIndex + 1;
	}
	if (length > 0)
		return String.copyValueOf(temp, 0, length);

	return "";
		
}


/**
 * 	Validate the input string against the domain specified PermittedValues list.
 *
 * @param vpa_in String
 * @return boolean
 */
boolean validPermittedValue(String vpa_in)
{
	if( Trace.isTracing(Trace.MASK_RUNTIME) )
	{
		Trace.record(Trace.MASK_RUNTIME, "Domain.validPermittedValue" ,  " entered. vpa_in=" + vpa_in);
		}

	boolean Valid = true;  // Only false when a PERMITTED VALUE list exists and none match.

	// It is valid to have a null permitted values object.
	if (permit != null)
	{
		// The PermittedValue list exists
		Valid = false;
		for(int i=0; i<permit.length ; i++)
		{
			// A non-empty hival marks a range entry. validNumericRange returns true for every
			// non-numeric domain type, so for such a type a range entry accepts any input.
			if (permit[i].hival != null && permit[i].hival.length() > 0)
			{
				// this is range checking, done only for numeric types
				Valid = validNumericRange(vpa_in, permit[i].loval, permit[i].hival);
				if (Valid)
					break;
			}
			else
			{
				// Consider the special case where the user typed in spaces to begin with and they match
				// a pvl entry for spaces.
				if (vpa_in.length() == 0 && permit[i].loval_IsSpaces())
				{
					// vpa_in is actually a valid list value made up of spaces
					Valid = true;
					break;
				}

				switch(domain_type)
				{
				case BT_GRAPHIC:
				case BT_MIXED:
				case BT_STRING:
				case BT_VARGRAPHIC:
				case BT_VARMIXED:
				case BT_VARCHAR:
					if( CompareExit.compareTo (vpa_in, permit[i].loval) == 0 )
					{
						Valid = true;
					}
					break;
				case BT_DECIMAL:
				case BT_DOUBLE:
					// The numeric constructors here are not wrapped in a try, so a non-numeric
					// vpa_in or loval throws NumberFormatException out of this method. Values
					// compare numerically, so "1.0" matches "1".
					if( CompareExit.compareTo (new Double(vpa_in), new Double(permit[i].loval)) == 0 )
					{
						Valid = true;
					}
					break;
				case BT_SHORT:
					// "007" matches a loval of "7", because both are parsed before comparing.
					if( CompareExit.compareTo (new Short(vpa_in), new Short(permit[i].loval)) == 0 )
					{
						Valid = true;
					}
					break;
				case BT_LONG:
					if( CompareExit.compareTo (new Integer(vpa_in), new Integer(permit[i].loval)) == 0 )
					{
						Valid = true;
					}
					break;
				case BT_FIXED:
					if( CompareExit.compareTo (new BigDecimal(vpa_in), new BigDecimal(permit[i].loval)) == 0 )
					{
						Valid = true;
					}
					break;
				// Date, time and timestamp types fall here, so a plain list entry never matches
				// them. Only a spaces entry or a range entry can.
				default:
					break;
				}
				if (Valid)
					break;
			}
		}		// for
	}			// if

	if( Trace.isTracing(Trace.MASK_RUNTIME) )
	{
		Trace.record(Trace.MASK_RUNTIME, "Domain.validPermittedValue" ,  " ended. valid=" + Valid + "  vpa_in=>" + vpa_in + "<" );
	}
	return Valid;
}


/**
 * This method determines whether the current field is valid according to the input_reqd value and
 * whether the field has data or not.
 *
 * @param dataString java.lang.String
 * @param filledOk boolean
 * @return int
 */
int validateInput( String dataString, boolean filledOk )
{
	if( Trace.isTracing(Trace.MASK_RUNTIME) )
		Trace.record(Trace.MASK_RUNTIME, "Domain.validateInput" ,  " entered. dataString=" + dataString );

	int returnValue = EDITINGOK;		// initially assume it's ok
	// Null and empty data are treated alike as no data.
	boolean hasData = (dataString != null && dataString.length() > 0);

	// Data that is present but not filledOk is an error whether or not input is required. Missing
	// data is an error only when input is required, and filledOk is then ignored.
	if( input_reqd )
	{
		if (hasData)			// input is required, and there is data
		{
			if( !filledOk )		// data not filled OK
				returnValue = IMsgType.WR_PVAL_ERROR;

		}
		else					// input is required, and there is no data
		{
			returnValue = IMsgType.WR_INPUT_REQD;
		}
	}
	else
	{
		if (hasData)			// input is not required, but there is data
		{
			if( !filledOk)      // data not filled OK
				returnValue = IMsgType.WR_PVAL_ERROR;

		}
	}
	if( Trace.isTracing(Trace.MASK_RUNTIME) )
		Trace.record(Trace.MASK_RUNTIME, "Domain.validateInput" ,  " ended. rc=" + returnValue );

	return returnValue;
}


/**
 * Do range checking on numeric values.  Non-numeric domain types are always in range.
 *
 * @return boolean
 * @param vpa_in String
 * @param lowval String
 * @param hival String
 */
boolean validNumericRange(String vpa_in, String lowval, String hival)
{
	boolean Valid = true;
	
	switch (domain_type)
	{
		case BT_DECIMAL:
		case BT_DOUBLE:
		case BT_LONG:
		case BT_SHORT:
			// Long and short values are range-checked as doubles. BT_FIXED keeps exact decimal
			// comparison through BigDecimal.
			Valid = validDoubleRange(vpa_in, lowval, hival);
			break;
		case BT_FIXED:
			Valid = validBigDecimalRange(vpa_in, lowval, hival);
			break;
		default:
			break;
	}
	return Valid;
}

/**
 * Do range checking on double numeric values.
 *
 * @return boolean
 * @param in String
 * @param low_val String
 * @param hi_val String
 */
boolean validDoubleRange(String in, String low_val, String hi_val)
{
	if( Trace.isTracing( Trace.MASK_RUNTIME) )
		Trace.record( Trace.MASK_RUNTIME, "Domain.validDoubleRange", " entered. in=>" + in + "<    low_val=>" + low_val + "<    hi_val=>" + hi_val + "<" );

	boolean Valid = false;

	try
	{
		// if data or lo val are invalid double formats the parse will pass a NumberFormat Exception
		// if hi val is invalid the parse will also pass the format exception
		double  ind = Double.valueOf( in ).doubleValue();
		double  lv = Double.valueOf( low_val ).doubleValue();
		double  hv = Double.valueOf( hi_val ).doubleValue();

		// Both bounds are inclusive. With low 1 and high 10, an input of 10 is valid and 10.5 is
		// not.
		if (CompareExit.compareTo( ind, lv ) >= 0 && CompareExit.compareTo( ind, hv ) <= 0)
			Valid = true;
	}
	catch (NumberFormatException e)
	{
		if( Trace.isTracing( Trace.MASK_RUNTIME) )
		{
			Trace.record( Trace.MASK_RUNTIME, "Domain.validDoubleRange",
							" failed. in=>" + in + "<    low_val=>" + low_val + "<    hi_val=>" + hi_val + "<" );
		}
	}
	if( Trace.isTracing( Trace.MASK_RUNTIME) )
		Trace.record( Trace.MASK_RUNTIME, "Domain.validDoubleRange", " ended. valid=" + Valid );

	return Valid;
}

/**
 * Do range checking on big decimal numeric values.
 *
 * @return boolean
 * @param in String
 * @param lowVal String
 * @param hiVal String
 */
boolean validBigDecimalRange(String in, String lowVal, String hiVal)
{
	if( Trace.isTracing( Trace.MASK_RUNTIME) )
		Trace.record( Trace.MASK_RUNTIME, "Domain.validBigDecimalRange", " entered. in=>" + in + "<    low_val=>" + lowVal + "<    hi_val=>" + hiVal + "<" );

	boolean Valid = false;
	BigDecimal	bdIn;
	try
	{
		// if data or lo val are invalid big decimal formats the parse will pass a NumberFormat Exception
		// if hi val is invalid the parse will also pass the format exception
		//  BigDecimal does not understand numbers to be prefixed with '+'.  We must prevent that otherwise
		//  it would generate an exception.
		bdIn = new BigDecimal(removeChar(in, '+'));

		BigDecimal	bdLow = new BigDecimal(removeChar(lowVal, '+'));
		BigDecimal	bdHi  = new BigDecimal(removeChar(hiVal, '+'));
		
		if (CompareExit.compareTo( bdIn, bdLow ) >= 0 && CompareExit.compareTo( bdIn, bdHi ) <= 0)
			Valid = true;
	}
	catch (NumberFormatException nfe)
	{
		if( Trace.isTracing( Trace.MASK_RUNTIME) )
		{
			Trace.record( Trace.MASK_RUNTIME, "Domain.validBigDecimalRange",
							" failed. in=>" + in + "<    low_val=>" + lowVal + "<    hi_val=>" + hiVal + "<" );
		}
	}
	if( Trace.isTracing( Trace.MASK_RUNTIME) )
		Trace.record( Trace.MASK_RUNTIME, "Domain.validBigDecimalRange", " ended. valid=" + Valid );

	return Valid;
}


/**
 * Removes all instances of the character that it finds in the source String.  If the same
 * character occurs multiple times in the source they ALL get removed (not just the first one).
 * A null source gives null.
 * @return java.lang.String
 * @param source java.lang.String
 * @param chardel char
 */
private String removeChar(String source, char chardel)
{
	if (source == null)
		return null;
	
	int pos = source.indexOf(chardel);
	while(pos != -1)
	{
		// Every occurrence is removed, and the search restarts from the front each time. For
		// example, "+1+2" gives "12".
		source = source.substring(0, pos) + source.substring(pos + 1);
		pos = source.indexOf(chardel);
	}
	return source;
}

}
