/*
 * Holds a timestamp as a normalized 20-digit string (four-digit year, then month, day, hour,
 * minute and second, then six fraction digits) and converts it to and from String, Date, Calendar
 * and java.sql.Timestamp. Incoming values pass through one of the valueOf overloads, which either
 * produce that 20-character form or throw. The default value marks an unset timestamp and makes
 * the Date, Calendar and SQL conversions return null. Instances come from the static getInstance
 * factories, which reuse objects from a small shared free list that freeInstance refills, so a
 * caller must not keep using an instance after freeing it.
 */
package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimestampAttr extends BaseAttr implements Cloneable, Serializable
{

    /**
     * Shared free list of released instances, capped at 20; countFree counts the filled slots at
     * the front, and every slot at or beyond countFree is null.
     */
    private static final TimestampAttr[] freeArray = new TimestampAttr[20];
    private static int countFree = 0;


    /**
     * Normalized 20-character digit string, set only through reset or a valueOf overload.
     */
    private String value;

    private static final String DEFAULT_VALUE = "00000000000000000000";



    /**
     * The pattern yields 17 digits down to milliseconds. SimpleDateFormat is not thread-safe, so
     * every use below synchronizes on this one shared instance.
     */
    private static final SimpleDateFormat formatter =
                                new SimpleDateFormat("yyyyMMddHHmmssSSS");


   public static final String getDefaultValue() {

	    return DEFAULT_VALUE;
   }

    public TimestampAttr() {
        reset();
    }

   /**
    * Returns a pooled instance carrying the same value instead of a field-by-field copy from
    * Object.clone.
    */
   public Object clone()
    {

	return TimestampAttr.getInstance(value);

    }




    public int compareTo(TimestampAttr target)
    {

	if (target == null) return 1;

	// Compares the normalized strings, so both sides have the same 20-character layout before
	// delegating.
	return CompareExit.compareTo(this.get(), target.get());

    }


    /**
     * Parses the literal into a temporary pooled instance, compares, then returns that instance to
     * the pool.
     */
    public int compareTo(String target) throws ClassCastException
    {

	if (target == null) return 1;

	TimestampAttr timestampAttr;
	int result;
	timestampAttr = getInstance();
	try {
		timestampAttr.setString(target.toString());
		result = compareTo(timestampAttr);
		timestampAttr.freeInstance();
		return result;
	}
	catch (RuntimeException e) {
	        // A malformed literal makes valueOf throw a RuntimeException, which is reported here
	        // as a failed cast to match compareTo(Object).
	        throw new ClassCastException("Attempting to cast object to " +
	                        "TimestampAttr for compareTo failed");
	}

    }

    public int compareTo(Object target) throws ClassCastException
    {

	if (target == null) return 1;

	// Only an exact class match or a String is accepted; any other type throws ClassCastException.
	if (this.getClass() == target.getClass())
	    return compareTo((TimestampAttr) target);

	// handle special case for comparisons between global attrs and string literal
	if (target instanceof String)
	    return compareTo((String) target);

        throw new ClassCastException("Attempting to cast object to " +
                                        "TimestampAttr for compareTo failed");
    }


    public boolean equals(TimestampAttr target)
    {

	if (target == null) return false;

	if (this.compareTo(target) == 0) return true;

	return false;

    }

    /**
     * Unlike compareTo(String), a literal that fails to parse yields false rather than an
     * exception.
     */
    public boolean equals(String target)
    {

	if (target == null) return false;

	boolean result;
	TimestampAttr timestampAttr;
	timestampAttr = getInstance();
	try {
	        timestampAttr.setString(target.toString());
	        result = this.equals(timestampAttr);
	        timestampAttr.freeInstance();
	        return result;
	}
	catch (RuntimeException e) {
	        return false;
	}

    }


    public boolean equals(Object target)
    {

	if (target == null) return false;

	if (target instanceof String)
	    return equals((String) target);

	if (target instanceof TimestampAttr)
	    return equals((TimestampAttr) target);

	return false;

    }



    public String get()
    {

	return value;

    }


    public String getString()
    {

	return value;

    }

    /**
     * Returns a new pooled copy, so the caller may change it without affecting this instance.
     */
    public TimestampAttr getTimestampAttr() {

	return TimestampAttr.getInstance(value);

    }


    /**
     * Every slot is filled with a pooled instance holding the default value, so no element is
     * null.
     */
    public static TimestampAttr[] getArrayInstance(int size) {

        TimestampAttr[] tmp = new TimestampAttr[size];
	for(int i = 0; i < size; i++)
	    tmp[i] = TimestampAttr.getInstance();
        return tmp;

    }

    public static TimestampAttr[][] getArrayInstance(int size1,
				     int size2) {

        TimestampAttr[][] tmp = new TimestampAttr[size1][size2];
        for(int i = 0; i < size1; i++)
            for(int j = 0; j < size2; j++)
		tmp[i][j] = TimestampAttr.getInstance();
	return tmp;

    }

    public static TimestampAttr[][][] getArrayInstance(int size1,
                                 int size2, int size3) {

        TimestampAttr[][][] tmp = new TimestampAttr[size1][size2][size3];
        for(int i = 0; i < size1; i++)
            for(int j = 0; j < size2; j++)
		for(int k = 0; k < size3; k++)
		    tmp[i][j][k] = TimestampAttr.getInstance();
	return tmp;

    }

    /**
     * Copies each element into a new pooled instance; a null element reaches setTimestampAttr and
     * throws a RuntimeException.
     */
    public static TimestampAttr[] getInstance(TimestampAttr[] source) {

	if (source == null)
	    return null;

        TimestampAttr[] tmp = new TimestampAttr[source.length];
	for(int i = source.length - 1; i >= 0; i--)
	    tmp[i] = TimestampAttr.getInstance(source[i]);
        return tmp;

    }

    public static TimestampAttr[][] getInstance(TimestampAttr[][] source) {

	// Returns null for an empty array or a null first row, because the row width is read from
	// source[0].
	if (source == null || source.length == 0 || source[0] == null)
	    return null;

        TimestampAttr[][] tmp = new TimestampAttr[source.length][source[0].length];
        for(int i = source.length - 1; i >= 0; i--)
            for(int j = source[i].length - 1; j >= 0; j--)
                tmp[i][j] = TimestampAttr.getInstance(source[i][j]);
        return tmp;

    }

    public static TimestampAttr[][][] getInstance(TimestampAttr[][][] source) {

	if (source == null || source.length == 0 || source[0] == null ||
	    source[0].length == 0 || source[0][0] == null)
	    return null;

        // The result is rectangular, with its sizes taken from the first row and the first cell of
        // the first row.
        TimestampAttr[][][] tmp = new TimestampAttr[source.length][source[0].length]
				                          [source[0][0].length];
        for(int i = source.length - 1; i >= 0; i--)
            for(int j = source[i].length - 1; j >= 0; j--)
		for(int k = source[i][j].length - 1; k >= 0; k--)
		    tmp[i][j][k] = TimestampAttr.getInstance(source[i][j][k]);
        return tmp;

    }





    public Calendar getCalendar() {

	return toCalendar(value);

    }

    public Date getDate() {

	return toDate(value);

    }

    public Timestamp getSQLTimestamp() {

	return toSQLTimestamp(value);

    }



    public static TimestampAttr getInstance()
    {

	// Checks countFree without the lock as a fast path, then checks it again under the lock
	// because another thread may have emptied the pool in between.
	if (countFree == 0)
	{
	    return new TimestampAttr();
	}

	synchronized (TimestampAttr.freeArray)
	{
	    if (countFree == 0)
	    {
		return new TimestampAttr();
	    }

	    // Pops from the top of the stack and clears the slot so the pool holds no reference to an
	    // instance that is in use.
	    TimestampAttr returnValue = freeArray[--countFree];
	    freeArray[countFree] = null;
            // A reused instance still holds its previous value, so it is reset to the default
            // before it is handed out.
            returnValue.reset();
	    return returnValue;
	}

    }

    public static TimestampAttr getInstance(TimestampAttr timestampAttr)
    {

	TimestampAttr tmp = TimestampAttr.getInstance();
	tmp.setTimestampAttr(timestampAttr);
        return tmp;

    }

    public static TimestampAttr getInstance(String string)
    {

	TimestampAttr tmp = TimestampAttr.getInstance();
	tmp.value = TimestampAttr.valueOf(string);
        return tmp;

    }

    public static TimestampAttr getInstance(Calendar value)
    {

	TimestampAttr tmp = TimestampAttr.getInstance();
	tmp.value = TimestampAttr.valueOf(value);
        return tmp;

    }

    public static TimestampAttr getInstance(Date value)
    {

	TimestampAttr tmp = TimestampAttr.getInstance();
	tmp.value = TimestampAttr.valueOf(value);
        return tmp;

    }

    public static TimestampAttr getInstance(Timestamp value)
    {

	TimestampAttr tmp = TimestampAttr.getInstance();
	tmp.value = TimestampAttr.valueOf(value);
        return tmp;

    }



    /**
     * Pushes this instance onto the free list; once all 20 slots are full, the instance is simply
     * dropped for the garbage collector.
     */
    public void freeInstance()
    {

	synchronized(TimestampAttr.freeArray)
	{
	    if (countFree == TimestampAttr.freeArray.length)
	    {
		return;
	    }

	    freeArray[countFree++] = this;
	}

    }

    public static void freeInstance(TimestampAttr[] array)
    {

	if (array == null) return;

	synchronized(TimestampAttr.freeArray)
	{
            // Walks from the last element backwards and stops as soon as the pool is full, so only
            // part of a large array may be pooled; null entries are skipped.
            for (int i = array.length - 1; countFree < freeArray.length &&
                                           i >= 0; i--) {
		if (array[i] == null) continue;
		freeArray[countFree++] = array[i];
	    }
	}

    }

    public static void freeInstance(TimestampAttr[][] array)
    {

	if (array == null) return;

	synchronized(TimestampAttr.freeArray)
        {
            for (int i = array.length - 1; countFree < freeArray.length &&
                                       i >= 0; i--) {
        	for (int j = array[i].length - 1; countFree < freeArray.length &&
                                                  j >= 0; j--) {
		    if (array[i][j] == null) continue;
		    freeArray[countFree++] = array[i][j];
		}
	    }
        }

    }

    public static void freeInstance(TimestampAttr[][][] array)
    {

	if (array == null) return;

	synchronized(TimestampAttr.freeArray)
        {
            for (int i = array.length - 1; countFree < freeArray.length &&
                                       i >= 0; i--) {
        	for (int j = array[i].length - 1; countFree < freeArray.length &&
                                                  j >= 0; j--) {
		    for (int k = array[i][j].length - 1; countFree < freeArray.length &&
                                                  k >= 0; k--) {
			if (array[i][j][k] == null) continue;
			freeArray[countFree++] = array[i][j][k];
		    }
		}
	    }
        }

    }





    public void reset() {

	value = TimestampAttr.getDefaultValue();

    }

    public void setSQLTimestamp(Timestamp timestamp) {

	value = TimestampAttr.valueOf(timestamp);

    }


    public void setTimestampAttr(TimestampAttr timestampAttr)
    {

	// A null source is rejected, while a null String passed to set or setString becomes the
	// default value.
	if (timestampAttr == null) throw new RuntimeException(
      	             "TimestampAttr.setTimestampAttr() null parameter");

	value = TimestampAttr.valueOf(timestampAttr.value);

    }

    public void set(String string)
    {

	value = TimestampAttr.valueOf(string);

    }


    public void setString(String string) {

	value = TimestampAttr.valueOf(string);

    }


    public void setCalendar(Calendar value) {

	this.value = TimestampAttr.valueOf(value);

    }


    public void setDate(Date value) {

	this.value = TimestampAttr.valueOf(value);

    }

    public String toString() {

	// Runs the stored value through valueOf again, so the output has the same 20-character form as
	// the stored value.
	return TimestampAttr.valueOf(value);

    }



    public static Date toDate(String value)
    {

	// The default value means unset and maps to null instead of a parsed date.
	if (value.equals(TimestampAttr.getDefaultValue())) return null;

	try {
		synchronized (TimestampAttr.formatter) {
		// Only the first 17 digits are parsed, so the last three fraction digits (below a
		// millisecond) are dropped.
		return TimestampAttr.formatter.parse(value.substring(0, 17));
		}
	}
	catch (ParseException e) {
		return null;
	}

    }

    public static Calendar toCalendar(String value)
    {

	if (value.equals(TimestampAttr.getDefaultValue())) return null;

	Calendar c = Calendar.getInstance();
	try {
		synchronized (TimestampAttr.formatter) {
			c.setTime(TimestampAttr.formatter.parse(value.substring(0, 17)));
		}
		return c;
	}
	catch (ParseException e) {
		return null;
	}

    }

    /**
     * Rebuilds the 20 digits in JDBC escape form yyyy-mm-dd hh:mm:ss.ffffff for Timestamp.valueOf;
     * a string that does not fit that form makes Timestamp.valueOf throw IllegalArgumentException.
     */
    public static Timestamp toSQLTimestamp(String value)
    {

	if (value.equals(TimestampAttr.getDefaultValue())) return null;

        String internalValue = TimestampAttr.toString(value);

	return Timestamp.valueOf(internalValue.substring(0, 4) + "-" +
                                     internalValue.substring(4, 6) + "-" +
                                     internalValue.substring(6, 8) + " " +
                                     internalValue.substring(8, 10) + ":" +
                                     internalValue.substring(10, 12) + ":" +
                                     internalValue.substring(12, 14) + "." +
                                     internalValue.substring(14, 20));

    }

    public static String toString(String string) {

	return TimestampAttr.valueOf(string);

    }


    public static String valueOf(String string) {

	if (string == null)
	    return  TimestampAttr.getDefaultValue();

	// Short input is padded with the matching tail of the default value, and long input is
	// truncated. For example, a 5-character input gains 15 characters to reach 20, and a
	// 25-character input loses its last 5.
	if (string.length() < TimestampAttr.getDefaultValue().length())
	    string += TimestampAttr.getDefaultValue().substring(string.length());
	else if (string.length() > TimestampAttr.getDefaultValue().length())
	    string = string.substring(0, TimestampAttr.getDefaultValue().length());

	// Every character must be a digit, so separators such as '-' or ':' are rejected rather than
	// stripped.
	for (int i = string.length() - 1; i >= 0; i--)
	    if (!Character.isDigit(string.charAt(i)))
		throw new RuntimeException(
      	             "TimestampAttr.valueOf(String) incorrectly formatted parameter");

	// Only the leading digit of the month, day, hour, minute and second is bounded. For example,
	// "123456" pads to a string whose month starts with '5', which exceeds '1', so it throws.
	if (string.charAt(4) > '1' || string.charAt(6) > '3' ||
	    string.charAt(8) > '2' || string.charAt(10) > '5' ||
	    string.charAt(12) > '5')
	    throw new RuntimeException(
      	             "TimestampAttr.valueOf(String) incorrectly formatted parameter");

	return string;

    }

    public static String valueOf(Date date) {

        if (date == null)
            return  TimestampAttr.getDefaultValue();
	String result;
	synchronized (TimestampAttr.formatter) {
        // The formatter gives 17 digits ending in milliseconds; "000" appends the missing
        // microsecond digits to reach 20.
        result = TimestampAttr.formatter.format(date) + "000";
	}
        return result;

    }

    public static String valueOf(Calendar calendar) {

        if (calendar == null)
            return  TimestampAttr.getDefaultValue();
	String result;
	synchronized (TimestampAttr.formatter) {
        result = TimestampAttr.formatter.format(calendar.getTime()) + "000";
	}
	return result;

    }

    public static String valueOf(Timestamp ts) {

	if (ts == null)
	    return TimestampAttr.getDefaultValue();

        String stampString = ts.toString();

	// left-pad the year to four digits and right-pad the fraction with zeros
	if (stampString.indexOf('-') < 4)
		stampString = "0000".substring(0, 4 - stampString.indexOf('-'))+stampString;

	// The fraction can be as short as one digit. For example, a 21-character "…ss.0" gains 6 zeros
	// to reach 27, which guarantees that characters 20 to 25 exist.
	if (stampString.length() < 27)
		stampString += "00000000000000000000000000".
		substring(0, 27 - stampString.length());

	// Drops the separators at indexes 4, 7, 10, 13, 16 and 19 and keeps six fraction digits
	// (4+2+2+2+2+2+6 = 20), discarding any nanosecond digits beyond the sixth.
	return  stampString.substring(0, 4) +
                stampString.substring(5, 7) +
                stampString.substring(8, 10) +
                stampString.substring(11, 13) +
                stampString.substring(14, 16) +
                stampString.substring(17, 19) +
                stampString.substring(20, 26);

    }



}
