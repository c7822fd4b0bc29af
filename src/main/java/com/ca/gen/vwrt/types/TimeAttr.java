package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** <h2>TimeAttr State Viewtype</h2>
 *  TimeAttr is used to maintain in Java a genVWRT State Viewtype for HHMMSS formatted time.
 *  It is equivalent to the VWRT Viewtype Time and basically
 *  maintains an integer.
 */
public final class TimeAttr extends BaseAttr implements Cloneable, Serializable {

    /** freeArray represents an array of previously used TimeAttr objects.
     */
    private static final TimeAttr[] freeArray = new TimeAttr[20];
    /** countFree represents the number of elements on freeArray which are not null.
     */
    private static int countFree = 0;

    /** value is the internal representation of the genVWRT TimeAttr maintained in
     *  the 24-hour HHMMSS format as an integer. 
     */
    private int value;
    /** DEFAULT_VALUE represents the default value for a TimeAttr. The default value
     *  is zero (0).
     */
    private static final int DEFAULT_VALUE = 0;

    /** formatter is the HHmmss format used to convert between dates and TimeAttr values.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");

    /** getDefaultValue returns DEFAULT_VALUE of TimeAttr, zero (0).
     */
    public final static int getDefaultValue() {
        return DEFAULT_VALUE;
    }

    /** Default constructor for a TimeAttr. This constructor should only be called
     *  from a TimeAttr.getInstance() method, generally not used by the application
     *  programmer.
     *  <br> This object is set upon creation to zero.
     */
    public TimeAttr() {
        super();
        reset();
    }

    /** clone returns a copy of the existing TimeAttr maintained in a new TimeAttr object.
     */
    public Object clone() {
        // The copy may come from the cache and holds the same HHMMSS int.
        return TimeAttr.getInstance(value);
    }

    /** Returns 0 if the value of this TimeAttr is equal in value to the passed TimeAttr.<br>
     *  Returns negative number if this TimeAttr is less than the passed TimeAttr.<br>
     *  Returns positive number if this TimeAttr is greater than the passed TimeAttr.
     */
    public int compareTo(TimeAttr timeAttr) {
        if (timeAttr == null)
            return 1;
        // Compares the raw HHMMSS ints, so 93045 sorts below 123000 as the times do.
        return CompareExit.compareTo(this.get(), timeAttr.get());
    }

    /** Returns 0 if this TimeAttr is equal in value to the passed java String.<br>
     *  Returns negative number if this TimeAttr is less than the passed java String.<br>
     *  Returns positive number if this TimeAttr is greater than the passed java String.<br>
     *  Throws ClassCastException if String cannot be used to set a TimeAttr for
     *  the comparison.
     */
    public int compareTo(String str) throws ClassCastException {
        if (str == null)
            return 1;
        // The temporary is returned to the cache only if parsing and comparing succeed.
        TimeAttr timeAttrTemp = getInstance();
        try {
            // Goes through the same parsing as setString, so "12:30" compares equal to 123000.
            timeAttrTemp.setString(str.toString());
            int retval = this.compareTo(timeAttrTemp);
            timeAttrTemp.freeInstance();
            return retval;
        } catch (RuntimeException rte) {
            throw new ClassCastException(
                "Attempting to cast object to TimeAttr for compareTo failed");
        }
    }

    /** compareTo compares this object with the specified object. Object must be either a
     *  TimeAttr or a String, else null, otherwise ClassCastException is thrown.
     */
    public int compareTo(Object o) throws ClassCastException {
        if (o == null)
            return 1;
        // TimeAttr is final, so this exact-class test accepts every TimeAttr.
        if (this.getClass() == o.getClass())
            return compareTo((TimeAttr) o);
        else
            if (o instanceof String)
                return compareTo((String) o);
        throw new ClassCastException("Attempting to cast object to TimeAttr for compareTo failed");
    }

    /** Returns true if the value of this TimeAttr is equal to the passed TimeAttr.
     */
    public boolean equals(TimeAttr timeAttr) {
	if ((timeAttr == null) || (this.compareTo(timeAttr) != 0))
	    return false;
	return true;
    }

    /** Returns true if the value of this TimeAttr is equal to the passed java String.
     */
    public boolean equals(String str) {
        if (str == null)
            return false;
        TimeAttr timeAttrTemp = getInstance();
        try {
            timeAttrTemp.setString(str.toString());
            boolean retval = this.equals(timeAttrTemp);
            timeAttrTemp.freeInstance();
            return retval;
        } catch (RuntimeException rte) {
            return false;
        }
    }

    /** Returns true if the value of this TimeAttr is equal to the passed object.
     */
    public boolean equals(Object o) {
		if (o == null)
	    	return false;
		if (o instanceof String)
	    	return equals((String) o);
		if (o instanceof TimeAttr)
	    	return equals((TimeAttr) o);
		return false;
    }

    /** get returns the value maintained by this TimeAttr.
     */
    public int get() {
        return toInt(value);
    }

    /** getNativeInt returns a java int for this TimeAttr. This routine is especially beneficial when
     *  the return int type is known, as is the case for doing method parameters. This way
     *  an Integer object does not have to be maintained and then reextracted for use.
     */
    public int getNativeInt() {
        return toInt(value);
    }

    /** getTimeAttr returns a copy (instance) of this TimeAttr. This routine is useful for
     *  allocating a temporary object.
     */
    public TimeAttr getTimeAttr() {
        return TimeAttr.getInstance(value);
    }

    /** getArrayInstance returns a new array of TimeAttr objects.
     */
    public static TimeAttr[] getArrayInstance(int count) {
        // Each element is a separate instance set to 0, possibly taken from the cache.
        TimeAttr[] timeAttrs = new TimeAttr[count];
        for (int i = 0; i < count; i++) {
            timeAttrs[i] = TimeAttr.getInstance();
        }
        return timeAttrs;
    }

    /** getArrayInstance returns a new array of TimeAttr objects.
     */
    public static TimeAttr[][] getArrayInstance(int count, int countX) {
        TimeAttr[][] timeAttrs = new TimeAttr[count][countX];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < countX; j++) {
                timeAttrs[i][j] = TimeAttr.getInstance();
            }
        }
        return timeAttrs;
    }

    /** getInstance returns a new array of TimeAttr objects.
     */
    public static TimeAttr[] getInstance(TimeAttr[] timeAttrs) {
        if (timeAttrs == null)
            return null;
        TimeAttr[] timeAttrsResult = new TimeAttr[timeAttrs.length];
        for (int i = timeAttrs.length - 1; i >= 0; i--) {
            timeAttrsResult[i] = TimeAttr.getInstance(timeAttrs[i]);
        }
        return timeAttrsResult;
    }

    /** getInstance returns a new array of TimeAttr objects.
     */
    public static TimeAttr[][] getInstance(TimeAttr[][] timeAttrs) {
        // An empty outer array or a null first row gives null. Result rows take the length of
        // timeAttrs[0].
        if ((timeAttrs == null)
            || (timeAttrs.length == 0)
            || (timeAttrs[0] == null))
            return null;
        TimeAttr[][] timeAttrsResult =
            new TimeAttr[timeAttrs.length][timeAttrs[0].length];
        for (int i = timeAttrs.length - 1; i >= 0; i--) {
            for (int j = timeAttrs[i].length - 1; j >= 0; j--) {
                timeAttrsResult[i][j] = TimeAttr.getInstance(timeAttrs[i][j]);
            }
        }
        return timeAttrsResult;
    }

    /** getInstance returns a new array of TimeAttr objects.
     */
    public static TimeAttr[][][] getInstance(TimeAttr[][][] timeAttrs) {
        // Returns null for an empty or null first level. All result dimensions come from the first
        // element at each level.
        if ((timeAttrs == null)
            || (timeAttrs.length == 0)
            || (timeAttrs[0] == null)
            || (timeAttrs[0].length == 0)
            || (timeAttrs[0][0] == null))
            return null;
        TimeAttr[][][] timeAttrsResult =
            new TimeAttr[timeAttrs.length][timeAttrs[0].length][timeAttrs[0][0].length];
        for (int i = timeAttrs.length - 1; i >= 0; i--) {
            for (int j = timeAttrs[i].length - 1;
                j >= 0;
                j--) {
                for (int k = timeAttrs[i][j].length - 1;
                    k >= 0;
                    k--) {
                    timeAttrsResult[i][j][k] = TimeAttr.getInstance(timeAttrs[i][j][k]);
                }
            }
        }
        return timeAttrsResult;
    }

    /** getArrayInstance returns a new array of TimeAttr objects.
     */
    public static TimeAttr[][][] getArrayInstance(int count, int countX, int countY) {
        TimeAttr[][][] TimeAttrs = new TimeAttr[count][countX][countY];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < countX; j++) {
                for (int k = 0; k < countY; k++) {
                    TimeAttrs[i][j][k] = TimeAttr.getInstance();
                }
            }
        }
        return TimeAttrs;
    }

    /** getCalendar returns a java.util.Calendar object that was initialized to the value of this TimeAttr.
     *  When the TimeAttr represents the Default-Value (zero time), or the value cannot be parsed,
     *  the return value will be null.
     *  Note: When using the getCalendar method the date of the Calendar will be set to 1/1/1970.
     */
    public Calendar getCalendar () {
        return toCalendar(value);
    }

    /** getDate returns a java.util.Date object that was initialized to the value of this TimeAttr.
     *  When the TimeAttr represents the Default-Value (zero time), or the value cannot be parsed,
     *  the return value will be null.
     *  Note: When using the getDate method the date of the Date will be set to 1/1/1970.
     */
    public Date getDate () {
        return toDate(value);
    }
    
    /** getSQLTime returns a java.sql.Time object that was initialized to the value of this TimeAttr.
     *  When the TimeAttr represents the Default-Value (zero time), the return value will be null.
     */
    public Time getSQLTime () {
        return toSQLTime(value);
    }

    /** getInstance returns an instance of a TimeAttr object possibly from the free
     *  instance cache.
     */
    public static TimeAttr getInstance() {
        // Unlocked shortcut. The count is checked again under the lock before a slot is taken.
        if (countFree == 0) {
            return new TimeAttr();
        }
        synchronized (freeArray) {
            if (countFree == 0) {
                return new TimeAttr();
            }
            // Pops the top cached object and clears its slot so the cache drops the reference.
            TimeAttr timeAttr = freeArray[--countFree];
            freeArray[countFree] = null;
            // A reused object may hold its last user's value, so it is reset to 0 before being
            // handed out.
            timeAttr.reset();
            return timeAttr;
        }
    }

    /** getInstance returns an instantiated TimeAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static TimeAttr getInstance(int hhmmss) {
        TimeAttr timeAttr = TimeAttr.getInstance();
        // The int is stored as given, with no check that hours, minutes or seconds are in range.
        timeAttr.value = valueOf(hhmmss);
        return timeAttr;
    }

    /** getInstance returns an instantiated TimeAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static TimeAttr getInstance(TimeAttr TimeAttrInit) {
        TimeAttr timeAttr = TimeAttr.getInstance();
        timeAttr.setTimeAttr(TimeAttrInit);
        return timeAttr;
    }

    /** getInstance returns an instantiated TimeAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static TimeAttr getInstance(Integer intInit) {
        TimeAttr timeAttr = TimeAttr.getInstance();
        timeAttr.setInteger(intInit);
        return timeAttr;
    }

    /** getInstance returns an instantiated TimeAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static TimeAttr getInstance(String strInit) {
        TimeAttr timeAttr = TimeAttr.getInstance();
        timeAttr.value = valueOf(strInit);
        return timeAttr;
    }

    /** getInstance returns an instantiated TimeAttr object, using java.util.Calendar to set
     *  the value. The Date of the calendar is ignored.
     */
    public static TimeAttr getInstance (java.util.Calendar calendarVal) {
        TimeAttr result = TimeAttr.getInstance();
        result.value = valueOf(calendarVal);
        return result;
    }

    /** getInstance returns an instantiated TimeAttr object, using java.util.Date to set
     *  the value. The Date object contains both date and time, the return value uses only the
     *  time portion.
     */
    public static TimeAttr getInstance (java.util.Date dateTimeVal) {
        TimeAttr result = TimeAttr.getInstance();
        result.value = valueOf(dateTimeVal);
        return result;
    }

    /** getInstance returns an instantiated TimeAttr object, using java.sql.Time to set
     *  the value.
     */
    public static TimeAttr getInstance (java.sql.Time time) {
        TimeAttr result = TimeAttr.getInstance();
        result.value = valueOf(time);
        return result;
    }
    
    /** freeInstance replaces this TimeAttr into the free instance cache.
     */
    public void freeInstance() {
        synchronized (freeArray) {
            // At most 20 TimeAttr objects are kept. Beyond that, the object is not cached.
            if (countFree < freeArray.length) {
                freeArray[countFree++] = this;
            }
        }
    }

    /** freeInstance replaces this TimeAttr array elements into the free instance cache.
     */
    public static void freeInstance(TimeAttr[] TimeAttrs) {
        if (TimeAttrs == null)
            return;
        synchronized (freeArray) {
            // Walks from the last index down and stops once the cache is full. Null elements take
            // no slot.
            for (int i = TimeAttrs.length - 1;
                countFree < freeArray.length
                    && i >= 0;
                i--) {
                if (TimeAttrs[i] != null) {
                    freeArray[countFree++] = TimeAttrs[i];
                }
            }
        }
    }

    /** freeInstance replaces this TimeAttr array elements into the free instance cache.
     */
    public static void freeInstance(TimeAttr[][] TimeAttrs) {
        if (TimeAttrs == null)
            return;
        synchronized (freeArray) {
            for (int i = TimeAttrs.length - 1;
                countFree < freeArray.length
                    && i >= 0;
                i--) {
                // The inner loop also stops as soon as the cache fills.
                for (int j = TimeAttrs[i].length - 1;
                    countFree < freeArray.length
                        && j >= 0;
                    j--) {
                    if (TimeAttrs[i][j] != null) {
                        freeArray[countFree++] = TimeAttrs[i][j];
                    }
                }
            }
        }
    }

    /** freeInstance replaces this TimeAttr array elements into the free instance cache.
     */
    public static void freeInstance(TimeAttr[][][] TimeAttrs) {
        if (TimeAttrs == null)
            return;
        synchronized (freeArray) {
            for (int i = TimeAttrs.length - 1;
                countFree < freeArray.length
                    && i >= 0;
                i--) {
                for (int j = TimeAttrs[i].length - 1;
                    countFree < freeArray.length
                        && j >= 0;
                    j--) {
                    // The innermost loop stops on a full cache like the outer ones.
                    for (int k = TimeAttrs[i][j].length - 1;
                        countFree < freeArray.length
                            && k >= 0;
                        k--) {
                        if (TimeAttrs[i][j][k] != null) {
                            freeArray[countFree++] = TimeAttrs[i][j][k];
                        }
                    }
                }
            }
        }
    }

    /** getInteger returns a new Integer object for this TimeAttr so that it can be used
     *  as a parameter for a java method call.
     */
    public Integer getInteger() {
        // Boxes the raw int, so 93045 has no leading zero. getString gives the padded form.
        return new Integer(this.value);
    }

    /** getString returns a new java String for this TimeAttr. The java String that is returned
     *  represents this TimeAttr (this is not the intended mechanism for display), but may
     *  be useful for programmers in some circumstances.
     */
    public String getString() {
        return toString(this.value);
    }

    /** reset sets the TimeAttr object value to its default value.
     */
    public void reset() {
        this.value = getDefaultValue();
    }

    /** setTimeAttr sets the TimeAttr to the parameter value.
     */
    public void setTimeAttr(TimeAttr timeAttr) {
        // A null source resets this object to 0 rather than failing.
        if (timeAttr == null)
            this.value = getDefaultValue();
        else
            this.value = valueOf(timeAttr.value);
    }

    /** set sets the TimeAttr to the parameter value.
     */
    public void set(int hhmmss) {
        this.value = valueOf(hhmmss);
    }

    /** setNativeInt sets the TimeAttr to the parameter value.
     */
    public void setNativeInt(int hhmmss) {
        this.value = valueOf(hhmmss);
    }

    /** setString sets the TimeAttr to the parameter value.
     */
    public void setString(String str) {
        this.value = valueOf(str);
    }

    /** setCalendar sets the TimeAttr's internal value using a java.util.Calendar object.
     */
    public void setCalendar(Calendar calendar) {
        this.value = valueOf(calendar);
    }

    /** setDate sets the TimeAttr's internal value using a java.util.Date object.
     */
    public void setDate(java.util.Date date) {
        this.value = valueOf(date);
    }
    
    /** setSQLTime sets the TimeAttr's internal value using a java.sql.Time object.
     */
    public void setSQLTime(java.sql.Time time) {
        this.value = valueOf(time);
    }

    /** setNativeShort is not supported for a TimeAttr and always throws a RuntimeException.
     */
    public void setNativeShort(short hhmmss) {
        // This method throws on every call. It is kept only to satisfy the setter signature.
        throw new RuntimeException(
            "Unsupported operation, TimeAttr setNativeShort() method was called, internal error");
    }

    /** toString returns a String representation of the TimeAttr.
     */
    public String toString() {
        return toString(value);
    }

    /** toInt is used to convert from a genVWRT TimeAttr to a java int.
     */
    public static int toInt(int TimeValue) {
        return TimeValue;
    }

    /** toDate is similar to valueOf but returns a java.util.Date object.
     */
    public static java.util.Date toDate(int timeValue) {
        // Zero is the default and maps to null, so a stored midnight of 00:00:00 never yields a
        // Date.
        if (timeValue == getDefaultValue()) {
            return null;
        }
        try {
            // SimpleDateFormat keeps internal state and is not thread-safe. Every use of the
            // shared formatter therefore locks on it.
            synchronized (formatter) {
                // Parsing HHmmss alone gives a Date on 1 January 1970, in the formatter's time
                // zone.
                return formatter.parse(toString(timeValue));
            }
        } catch (ParseException pe) {
            return null;
        }
    }

    /** toCalendar is similar to valueOf but returns a java.util.Calendar object.
     */
    public static Calendar toCalendar(int timeValue) {
        if (timeValue == getDefaultValue()) {
            return null;
        }
        // The current date and time from getInstance are fully replaced by setTime below, leaving
        // 1 January 1970.
        Calendar calendar = Calendar.getInstance();
        try {
            synchronized (formatter) {
                calendar.setTime(formatter.parse(toString(timeValue)));
            }
        } catch (ParseException pe) {
            // A parse failure returns null, the same result as the default value.
            return null;
        }
        return calendar;
    }
    
    /** toSQLTime is similar to valueOf but returns a java.sql.Time object.
     */
    public static java.sql.Time toSQLTime(int timeValue) {
        if (timeValue == getDefaultValue()) {
            return null;
        }
        String stringTime = toString(timeValue);
        // Splits the padded digits into hh:mm:ss for Time.valueOf. For example, 93045 becomes
        // "093045" and then "09:30:45". Time.valueOf throws IllegalArgumentException if the pieces
        // do not fit that format.
        return java.sql.Time.valueOf(stringTime.substring(0,2) + ":" + stringTime.substring(2,4) + ":" + stringTime.substring(4,6));
    }

    /** toString is similar to valueOf but returns a java String object,
     *  left-padded with zeros to six digits.
     */
    public static String toString(int timeValue) {
        // Left-pads to six digits, so 93045 becomes "093045" and 0 becomes "000000". A value of
        // more than six digits is returned whole.
        String result = Integer.toString(timeValue);
        if (result.length() < 6) {
            result = "000000".substring(0, 6 - result.length()) + result;
        }
        return result;
    }

    /** valueOf is used to convert from a java int to an internal
     *  HHMMSS formatted int.
     */
    public static int valueOf(int hhmmss) {
        return hhmmss;
    }

    /** valueOf is used to convert from a java String to an internal
     *  HHMMSS formatted int. Colons and periods are removed, the result is padded
     *  with zeros or truncated to six digits.
     */
    public static int valueOf(String hhmmss) {
        if (hhmmss == null) {
            return getDefaultValue();
        }
        // Removes every colon, so "12:30:45" becomes "123045".
        int locate = hhmmss.indexOf(':');
        while (locate != -1) {
            hhmmss = hhmmss.substring(0, locate) + hhmmss.substring(locate + 1, hhmmss.length());
            locate = hhmmss.indexOf(':');
        }
        // Then removes every period, so "12.30" becomes "1230".
        locate = hhmmss.indexOf('.');
        while (locate != -1) {
            hhmmss = hhmmss.substring(0, locate) + hhmmss.substring(locate + 1, hhmmss.length());
            locate = hhmmss.indexOf('.');
        }
        // Short input is padded on the right, so it is read as leading hours and minutes. For
        // example, "1230" becomes "123000", i.e. 12:30:00, and "" becomes "000000", i.e. 0.
        if (hhmmss.length() < 6) {
            hhmmss = hhmmss + "000000".substring(hhmmss.length());
        } else if (hhmmss.length() > 6) {
            // Longer input keeps its first six characters, so "1230456" becomes "123045".
            hhmmss = hhmmss.substring(0, 6);
        }
        try {
            return Integer.parseInt(hhmmss);
        } catch (NumberFormatException e) {
            // A bad string surfaces as RuntimeException. compareTo(String) turns it into
            // ClassCastException, and equals(String) returns false.
            throw new RuntimeException("TimeAttr.valueOf(String) " + 
                                       "incorrectly formatted parameter");
        }
    }

    /** valueOf is used to convert from a java.util.Date object to an HHMMSS formatted int.
     */
    public static int valueOf(Date date) {
        // A null Date stores the default 0.
        if (date == null) {
            return getDefaultValue();
        }
        try {
            synchronized (formatter) {
                // The formatter writes six digits. Parsing drops leading zeros, so "093045"
                // becomes 93045.
                return Integer.parseInt(formatter.format(date));
            }
        } catch (NumberFormatException nfe) {
            return getDefaultValue();
        }
    }

    /** valueOf is used to convert from a java.util.Calendar object to an HHMMSS formatted int.
     */
    public static int valueOf(Calendar calendar) {
        if (calendar == null) {
            return getDefaultValue();
        }
        try {
            synchronized (formatter) {
                // Formats the calendar's instant in the formatter's own time zone, not in the
                // calendar's time zone.
                return Integer.parseInt(formatter.format(calendar.getTime()));
            }
        } catch (NumberFormatException nfe) {
            return getDefaultValue();
        }
    }
    
    /** valueOf is used to convert from a java.sql.Time object to an HHMMSS formatted int.
     */
    public static int valueOf(Time time) {
        if (time == null) {
            return getDefaultValue();
        }
        // Time.toString gives "hh:mm:ss", so characters 0-1, 3-4 and 6-7 are the digits. For
        // example, "09:30:45" becomes 93045.
        String stringTime = time.toString();
        try {
            return Integer.parseInt(stringTime.substring(0,2) + stringTime.substring(3,5) + stringTime.substring(6,8));
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("TimeAttr.valueOf(java.sql.Time) error parsing integer");
        }
    }

}
