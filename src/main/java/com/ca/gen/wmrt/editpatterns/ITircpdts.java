/*
 * Defines three sets of one-character type codes as char constants: DTC_, DT_ and CFMT_. They are
 * compile-time constants, so code that uses them gets the values inlined and must be recompiled if
 * a value changes.
 */
package com.ca.gen.wmrt.editpatterns;

 
public interface			ITircpdts
{
	public static final char DTC_CHAR = 'C';
	public static final char DTC_VCHAR = 'V';
	public static final char DTC_STRING = 'S';
	public static final char DTC_DECIMAL = 'N';
	public static final char DTC_LONG = 'L';
	public static final char DTC_BINARY = 'B';
	public static final char DTC_DOUBLE = 'B';
	public static final char DTC_SHORT = 'I';
	public static final char DTC_FLOAT = 'F';
	public static final char DTC_DATE = 'D';
	public static final char DTC_TIME = 'T';
	public static final char DTC_CTIMES = 'Q';
	public static final char DTC_VSTRING = 'Y';
	public static final char DTC_CGRAPHIC = 'H';
	public static final char DTC_CMIXED = 'A';
	public static final char DTC_VCGRAPHIC = 'J';
	/**
	 * This is given as a numeric char value rather than a letter literal, and DT_VARMIXED and
	 * CFMT_VARMIXED carry the same value.
	 */
	public static final char DTC_VCMIXED = 0x0030;
	public static final char DTC_FIXED = 'W';
	public static final char DTC_GUIOBJ = 'O';

	/**
	 * Each DT_ constant holds the same character as its matching DTC_ constant, so a code tested
	 * against either set matches the same way; for example, DT_TIMESTAMP and DTC_CTIMES are both
	 * 'Q', and DT_VARCHAR and DTC_VCHAR are both 'V'.
	 */
	public static final char DT_STRING   	=     'S';
	public static final char DT_DECIMAL     =     'N';
	public static final char DT_LONG     	=     'L';
	public static final char DT_DOUBLE    =     'B';
	public static final char DT_SHORT   	=     'I';
	public static final char DT_DATE     	=     'D';
	public static final char DT_TIME     	=     'T';
	public static final char DT_TIMESTAMP	= 'Q';
	public static final char DT_VARCHAR     = 'V';
	public static final char DT_GRAPHIC     = 'H';
	public static final char DT_MIXED     	= 'A';
	public static final char DT_VARGRAPHIC  = 'J';
	public static final char DT_VARMIXED    = 0x0030;
	public static final char DT_FIXED    	= 'W';
	public static final char DT_GUIOBJ    	= 'O';

	public static final char CFMT_CHAR       = 'C';
	public static final char CFMT_STRING     = 'S';
	/**
	 * CFMT_INT through CFMT_TIME all share 'B', and CFMT_STRING and CFMT_VARCHAR share 'S', so a
	 * switch on a format code can hold only one case label for each shared value.
	 */
	public static final char CFMT_INT        = 'B';
	public static final char CFMT_SHORT      = 'B';
	public static final char CFMT_LONG       = 'B';
	public static final char CFMT_DOUBLE     = 'B';
	public static final char CFMT_DATE       = 'B';
	public static final char CFMT_TIME       = 'B';
	public static final char CFMT_DECIMAL    = 'F';
	public static final char CFMT_VARCHAR    = 'S';
	public static final char CFMT_TIMESTAMP	= 'Q';

	public static final char CFMT_GRAPHIC    	= 'H';
	public static final char CFMT_MIXED     	= 'A';
	public static final char CFMT_VARGRAPHIC  = 'J';
	public static final char CFMT_VARMIXED  	= 0x0030;
	public static final char CFMT_FIXED      	= 'W';  // This is really fixed point
	public static final char CFMT_GUIOBJ     	= 'O';

}
