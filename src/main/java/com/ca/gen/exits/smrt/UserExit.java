package com.ca.gen.exits.smrt;

import com.ca.gen.exits.common.UpperCaseExit;

import java.io.Serializable;

public class UserExit implements Serializable {

	// Default values
	private char currencySign= LocaleExit.DEF_CURR;
	private char thousandsSeparator= LocaleExit.DEF_THOU;
	private char decimalSeparator= LocaleExit.DEF_DECI;
	private char dateSeparator= LocaleExit.DEF_DATE;
	private char timeSeparator= LocaleExit.DEF_TIME;
	private char dateOrder= LocaleExit.DEF_ORDER;

	private String dialectName=null;
	private String messageFile=null;

	/**
	 * Returns dynamic local currency sign.
	 */
	public char getCurrencySign(){return currencySign;}
	/**
	 * Returns dynamic local thousands separator.
	 */
	public char getThousandsSeparator(){return thousandsSeparator;}
	/**
	 * Returns dynamic local decimal separator.
	 */
	public char getDecimalSeparator(){return decimalSeparator;}
	/**
	 * Returns the dynamic local date separator.
	 */
	public char getDateSeparator(){return dateSeparator;}
	/**
	 * Returns the dynamic local time separator.
	 */
	public char getTimeSeparator(){return timeSeparator;}
	/**
	 * Returns the dynamic date order.
	 */
	public char getDateOrder(){return dateOrder;}
	/**
	 * Returns the dynamic message file name.
	 */
	public String getMessageFile(){return messageFile;}

	/**
	 * Returns default number of retries.
	 * @return Integer representing number of retries
	 */
	public int getDefaultRetries(){
		return RetryLimitExit.getDefaultRetryLimit();
	}

	/**
	 * Returns maximum number of retries.
	 * @return Integer representing number of retries
	 */
	public int getMaxRetries(){
		return RetryLimitExit.getUltimateRetryLimit();
	}

	/**
	 * Returns the ID of the system on this computer. Must be exactly 8 bytes.
	 * Default implementation pads and trims to 8 bytes.
	 * @return String containing this system's name right padded with spaces (8 bytes)
	 */
	public static String getSystemId(){
		return padAndTrim(SessionIdExit.getSystemId(),8,' ');
	}

	/**
	 * Returns the ID of the signed on user. Must be exactly 8 bytes.
	 * Default implementation pads and trims to 8 bytes.
	 * @return String containing signed on user's ID right padded with spaces (8 bytes)
	 */
	public static String getUserId(){
		return padAndTrim(SessionIdExit.getUserId(),8,' ');
	}

	/**
	 * Returns the terminal ID of this machine. Must be exactly 8 bytes.
	 * Default implementation pads and trims to 8 bytes.
	 * @return String containing this machine's ID right padded with spaces (8 bytes)
	 */
	public static String getTerminalId(){
		return padAndTrim(SessionIdExit.getTerminalId(),8,' ');
	}

	/**
	 * Returns the dialect name.
	 * @return String of 8 bytes which identifies the dialect and language
	 *         to use.
	 */
	public String getDialectName(){return dialectName;}


    /**
    * Translate lower case string to upper case
    * @param data to be mapped
    * @return data mapped to upper case
    */
	public static String toUpper(String data) {
    	return UpperCaseExit.upperCase(data);
    }

	/**
	 * Determines what the default century should be for dates specified
	 * in a two digit year format.
	 *
	 * @param year The year number, either 2-digit year, or 4-digit year.
	 * @param referenceYear The reference year used for century information.
	 */
    public static int getDefaultYear(final int year, final int referenceYear){
    	return DefaultYearExit.getDefaultYear(year, referenceYear);
    }

	public void startUp(char CURC, char CURD, String msg, String name){

        thousandsSeparator = CURC;
        decimalSeparator = CURD;
        messageFile = msg;
        dialectName = padAndTrim(name,8,' ');

		//
        // User Code block 10 start
        //
        
		// Check for Java Locale settings via exits
		currencySign = LocaleExit.getLocalCurrencySymbol(currencySign);
		thousandsSeparator = LocaleExit.getLocalThousandsSep(thousandsSeparator);
		decimalSeparator = LocaleExit.getLocalDecimalSep(decimalSeparator);
		dateSeparator = LocaleExit.getLocalDateSep(dateSeparator);
		timeSeparator = LocaleExit.getLocalTimeSep(timeSeparator);
		dateOrder = LocaleExit.getLocalDateOrder(dateOrder);

        //
        // User Code block 10 end
        //
	}

    /**
     * Pad s with val until it is len characters long.
     * If it is already longer, truncate it -- truncate it from the right.
     */
    private static String padAndTrim(String s, int len, char val) {

        if (null==s) {
            s = new String("");
        }

		for(int i=s.length(); i<len; i++) {
			s = s+val;
		}
		return s.substring(0,len);
	}
}
