package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date attribute whose value is held as an int in yyyyMMdd form, so it compares by year, month and day.
 */
public final class DateAttr extends BaseAttr implements Cloneable, Serializable {

    // date is stored as an int in yyyymmdd format
    private int value;

    private final static int DEFAULT_VALUE = 0;

    /**
     * One formatter is shared by the whole class, and every parse and format call locks on it.
     */
    private final static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

    public final static int getDefaultValue() {
        return DEFAULT_VALUE;
    }

    public DateAttr() {
        super();
        // A new instance starts at the default 0, meaning no date.
        reset();
    }

    /**
     * Returns a pooled instance holding the same date rather than using Object.clone.
     */
    public Object clone() {
        return getInstance(value);
    }

    /**
     * A null argument sorts before any DateAttr. Because yyyyMMdd integers order the same way as
     * dates, comparing the ints gives chronological order.
     */
    public int compareTo(DateAttr obj) {
        if (obj == null)
            return 1;

        return CompareExit.compareTo(this.get(), obj.get());
    }
    /**
     * The string is read with the valueOf(String) rules, and text that cannot be read is reported
     * as a ClassCastException.
     */
    public int compareTo(String str) throws ClassCastException {
        if (str == null) {
            return 1;
        }
        DateAttr inputVar = DateAttr.getInstance();
        try {
            inputVar.setString(str.toString());
            int result = this.compareTo(inputVar);
            inputVar.freeInstance();
            return result;
        } catch (RuntimeException e) {
            throw new ClassCastException("Attempting to cast object to DateAttr for compareTo failed");
        }
    }

    public int compareTo(Object obj) throws ClassCastException {
        if (obj == null)
            return 1;

        // The class is final, so this exact-class test matches every DateAttr.
        if (this.getClass() == obj.getClass())
            return compareTo((DateAttr) obj);

        if (obj instanceof String)
            return compareTo((String) obj);

        throw new ClassCastException("Attempting to cast object to DateAttr for compareTo failed");
    }

    public boolean equals(DateAttr obj) {
        if (obj == null)
            return false;

        if (this.compareTo(obj) == 0)
            return true;

        return false;
    }

    /**
     * A string that cannot be parsed counts as unequal instead of raising an error.
     */
    public boolean equals(String s) {
        if (s == null) {
            return false;
        }
        DateAttr inputVar = DateAttr.getInstance();
        try {
            inputVar.setString(s.toString());
            boolean result = this.equals(inputVar);
            inputVar.freeInstance();
            return result;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Strings are compared by their parsed date, so equals also accepts date text.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof String) {
            return equals((String) obj);
        }
        if (obj instanceof DateAttr) {
            return equals((DateAttr) obj);
        }
        return false;
    }

    public int get() {
        return toInt(value);
    }

    public int getNativeInt() {
        return toInt(this.value);
    }

    /**
     * Returns a one dimensional array of DateAttr
     * @param nbrElements - the number of elements in the dimension
     * @return DateAttr[] - the array
     */
    public static DateAttr[] getArrayInstance(int nbrElements) {
        // Every element is filled with a new or recycled instance at the default 0, never null.
        DateAttr[] baseObject = new DateAttr[nbrElements];
        for (int i = 0; i < nbrElements; i++) {
            baseObject[i] = DateAttr.getInstance();
        }
        return baseObject;
    }

    /**
     * Returns a two dimensional array of DateAttr
     * @param nbrElementsDim1 - the number of elements in the 1st dimension of the array
     * @param nbrElementsDim2 - the number of elements in the 2nd dimension of the array
     * @return DateAttr[][] - the array
     */

    public static DateAttr[][] getArrayInstance(int nbrElementsDim1, int nbrElementsDim2) {
        DateAttr[][] baseObject = new DateAttr[nbrElementsDim1][nbrElementsDim2];
        for (int i = 0; i < nbrElementsDim1; i++) {
            for (int j = 0; j < nbrElementsDim2; j++) {
                baseObject[i][j] = DateAttr.getInstance();
            }
        }
        return baseObject;
    }

    /**
     * Returns a three dimensional array of DateAttr
     * @param nbrElementsDim1 - the number of elements in the 1st dimension of the array
     * @param nbrElementsDim2 - the number of elements in the 2nd dimension of the array
     * @param nbrElementsDim3 - the number of elements in the 3rd dimension of the array
     * @return DateAttr[][][] - the array
     */

    public static DateAttr[][][] getArrayInstance(int nbrElementsDim1, int nbrElementsDim2, int nbrElementsDim3) {
        DateAttr[][][] baseObject = new DateAttr[nbrElementsDim1][nbrElementsDim2][nbrElementsDim3];
        for (int i = 0; i < nbrElementsDim1; i++) {
            for (int j = 0; j < nbrElementsDim2; j++) {
                for (int k = 0; k < nbrElementsDim3; k++) {
                    baseObject[i][j][k] = DateAttr.getInstance();
                }
            }
        }
        return baseObject;
    }

    /**
     * Returns a one dimensional array of DateAttr
     * @param baseObject - the input array elements
     * @return DateAttr[] - the array
     */
    public static DateAttr[] getInstance(DateAttr[] baseObject) {
        DateAttr[] returnObject = null;
        // A null array gives null. Each element is copied into its own pooled instance, and a null
        // element makes setDateAttr throw.
        if (baseObject != null) {
            returnObject = new DateAttr[baseObject.length];
            for (int i = baseObject.length - 1; i >= 0; i--) {
                returnObject[i] = DateAttr.getInstance(baseObject[i]);
            }
        }
        return returnObject;
    }

    /**
     * Returns two dimensional array of DateAttr
     * @param baseObject - the input array elements
     * @return DateAttr[][] - the array
     */

    public static DateAttr[][] getInstance(DateAttr[][] baseObject) {
        DateAttr[][] returnObject = null;
        // Returns null when the array is null, empty, or its first row is null. The copy is sized
        // from the first row.
        if (baseObject != null && baseObject.length != 0 && baseObject[0]!=null) {
            returnObject = new DateAttr[baseObject.length][baseObject[0].length];
            for (int i = baseObject.length - 1; i >= 0; i--) {
                for (int j = baseObject[i].length - 1; j >= 0; j--) {
                    returnObject[i][j] = DateAttr.getInstance(baseObject[i][j]);
                }
            }
        }
        return returnObject;
    }

    /**
     * Returns a three dimensional array of DateAttr
     * @param baseObject - the input array elements
     * @return DateAttr[][][] - the array
     */

    public static DateAttr[][][] getInstance(DateAttr[][][] baseObject) {
        DateAttr[][][] returnObject = null;
        // Returns null unless the first row and its first plane are present. The copy is sized
        // from them.
        if (baseObject != null && baseObject.length != 0 && baseObject[0]!=null &&
                baseObject[0].length != 0 && baseObject[0][0] != null) {
            returnObject = new DateAttr[baseObject.length][baseObject[0].length][baseObject[0][0].length];
            for (int i = baseObject.length - 1; i >= 0; i--) {
                for (int j = baseObject[i].length - 1; j >= 0; j--) {
                    for (int k = baseObject[i][j].length - 1; k >= 0; k--) {
                        returnObject[i][j][k] = DateAttr.getInstance(baseObject[i][j][k]);
                    }
                }
            }
        }
        return returnObject;
    }

    public Calendar getCalendar() {
        return toCalendar(value);
    }

    public DateAttr getDateAttr() {
        return DateAttr.getInstance(value);
    }

    public Date getDate() {
        return toDate(value);
    }

    public java.sql.Date getSQLDate() {
        return toSQLDate(value);
    }
    /**
     * Get the DateAttr out of the free array if we can otherwise we'll just have to create a new one
     * @return DateAttr - returned instance (or newly created DateAttr)
     */
    public static DateAttr getInstance() {
        // countFree is read once without the lock as a quick path to a new object. It is checked
        // again under the lock because another thread may have emptied the pool in between.
        if (countFree == 0) return new DateAttr();
        synchronized (freeArray) {
            if (countFree == 0) return new DateAttr();
            // Pops the top of the pool. The slot is cleared so the pool holds no reference to an
            // instance now in use, and reset() makes a recycled instance start at 0 instead of its
            // previous date.
            DateAttr result = freeArray[--countFree];
            freeArray[countFree] = null;
            result.reset();
            return result;
        }
    }

    public static DateAttr getInstance(int integer) {
        DateAttr result = DateAttr.getInstance();
        result.setNativeInt(integer);
        return result;
    }

    public static DateAttr getInstance(DateAttr obj) {
        DateAttr result = DateAttr.getInstance();
        result.setDateAttr(obj);
        return result;
    }

    public static DateAttr getInstance(Integer integer) {
        DateAttr result = DateAttr.getInstance();
        result.setInteger(integer);
        return result;
    }
    public static DateAttr getInstance(String s) {
        DateAttr result = DateAttr.getInstance();
        result.setString(s);
        return result;
    }
    public static DateAttr getInstance(Calendar calendar) {
        DateAttr result = DateAttr.getInstance();
        result.setCalendar(calendar);
        return result;
    }

    public static DateAttr getInstance(Date date) {
        DateAttr result = DateAttr.getInstance();
        result.setDate(date);
        return result;
    }

    public static DateAttr getInstance(java.sql.Date sqlDate) {
        DateAttr result = DateAttr.getInstance();
        result.setSQLDate(sqlDate);
        return result;
    }

    /**
     * Free the DateAttr - put it into the free array if we can otherwise, don't worry about it
     */
    public void freeInstance() {
        // The pool keeps at most freeArray.length (20) instances, and further frees are dropped.
        // After freeing, the caller must not use the instance, since getInstance may hand it out
        // again.
        synchronized (freeArray) {
            if (countFree < freeArray.length) {
                 freeArray[countFree++] = this;
            }
        }
    }

    public static void freeInstance(DateAttr[] baseObject) {
        if (baseObject == null) return;
        synchronized (freeArray) {
            // Stops as soon as the pool is full, and skips null elements.
            for (int i = baseObject.length - 1; countFree < freeArray.length && i >= 0; i--) {
                if (baseObject[i] != null) {
                    freeArray[countFree++] = baseObject[i];
                }
            }
        }
    }

    public static void freeInstance(DateAttr[][] baseObject) {
        if (baseObject == null) return;
        synchronized (freeArray) {
            for (int i = baseObject.length - 1; countFree < freeArray.length && i >= 0; i--) {
                for (int j = baseObject[i].length - 1; countFree < freeArray.length && j >= 0; j--) {
                    if (baseObject[i][j] != null) {
                        freeArray[countFree++] = baseObject[i][j];
                    }
                }
            }
        }
    }

    public static void freeInstance(DateAttr[][][] baseObject) {
        if (baseObject == null) return;
        synchronized (freeArray) {
            for (int i = baseObject.length - 1; countFree < freeArray.length && i >= 0; i--) {
                for (int j = baseObject[i].length - 1; countFree < freeArray.length && j >= 0; j--) {
                    for (int k = baseObject[i][j].length - 1; countFree < freeArray.length && k >= 0; k--) {
                        if (baseObject[i][j][k] != null) {
                            freeArray[countFree++] = baseObject[i][j][k];
                        }
                    }
                }
            }
        }
    }

    public Integer getInteger() {
        return new Integer(toInt(value));
    }

    public String getString() {
        return toString(value);
    }

    public void reset() {
        value = getDefaultValue();
    }

    public void set(int int1) {
        value = valueOf(int1);
    }

    public void setNativeInt(int int1) {
        value = valueOf(int1);
    }

    public void setString(String str) {
        value = valueOf(str);
    }

    public void setCalendar(Calendar calendar) {
        value = valueOf(calendar);
    }

    public void setDate(Date date) {
        value = valueOf(date);
    }

    public void setSQLDate(java.sql.Date sqlDate) {
        value = valueOf(sqlDate);
    }


    /**
     * A null source is rejected instead of resetting to the default.
     */
    public void setDateAttr(DateAttr obj) {
        if (obj == null) {
            throw new RuntimeException("DateAttr.setDateAttr() null parameter");
        }
        value = valueOf(obj.value);
    }


    /**
     * Always throws, because a date cannot be set from a short.
     */
    public void setNativeShort(short s) {
        throw new RuntimeException("Unsupported operation, DateAttr setNativeShort() method was called, internal error");
    }

    /**
     * Return the String representation of this
     * @return the date as an eight digit yyyyMMdd string
     */
    public String toString() {
        return toString(value);
    }

    public static int toInt(int val) {
        return val;
    }

    public static Calendar toCalendar(int val) {
        // The default 0 stands for no date, so the conversions return null instead of parsing
        // "00000000".
        if (val == getDefaultValue()) return null;

        Calendar result = Calendar.getInstance();
        // may not be thread safe so synchronize
        try {
            synchronized (formatter) {
                result.setTime(formatter.parse(toString(val)));
            }
        }
        catch (ParseException pe) {
           // A value the formatter cannot parse also yields null, the same as the empty date.
           return null;
        }
        return result;
    }

    public static Date toDate(int val) {
        if (val == getDefaultValue()) return null;

        Date result;
        try {
            // may not be thread safe so synchronize
            synchronized (formatter) {
                result = formatter.parse(toString(val));
            }
        }
        catch (ParseException pe) {
            return null;
        }
        return result;
    }

    public static java.sql.Date toSQLDate(int val) {
        if (val == getDefaultValue()) return null;

        String nativeValue = toString(val);
        // Slices the eight-digit text into the yyyy-MM-dd form java.sql.Date.valueOf reads, so
        // 20240315 becomes "2024-03-15". valueOf throws IllegalArgumentException for text it
        // cannot read.
        String sqlDateFmt = nativeValue.substring(0, 4) + "-" +
        nativeValue.substring(4, 6) + "-" + nativeValue.substring(6, 8);
        return java.sql.Date.valueOf(sqlDateFmt);
    }

    public static String toString(int val) {
        String result = Integer.toString(val);
        // Left-pads to eight digits, so 5000101 becomes "05000101".
        if (result.length() < 8)
            result = "00000000".substring(0, 8 - result.length()) + result;
        return result;
    }

    public static int valueOf(int val) {
        return val;
    }

    public static int valueOf(String str) {
        // A null string maps to the default 0, the same value reset() stores.
        if (str == null) {
            return getDefaultValue();
        }
        // Slash and dash separators are removed first, so "2024/03/15" and "2024-03-15" both
        // reduce to "20240315".
        int sepPos = str.indexOf('/');
        while (sepPos != -1) {
            str = str.substring(0, sepPos) + str.substring(sepPos + 1, str.length());
            sepPos = str.indexOf('/');
        }

        sepPos = str.indexOf('-');
        while (sepPos != -1) {
            str = str.substring(0, sepPos) + str.substring(sepPos + 1, str.length());
            sepPos = str.indexOf('-');
        }
        // if less than eight characters, pad it with '0'
        if (str.length() < 8) {
            // Short input is padded on the right, so a year-only "2024" becomes "20240000" and
            // "2024-03" becomes "20240300"; text longer than eight characters keeps only its first
            // eight.
            str += "00000000".substring(str.length());
        } else if (str.length() > 8) {
            str = str.substring(0, 8);
        }
        try {
            // Any non-digit left after separator removal and padding makes parseInt fail, and that
            // is reported as a RuntimeException naming the cleaned text.
            return Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("DateAttr.valueOf(String) could not parse " + str);
        }
    }

    public static int valueOf(Calendar calendar) {
        if (calendar == null) return getDefaultValue();
        try {
            // may not be thread safe so synchronize
            synchronized (formatter) {
                // Formatting with the yyyyMMdd pattern and parsing the text yields the stored int,
                // so 15 March 2024 gives 20240315. The time of day is discarded.
                return Integer.parseInt(formatter.format(calendar.getTime()));
            }
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("DateAttr.valueOf(Calendar) error parsing integer");
        }
    }

    public static int valueOf(Date date) {
        if (date == null) return getDefaultValue();
        try {
            // may not be thread safe so synchronize
            synchronized (formatter) {
                return Integer.parseInt(formatter.format(date));
            }
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("DateAttr.valueOf(Date) error parsing integer");
        }
    }

    public static int valueOf(java.sql.Date date) {
        if (date == null) return getDefaultValue();
        // bring the yyyy-mm-dd text to its expected length before picking out the digits
        String dateText = date.toString();
        if (dateText.length() > 10)
            dateText = dateText.substring(0,11);
        else if (dateText.length() < 10)
            dateText = "0000000000".substring(0, 10 - dateText.length()) + dateText;
        try {
            // Takes the digits at positions 0-4, 5-7 and 8-10 of yyyy-mm-dd, so "2024-03-15" gives
            // 20240315.
            return Integer.parseInt(dateText.substring(0, 4) + dateText.substring(5, 7) + dateText.substring(8, 10));
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("DateAttr.valueOf(java.sql.Date) error parsing integer");
        }
    }

    // Used to hold recycled attributes for future re-use
    private final static DateAttr[] freeArray = new DateAttr[20];
    /**
     * Counts the filled slots at the front of freeArray. It is only written while holding the
     * freeArray lock.
     */
    private static int countFree = 0;

}
