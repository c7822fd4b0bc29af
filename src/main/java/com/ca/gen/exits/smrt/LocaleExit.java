package com.ca.gen.exits.smrt;

public final class LocaleExit {
	
	public static final char DATEORDER_MDY = '0';
	public static final char DATEORDER_DMY = '1';
	public static final char DATEORDER_YMD = '2';
	
	public static final char DEF_CURR = '$';		// default currency symbol
	public static final char DEF_THOU = ',';		// default thousands separator
	public static final char DEF_DECI = '.';		// default decimal separator
	public static final char DEF_DATE = '-';		// default date separator
	public static final char DEF_TIME = ':';		// default time separator
	public static final char DEF_ORDER = '0';		// default date order

    /**
     * Returns the local currency symbol. The default always returns
     * the default currency symbol.
     */
	public static char getLocalCurrencySymbol(char gen) {
		char returnVal;
		returnVal = DEF_CURR;

		//
		// User Code block 1 start
		//
		// User Code block 1 end

		return returnVal;
	}

    /**
     * Returns the local thousands separator symbol. The default returns
     * the value passed in.
     */
	public static char getLocalThousandsSep(char gen) {
		char returnVal;
		returnVal = gen;

		//
		// User Code block 1 start
		//
		// User Code block 1 end

		return returnVal;
	}

    /**
     * Returns the local decimal separator symbol. The default returns
     * the value passed in.
     */
	public static char getLocalDecimalSep(char gen) {
		char returnVal;
		returnVal = gen;

		//
		// User Code block 1 start
		//
		// User Code block 1 end

		return returnVal;
	}

    /**
     * Returns the local date separator symbol. The default returns
     * the value passed in.
     */
	public static char getLocalDateSep(char gen) {
		char returnVal;
		returnVal = gen;

		//
		// User Code block 1 start
		//
		// User Code block 1 end

		return returnVal;
	}

    /**
     * Returns the local time separator symbol. The default returns
     * the value passed in.
     */
	public static char getLocalTimeSep(char gen) {
		char returnVal;
		returnVal = gen;

		//
		// User Code block 1 start
		//
		// User Code block 1 end

		return returnVal;
	}

    /**
     * Returns the local date order symbol. The default returns
     * the value passed in.
     */
	public static char getLocalDateOrder(char gen){
		char returnVal;
		returnVal = gen;

		//
		// User Code block 1 start
		//
		// User Code block 1 end

		return returnVal;
	}

}
