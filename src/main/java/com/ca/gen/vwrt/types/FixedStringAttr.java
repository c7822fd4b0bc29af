package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;

/** <h2>FixedStringAttr State Viewtype</h2>
 *  FixedStringAttr is used to maintain in Java a genVWRT State Viewtype for
 *  fixed length String formats. Its value is always kept blank padded
 *  (or truncated) to its length.
 */
public class FixedStringAttr extends BaseAttr implements Cloneable, Serializable {

    /** freeArray represents an array of previously used FixedStringAttr objects.
     */
    private static final FixedStringAttr[] freeArray = new FixedStringAttr[20];
    /** countFree represents the number of elements on freeArray which are not null.
     */
    private static int countFree = 0;

    /** value is the internal representation of the genVWRT FixedStringAttr,
     *  blank padded to length.
     */
    protected String value;

    /** length is the fixed length of the value.
     */
    private short length;

    /** Constructor for a FixedStringAttr of the given length. This constructor should
     *  only be called from a FixedStringAttr.getInstance() method.
     *  <br> This object is set upon creation to length blanks.
     */
    public FixedStringAttr(short length) {
        super();
        this.length = length;
        reset();
    }

    /** getDefaultValue returns the default value of a FixedStringAttr of length n:
     *  n blanks.
     */
    public final static String getDefaultValue(int n) {
        return toString(null, n);
    }

    /** clone returns a copy of the existing FixedStringAttr in a new FixedStringAttr object.
     */
    public Object clone() {
        return FixedStringAttr.getInstance(value, length);
    }

    /** Returns 0 if this FixedStringAttr is equal in value to the passed java String,
     *  trailing blanks being of no account.<br>
     *  Returns negative number if this FixedStringAttr is less than the passed java String.<br>
     *  Returns positive number if this FixedStringAttr is greater than the passed java String.
     */
    public int compareTo(String str) {
        if (str == null)
            return 1;
        return CompareExit.compareTo(this.get(), str);
    }

    /** get returns the value maintained by this FixedStringAttr.
     */
    public String get() {
        return value;
    }

    /** getInstance returns an instance of a FixedStringAttr object of the given length,
     *  possibly from the free instance cache.
     */
    public static FixedStringAttr getInstance(short length) {
        synchronized (freeArray) {
            if (countFree == 0) {
                return new FixedStringAttr(length);
            }
            FixedStringAttr fixedStringAttr = freeArray[--countFree];
            freeArray[countFree] = null;
            fixedStringAttr.length = length;
            fixedStringAttr.reset();
            return fixedStringAttr;
        }
    }

    /** getInstance returns an instantiated FixedStringAttr object, possibly from
     *  the free instance cache. It was set to the parameter value.
     */
    public static FixedStringAttr getInstance(String strInit, short length) {
        FixedStringAttr fixedStringAttr = FixedStringAttr.getInstance(length);
        fixedStringAttr.setString(strInit);
        return fixedStringAttr;
    }

    /** freeInstance replaces this FixedStringAttr into the free instance cache.
     */
    public void freeInstance() {
        synchronized (freeArray) {
            if (countFree < freeArray.length) {
                freeArray[countFree++] = this;
            }
        }
    }

    /** reset sets the FixedStringAttr object value to its default value.
     */
    public void reset() {
        this.value = getDefaultValue(length);
    }

    /** setString sets the FixedStringAttr to the parameter value, padded or truncated.
     */
    public void setString(String str) {
        this.value = valueOf(str, length);
    }

    /** toString returns a String representation of the FixedStringAttr.
     */
    public String toString() {
        return value;
    }

    /** toString returns the passed String blank padded or truncated to length;
     *  null gives length blanks.
     */
    public static String toString(String strValue, int length) {
        StringBuffer buffer = new StringBuffer(length);
        if (strValue != null) {
            buffer.append(strValue.length() > length ? strValue.substring(0, length) : strValue);
        }
        while (buffer.length() < length) {
            buffer.append(' ');
        }
        return buffer.toString();
    }

    /** valueOf is used to convert from a java String to the internal
     *  String, blank padded or truncated to length.
     */
    public static String valueOf(String strValue, int length) {
        return toString(strValue, length);
    }

}
