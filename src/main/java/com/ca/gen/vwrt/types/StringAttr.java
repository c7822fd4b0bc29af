package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;

/** <h2>StringAttr State Viewtype</h2>
 *  StringAttr is used to maintain in Java a genVWRT State Viewtype for
 *  variable length String formats. It is equivalent
 *  to the VWRT Viewtype String and basically maintains an unicode
 *  String object.
 */
public class StringAttr extends BaseAttr implements Cloneable, Serializable {

    /** freeArray represents an array of previously used StringAttr objects.
     */
    private static final StringAttr[] freeArray = new StringAttr[20];
    /** countFree represents the number of elements on freeArray which are not null.
     */
    private static int countFree = 0;

    /** value is the internal representation of the genVWRT StringAttr. It is an Unicode
     *  String object.
     */
    protected String value;
    /** DEFAULT_VALUE represents the default value for a StringAttr. The default value
     *  is an empty Unicode String object.
     */
    protected static final String DEFAULT_VALUE = "";

    /** getDefaultValue returns DEFAULT_VALUE of StringAttr. An empty Unicode String object.
     */
    public final static String getDefaultValue() {
        return DEFAULT_VALUE;
    }

    /** length is the maximum length of the value. When length is -1, it has
     *  no effect and StringAttr acts like a standard dynamic variable length viewtype.
     */
    private short length = -1;

    /** Default constructor for a StringAttr. This constructor should only be called
     *  from a StringAttr.getInstance() method, generally not used by the application
     *  programmer.
     *  <br> This object is set upon creation to an empty Unicode String.
     */
    public StringAttr() {
        super();
        reset();
    }

    /** Constructor for a fixed length StringAttr. This constructor should only be called
     *  from a StringAttr.getInstance() method, generally not used by the application
     *  programmer.
     *  <br> This object is set upon creation to an empty Unicode String.
     */
    public StringAttr(short length) {
        super();
        // Length is set before reset, so an object built here starts as "" with its limit already
        // in place.
        this.length = length;
        reset();
    }

    /** Constructor for a StringAttr object, which is set to the parameter value.
     */
    protected StringAttr(String value) {
        super();
        // No length is given, so it stays -1 and the value is not truncated. A null argument
        // becomes "".
        this.value = valueOf(value);
    }

    /** Constructor for a fixed length StringAttr object, which is set to the parameter value.
     */
    protected StringAttr(String value, short length) {
        super();
        this.length = length;
        // A null value becomes "". A longer value is cut to length characters.
        this.value = valueOf(value, length);
    }

    /** clone returns a copy of the existing StringAttr maintained in a new StringAttr object.
     */
    public Object clone() {
        // The copy keeps this object's length and may come from the cache rather than being newly
        // built.
        return StringAttr.getInstance(value, length);
    }

    /** Returns 0 if this StringAttr is equal in value to the passed StringAttr.<br>
     *  Returns negative number if this StringAttr is less than the passed StringAttr.<br>
     *  Returns positive number if this StringAttr is greater than the passed StringAttr.
     */
    public int compareTo(StringAttr stringAttr) {
        // Null sorts below any StringAttr, so a null argument gives 1.
        if (stringAttr == null)
            return 1;
        // Ordering is whatever CompareExit defines for the two strings, which are never null here.
        return CompareExit.compareTo(this.get(), stringAttr.get());
    }

    /** Returns 0 if this StringAttr is equal in value to the passed FixedStringAttr.<br>
     *  Returns negative number if this StringAttr is less than the passed FixedStringAttr.<br>
     *  Returns positive number if this StringAttr is greater than the passed FixedStringAttr.
     */
    public int compareTo(FixedStringAttr fixedStringAttr) {
        if (fixedStringAttr == null)
            return 1;
        return CompareExit.compareTo(this.get(), fixedStringAttr.get());
    }

    /** Returns 0 if this StringAttr is equal in value to the passed java String.<br>
     *  Returns negative number if this StringAttr is less than the passed java String.<br>
     *  Returns positive number if this StringAttr is greater than the passed java String.<br>
     *  Throws ClassCastException if String cannot be used to set a StringAttr for
     *  the comparison.
     */
    public int compareTo(String str) throws ClassCastException {
        if (str == null)
            return 1;
        // The temporary has length -1, so str is compared in full even when this object has a
        // maximum length.
        StringAttr stringAttrTemp = getInstance();
        try {
            stringAttrTemp.set(str.toString());
            int retval = this.compareTo(stringAttrTemp);
            // The temporary goes back to the cache only on success. If set or compareTo throws, it
            // is dropped instead.
            stringAttrTemp.freeInstance();
            return retval;
        } catch (RuntimeException rte) {
            throw new ClassCastException(
                "Attempting to cast object to StringAttr for compareTo failed");
        }
    }

    /** compareTo compares this object with the specified object. Object must be either of
     *  this object's class or a String, else null, otherwise ClassCastException is thrown.
     */
    public int compareTo(Object o) throws ClassCastException {
        if (o == null)
            return 1;
        // Needs the exact same class, so a subclass instance is not treated as a StringAttr here
        // and ends in ClassCastException. equals(Object) uses instanceof instead.
        if (this.getClass() == o.getClass())
            return compareTo((StringAttr) o);
        else
            if (o instanceof String)
                return compareTo((String) o);
        throw new ClassCastException("Attempting to cast object to StringAttr for compareTo failed");
    }

    /** Returns true if this StringAttr is equal in value to the passed StringAttr.
     */
    public boolean equals(StringAttr stringAttr) {
        if ((stringAttr == null) || (this.compareTo(stringAttr) != 0))
            return false;
        return true;
    }

    /** Returns true if this StringAttr is equal in value to the passed FixedStringAttr.
     */
    public boolean equals(FixedStringAttr fixedStringAttr) {
        if ((fixedStringAttr == null) || (this.compareTo(fixedStringAttr) != 0))
            return false;
        return true;
    }

    /** Returns true if this StringAttr is equal in value to the passed java String.
     */
    public boolean equals(String str) {
        if (str == null)
            return false;
        StringAttr stringAttrTemp = getInstance();
        try {
            stringAttrTemp.set(str.toString());
            boolean retval = this.equals(stringAttrTemp);
            stringAttrTemp.freeInstance();
            return retval;
        } catch (RuntimeException rte) {
            // A value that cannot be set makes the strings unequal, not an exception, unlike
            // compareTo(String).
            return false;
        }
    }

    /** returns true if this StringAttr is the same as the passed object.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o instanceof String)
            return equals((String) o);
        if (o instanceof StringAttr)
            return equals((StringAttr) o);
        if (o instanceof FixedStringAttr)
            return equals((FixedStringAttr) o);
        return false;
    }

    /** get returns the value maintained by this StringAttr.
     */
    public String get() {
        return toString(value);
    }

    /** getArrayInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[] getArrayInstance(int count) {
        return getArrayInstance(count, (short) -1);
    }
    
    /** getArrayInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[] getArrayInstance(int count, short length) {
        // A count of zero gives an empty array. Every element is a separate instance, possibly
        // taken from the cache.
        StringAttr[] stringAttrs = new StringAttr[count];
        for (int i = 0; i < count; i++) {
            stringAttrs[i] = StringAttr.getInstance(length);
        }
        return stringAttrs;
    }
    
    /** getArrayInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[][] getArrayInstance(int count, int countX) {
        return getArrayInstance(count, countX, (short) -1);
    }
    
    /** getArrayInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[][] getArrayInstance(int count, int countX, short length) {
        StringAttr[][] stringAttrs = new StringAttr[count][countX];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < countX; j++) {
                stringAttrs[i][j] = StringAttr.getInstance(length);           
            }
        }
        return stringAttrs;
    }

    /** getInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[] getInstance(StringAttr[] stringAttrs) {
        if (stringAttrs == null)
            return null;
        StringAttr[] stringAttrsResult = new StringAttr[stringAttrs.length];
        for (int i = stringAttrs.length - 1; i >= 0; i--) {
            stringAttrsResult[i] = StringAttr.getInstance(stringAttrs[i]);
        }
        return stringAttrsResult;
    }

    /** getInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[][] getInstance(StringAttr[][] stringAttrs) {
        // An empty outer array or a null first row yields null, not an empty array.
        if ((stringAttrs == null)
            || (stringAttrs.length == 0)
            || (stringAttrs[0] == null))
            return null;
        // Every result row gets the length of stringAttrs[0]. The copy expects all rows to have
        // that length.
        StringAttr[][] stringAttrsResult =
            new StringAttr[stringAttrs.length][stringAttrs[0].length];
        for (int i = stringAttrs.length - 1; i >= 0; i--) {
            for (int j = stringAttrs[i].length - 1; j >= 0; j--) {
                stringAttrsResult[i][j] = StringAttr.getInstance(stringAttrs[i][j]);
            }
        }
        return stringAttrsResult;
    }

    /** getInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[][][] getInstance(StringAttr[][][] stringAttrs) {
        // Returns null for an empty or null first level. All result dimensions are taken from
        // stringAttrs[0] and stringAttrs[0][0].
        if ((stringAttrs == null)
            || (stringAttrs.length == 0)
            || (stringAttrs[0] == null)
            || (stringAttrs[0].length == 0)
            || (stringAttrs[0][0] == null))
            return null;
        StringAttr[][][] stringAttrsResult =
            new StringAttr[stringAttrs.length][stringAttrs[0].length][stringAttrs[0][0].length];
        for (int i = stringAttrs.length - 1; i >= 0; i--) {
            for (int j = stringAttrs[i].length - 1;
                j >= 0;
                j--) {
                for (int k = stringAttrs[i][j].length - 1;
                    k >= 0;
                    k--) {
                    stringAttrsResult[i][j][k] = StringAttr.getInstance(stringAttrs[i][j][k]);
                }
            }
        }
        return stringAttrsResult;
    }

    /** getArrayInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[][][] getArrayInstance(int count, int countX, int countY) {
        return getArrayInstance(count, countX, countY, (short) -1);
    }

    /** getArrayInstance returns a new array of StringAttr objects.
     */
    public static StringAttr[][][] getArrayInstance(int count, int countX, int countY, short length) {
        StringAttr[][][] stringAttrs = new StringAttr[count][countX][countY];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < countX; j++) {
                for (int k = 0; k < countY; k++) {
                    stringAttrs[i][j][k] = StringAttr.getInstance(length);
                }
            }
        }
        return stringAttrs;
    }

    /** getInstance returns an instance of a StringAttr object possibly from the free
     *  instance cache.
     */
    public static StringAttr getInstance() {
		return getInstance((short) -1);
    }

    /** getInstance returns an instance of a StringAttr object possibly from the free
     *  instance cache.
     */
    public static StringAttr getInstance(short length) {
        // Reading countFree without the lock is only a shortcut. It is read again under the lock
        // before any slot is touched, so a stale zero just builds a new object instead of reusing
        // one.
        if (countFree == 0) {
            return new StringAttr(length);
        }
        synchronized (freeArray) {
            if (countFree == 0) {
                return new StringAttr(length);
            }
            // Pops the top of the stack. With countFree 3, freeArray[2] is taken and countFree
            // becomes 2.
            StringAttr stringAttr = freeArray[--countFree];
            // Clears the slot so the cache keeps no reference to an object it has handed out.
            freeArray[countFree] = null;
            // A cached object keeps the length of its last user, so the requested length is
            // applied first. The reset below then restores the empty value, which fits any length.
            stringAttr.length = length;
            stringAttr.reset();
            return stringAttr;
        }
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(CharAttr charAttr) {
		return getInstance(charAttr, (short) -1);
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache. It was set to the parameter value.
     */
    public static StringAttr getInstance(CharAttr charAttr, short length) {
        StringAttr stringAttr = StringAttr.getInstance(length);
        stringAttr.setCharAttr(charAttr);
        return stringAttr;
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(StringAttr stringAttrInit) {
		return getInstance(stringAttrInit, (short) -1);
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(StringAttr stringAttrInit, short length) {
        StringAttr stringAttr = StringAttr.getInstance(length);
        stringAttr.setStringAttr(stringAttrInit);
        return stringAttr;
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(FixedStringAttr fixedStringAttr) {
		return getInstance(fixedStringAttr, (short) -1);
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(FixedStringAttr fixedStringAttr, short length) {
        StringAttr stringAttr = StringAttr.getInstance(length);
        stringAttr.setFixedStringAttr(fixedStringAttr);
        return stringAttr;
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(String strInit) {
		return getInstance(strInit, (short) -1);
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(String strInit, short length) {
        StringAttr stringAttr = StringAttr.getInstance(length);
        stringAttr.set(strInit);
        return stringAttr;
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(StringBuffer strInit) {
		return getInstance(strInit, (short) -1);
    }

    /** getInstance returns an instantiated StringAttr object, possibly from
     *  the free instance cache.  It was set to the parameter value.
     */
    public static StringAttr getInstance(StringBuffer strInit, short length) {
        StringAttr stringAttr = StringAttr.getInstance(length);
        stringAttr.setStringBuffer(strInit);
        return stringAttr;
    }

    /** freeInstance replaces this StringAttr into the free instance cache.
     */
    public void freeInstance() {
        synchronized (freeArray) {
            // The cache holds at most 20 objects shared by all StringAttr users. Once it is full,
            // this object is not kept. Its value is left as is, because getInstance resets it on
            // reuse.
            if (countFree < freeArray.length) {
                freeArray[countFree++] = this;
            }
        }
    }

    /** freeInstance replaces this StringAttr array elements into the free instance cache.
     */
    public static void freeInstance(StringAttr[] stringAttrs) {
        if (stringAttrs == null)
            return;
        synchronized (freeArray) {
            // Walks from the last index down and stops as soon as the cache is full, so lower
            // indices may stay uncached. Null elements are skipped and take no slot.
            for (int i = stringAttrs.length - 1;
                countFree < freeArray.length
                    && i >= 0;
                i--) {
                if (stringAttrs[i] != null) {
                    freeArray[countFree++] = stringAttrs[i];
                }
            }
        }
    }

    /** freeInstance replaces this StringAttr array elements into the free instance cache.
     */
    public static void freeInstance(StringAttr[][] stringAttrs) {
        if (stringAttrs == null)
            return;
        synchronized (freeArray) {
            for (int i = stringAttrs.length - 1;
                countFree < freeArray.length
                    && i >= 0;
                i--) {
                // The inner loop also tests the cache count, so it can stop partway through a row.
                // The outer test then ends the walk.
                for (int j = stringAttrs[i].length - 1;
                    countFree < freeArray.length
                        && j >= 0;
                    j--) {
                    if (stringAttrs[i][j] != null) {
                        freeArray[countFree++] = stringAttrs[i][j];
                    }
                }
            }
        }
    }

    /** freeInstance replaces this StringAttr array elements into the free instance cache.
     */
    public static void freeInstance(StringAttr[][][] stringAttrs) {
        if (stringAttrs == null)
            return;
        synchronized (freeArray) {
            for (int i = stringAttrs.length - 1;
                countFree < freeArray.length
                    && i >= 0;
                i--) {
                for (int j = stringAttrs[i].length - 1;
                    countFree < freeArray.length
                        && j >= 0;
                    j--) {
                    // Same early stop as the outer loops when the cache fills partway through the
                    // innermost array.
                    for (int k = stringAttrs[i][j].length - 1;
                        countFree < freeArray.length
                            && k >= 0;
                        k--) {
                        if (stringAttrs[i][j][k] != null) {
                            freeArray[countFree++] = stringAttrs[i][j][k];
                        }
                    }
                }
            }
        }
    }

    /** reset sets the StringAttr object value to its default value.
     */
    public void reset() {
        this.value = getDefaultValue();
    }

    /** set sets the StringAttr to the parameter value.
     */
    public void set(String str) {
        this.value = valueOf(str, length);
    }

    /** setString sets the StringAttr to the parameter value.
     */
    public void setString(String str) {
        this.value = valueOf(str, length);
    }

    /** setNativeChar sets the StringAttr to the parameter value.
     */
    public void setNativeChar(char charValue) {
        this.value = valueOf(charValue, length);
    }

    /** toString returns a String representation of the StringAttr.
     */
    public String toString() {
        return toString(value);
    }

    /** toString returns the passed String, or an empty String when it is null.
     */
    public static String toString(String strValue) {
        // This is where null becomes "" on the way out.
        if (strValue == null) {
            strValue = "";
        }
        return strValue;
    }

    /** valueOf is used to convert from a java char to an internal
     *  unicode java String.
     */
    public static String valueOf(char charValue) {
		return valueOf(charValue, (short) -1);
    }

    /** valueOf is used to convert from a java char to an internal
     *  unicode java String, truncated to length unless length is -1.
     */
    public static String valueOf(char charValue, short length) {
        // The char becomes a one-character string. A length of 0 still truncates it to "".
        String strValue = new Character(charValue).toString();
        return valueOf(strValue, length);
    }

    /** valueOf is used to convert from a java String to an internal
     *  unicode java String.
     */
    public static String valueOf(String strValue) {
		return valueOf(strValue, (short) -1);
    }

    /** valueOf is used to convert from a java String to an internal
     *  unicode java String, truncated to length unless length is -1.
     */
    public static String valueOf(String strValue, short length) {
        // Null is stored as "", so value and get() are not null after any set or valueOf.
        if (strValue == null) {
            strValue = "";
        }
        // Only -1 turns the limit off, and 0 yields "". Any other negative length reaches
        // substring and throws for a non-empty string. For example, "ABCDEFG" with length 5
        // becomes "ABCDE".
        if (length != -1
            && strValue.length() > length) {
            strValue = strValue.substring(0, length);
        }
        return strValue;
    }

}
