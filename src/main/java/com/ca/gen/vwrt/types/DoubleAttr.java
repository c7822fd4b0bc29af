/*
 * Wraps one double in a mutable attribute object that can be compared and tested for equality
 * against other DoubleAttr objects or numeric strings, and printed in a fixed decimal format. The
 * static getInstance overloads hand out an object, reusing one from a shared 20-slot stack of
 * freed instances when possible and resetting it to 0.0, then apply the matching setter. The
 * freeInstance methods push objects back onto that stack while it has room. String input is parsed
 * by valueOf(String), so bad text raises RuntimeException, which compareTo turns into
 * ClassCastException and equals turns into false.
 */
package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * IEEE floating point
 */
public final class DoubleAttr extends BaseAttr implements Cloneable, Serializable {

    /**
     * The wrapped number; reset puts it back to 0.0, so a pooled object never carries an old value
     * to its next user.
     */
    private double value;

    private final static double DEFAULT_VALUE = 0.0D;

    public final static double getDefaultValue() {
        return DEFAULT_VALUE;
    }

    public DoubleAttr() {
        super();
        reset();
    }

    /**
     * Returns a pooled instance holding the same value rather than calling Object.clone, so the
     * copy and the original share no state.
     */
    public Object clone() {
        return DoubleAttr.getInstance(value);
    }

    public int compareTo(DoubleAttr obj) {
        if (obj == null)
            return 1;

        return CompareExit.compareTo(this.get(), obj.get());
    }
    /**
     * Parses the text into a temporary pooled DoubleAttr and compares numerically, so "2" and
     * "2.0" are both read as 2.0 before CompareExit is asked. Null counts as smaller than this
     * object; unparsable text becomes a ClassCastException.
     */
    public int compareTo(String str) throws ClassCastException {
        if (str == null) {
            return 1;
        }
        DoubleAttr inputVar = DoubleAttr.getInstance();
        try {
            inputVar.setString(str.toString());
            int result = this.compareTo(inputVar);
            // Returns the temporary object to the pool once the result is known and before
            // returning.
            inputVar.freeInstance();
            return result;
        } catch (RuntimeException e) {
            throw new ClassCastException("Attempting to cast object to DoubleAttr for compareTo failed");
        }
    }

    /**
     * Dispatches on the runtime type: a DoubleAttr is compared by value, a String is parsed first,
     * and any other type is rejected.
     */
    public int compareTo(Object obj) throws ClassCastException {
        if (obj == null)
            return 1;

        // DoubleAttr is final, so this exact-class test matches every DoubleAttr argument.
        if (this.getClass() == obj.getClass())
            return compareTo((DoubleAttr) obj);

        if (obj instanceof String)
            return compareTo((String) obj);

        throw new ClassCastException("Attempting to cast object to DoubleAttr for compareTo failed");
    }

    /**
     * Equality is defined through compareTo, so it follows whatever ordering CompareExit applies
     * to the two doubles.
     */
    public boolean equals(DoubleAttr obj) {
        if (obj == null)
            return false;

        if (this.compareTo(obj) == 0)
            return true;

        return false;
    }

    /**
     * Same parsing path as compareTo(String), but unparsable or null text yields false instead of
     * throwing, so equals never fails on bad input.
     */
    public boolean equals(String s) {
        if (s == null) {
            return false;
        }
        DoubleAttr inputVar = DoubleAttr.getInstance();
        try {
            inputVar.setString(s.toString());
            boolean result = this.equals(inputVar);
            inputVar.freeInstance();
            return result;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof String) {
            return equals((String) obj);
        }
        if (obj instanceof DoubleAttr) {
            return equals((DoubleAttr) obj);
        }
        return false;
    }

    public double get() {
        return DoubleAttr.toDouble(value);
    }

    public double getNativeDouble() {
        return DoubleAttr.toDouble(this.value);
    }

    /**
     * Returns a one dimensional array of DoubleAttr
     * @param nbrElements - the number of elements in the dimension
     * @return DoubleAttr[] - the array
     */
    public static DoubleAttr[] getArrayInstance(int nbrElements) {
        DoubleAttr[] baseObject = new DoubleAttr[nbrElements];
        for (int i = 0; i < nbrElements; i++) {
            baseObject[i] = DoubleAttr.getInstance();
        }
        return baseObject;
    }

    /**
     * Returns a two dimensional array of DoubleAttr
     * @param nbrElementsDim1 - the number of elements in the 1st dimension of the array
     * @param nbrElementsDim2 - the number of elements in the 2nd dimension of the array
     * @return DoubleAttr[][] - the array
     */

    public static DoubleAttr[][] getArrayInstance(int nbrElementsDim1, int nbrElementsDim2) {
        // Both dimensions are allocated at once, so the result is rectangular and every element is
        // a separate object.
        DoubleAttr[][] baseObject = new DoubleAttr[nbrElementsDim1][nbrElementsDim2];
        for (int i = 0; i < nbrElementsDim1; i++) {
            for (int j = 0; j < nbrElementsDim2; j++) {
                baseObject[i][j] = DoubleAttr.getInstance();
            }
        }
        return baseObject;
    }

    /**
     * Returns a three dimensional array of DoubleAttr
     * @param nbrElementsDim1 - the number of elements in the 1st dimension of the array
     * @param nbrElementsDim2 - the number of elements in the 2nd dimension of the array
     * @param nbrElementsDim3 - the number of elements in the 3rd dimension of the array
     * @return DoubleAttr[][][] - the array
     */

    public static DoubleAttr[][][] getArrayInstance(int nbrElementsDim1, int nbrElementsDim2, int nbrElementsDim3) {
        DoubleAttr[][][] baseObject = new DoubleAttr[nbrElementsDim1][nbrElementsDim2][nbrElementsDim3];
        for (int i = 0; i < nbrElementsDim1; i++) {
            for (int j = 0; j < nbrElementsDim2; j++) {
                for (int k = 0; k < nbrElementsDim3; k++) {
                    baseObject[i][j][k] = DoubleAttr.getInstance();
                }
            }
        }
        return baseObject;
    }

    /**
     * Returns a one dimensional array of DoubleAttr
     * @param baseObject - the input array elements
     * @return DoubleAttr[] - the array
     */
    public static DoubleAttr[] getInstance(DoubleAttr[] baseObject) {
        // Makes a deep copy: each element becomes a new pooled object holding the source element's
        // value, so changes to the copy do not reach the original. A null array gives null.
        DoubleAttr[] returnObject = null;
        if (baseObject != null) {
            returnObject = new DoubleAttr[baseObject.length];
            for (int i = baseObject.length - 1; i >= 0; i--) {
                returnObject[i] = DoubleAttr.getInstance(baseObject[i]);
            }
        }
        return returnObject;
    }

    /**
     * Returns two dimensional array of DoubleAttr
     * @param baseObject - the input array elements
     * @return DoubleAttr[][] - the array
     */

    public static DoubleAttr[][] getInstance(DoubleAttr[][] baseObject) {
        DoubleAttr[][] returnObject = null;
        // Returns null for a null array, an empty array or a null first row. The copy is allocated
        // with every row as long as the first row, then filled from the last index back to the
        // first.
        if (baseObject != null && baseObject.length != 0 && baseObject[0]!=null) {
            returnObject = new DoubleAttr[baseObject.length][baseObject[0].length];
            for (int i = baseObject.length - 1; i >= 0; i--) {
                for (int j = baseObject[i].length - 1; j >= 0; j--) {
                    returnObject[i][j] = DoubleAttr.getInstance(baseObject[i][j]);
                }
            }
        }
        return returnObject;
    }

    /**
     * Returns a three dimensional array of DoubleAttr
     * @param baseObject - the input array elements
     * @return DoubleAttr[][][] - the array
     */

    public static DoubleAttr[][][] getInstance(DoubleAttr[][][] baseObject) {
        DoubleAttr[][][] returnObject = null;
        // Needs a non-empty first row and a non-null first cell, because the inner sizes of the
        // copy come from baseObject[0] and baseObject[0][0].
        if (baseObject != null && baseObject.length != 0 && baseObject[0]!=null &&
                baseObject[0].length != 0 && baseObject[0][0] != null) {
            returnObject = new DoubleAttr[baseObject.length][baseObject[0].length][baseObject[0][0].length];
            for (int i = baseObject.length - 1; i >= 0; i--) {
                for (int j = baseObject[i].length - 1; j >= 0; j--) {
                    for (int k = baseObject[i][j].length - 1; k >= 0; k--) {
                        returnObject[i][j][k] = DoubleAttr.getInstance(baseObject[i][j][k]);
                    }
                }
            }
        }
        return returnObject;
    }

    public Double getDouble() {
        return new Double(DoubleAttr.toDouble(value));
    }

    /**
     * Get the DoubleAttr out of the free array if we can otherwise we'll just have to create a new one
     * @return DoubleAttr - returned instance (or newly created DoubleAttr)
     */
    public static DoubleAttr getInstance() {
        // Checks countFree without the lock so the common empty-pool case avoids synchronizing.
        // The check is repeated inside the lock because another thread may have emptied the pool
        // in between.
        if (countFree == 0) return new DoubleAttr();
        synchronized (freeArray) {
            if (countFree == 0) return new DoubleAttr();
            // Pops from the top of the stack and clears the slot, so the pool keeps no reference
            // to an object that is in use.
            DoubleAttr result = freeArray[--countFree];
            freeArray[countFree] = null;
            // A recycled object still holds the value it had when freed; reset sets it back to 0.0
            // before handing it out.
            result.reset();
            return result;
        }
    }

    /**
     * Each of these factories takes an object from the pool, then applies one setter to it, so the
     * result holds the converted argument instead of 0.0.
     */
    public static DoubleAttr getInstance(double d) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setNativeDouble(d);
        return result;
    }

    public static DoubleAttr getInstance(long l) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setNativeLong(l);
        return result;
    }

    public static DoubleAttr getInstance(int integer) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setNativeInt(integer);
        return result;
    }

    public static DoubleAttr getInstance(float f) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setNativeFloat(f);
        return result;
    }

    public static DoubleAttr getInstance(short s) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setNativeShort(s);
        return result;
    }

    public static DoubleAttr getInstance(DoubleAttr obj) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setDoubleAttr(obj);
        return result;
    }

    public static DoubleAttr getInstance(FloatAttr obj) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setFloatAttr(obj);
        return result;
    }

    public static DoubleAttr getInstance(IntAttr obj) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setIntAttr(obj);
        return result;
    }

    public static DoubleAttr getInstance(LongAttr obj) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setLongAttr(obj);
        return result;
    }

    public static DoubleAttr getInstance(ShortAttr obj) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setShortAttr(obj);
        return result;
    }

    public static DoubleAttr getInstance(Double number) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setDouble(number);
        return result;
    }

    public static DoubleAttr getInstance(Float number) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setFloat(number);
        return result;
    }
    public static DoubleAttr getInstance(Long number) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setLong(number);
        return result;
    }
    public static DoubleAttr getInstance(Short number) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setShort(number);
        return result;
    }
    public static DoubleAttr getInstance(Integer integer) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setInteger(integer);
        return result;
    }
    /**
     * Throws RuntimeException for null or unparsable text; the pooled object taken for it is then
     * not handed back.
     */
    public static DoubleAttr getInstance(String s) {
        DoubleAttr result = DoubleAttr.getInstance();
        result.setString(s);
        return result;
    }

    /**
     * Free the DoubleAttr - put it into the free array if we can otherwise, don't worry about it
     */
    public void freeInstance() {
        // Pushes this object only while fewer than 20 are pooled; beyond that it is left to the
        // garbage collector. A later getInstance may return this same object, so the caller must
        // stop using it after freeing it.
        synchronized (freeArray) {
            if (countFree < freeArray.length) {
                 freeArray[countFree++] = this;
            }
        }
    }

    public static void freeInstance(DoubleAttr[] baseObject) {
        if (baseObject == null) return;
        synchronized (freeArray) {
            // Walks from the last element back and stops as soon as the pool is full. For example,
            // with 18 objects already pooled and a 5-element array, only elements 4 and 3 are
            // kept. Null slots are skipped.
            for (int i = baseObject.length - 1; countFree < freeArray.length && i >= 0; i--) {
                if (baseObject[i] != null) {
                    freeArray[countFree++] = baseObject[i];
                }
            }
        }
    }

    public static void freeInstance(DoubleAttr[][] baseObject) {
        if (baseObject == null) return;
        synchronized (freeArray) {
            for (int i = baseObject.length - 1; countFree < freeArray.length && i >= 0; i--) {
                // The pool-full test is repeated in every loop level, so filling the pool ends the
                // whole walk and not just the current row.
                for (int j = baseObject[i].length - 1; countFree < freeArray.length && j >= 0; j--) {
                    if (baseObject[i][j] != null) {
                        freeArray[countFree++] = baseObject[i][j];
                    }
                }
            }
        }
    }

    public static void freeInstance(DoubleAttr[][][] baseObject) {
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

    /**
     * Sets the value to getDefaultValue(), which is 0.0.
     */
    public void reset() {
        value = getDefaultValue();
    }

    public void set(double d1) {
        value = valueOf(d1);
    }

    public void setNativeDouble(double d) {
        value = valueOf(d);
    }

    public void setNativeLong(long d) {
        value = valueOf(d);
    }

    public void setString(String str) {
        value = valueOf(str);
    }

    public String toString() {
        return toString(value);
    }

    public static double toDouble(double val) {
        return val;
    }

    /**
     * Built on the first call to toString(double) and shared by all instances afterwards.
     */
    private static DecimalFormat doubleFormatter = null;

    public static String toString(double val) {
        // Fixed '.' and ',' symbols make the output independent of the default locale. The pattern
        // has no grouping positions, so no thousands separators appear. It prints at least one
        // integer digit and between one and nineteen fraction digits: 3 prints as "3.0" and 0.125
        // as "0.125".
        if (doubleFormatter == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            doubleFormatter = new DecimalFormat("##################0.0##################", decimalFormatSymbols);
        }
        // DecimalFormat keeps internal state while formatting, so calls share one lock on the
        // formatter.
        synchronized (doubleFormatter) {
            return doubleFormatter.format(val);
        }
    }

    public static double valueOf(double d) {
        return d;
    }

    public static double valueOf(long d) {
        return d;
    }

    public static double valueOf(short d) {
        return d;
    }

    public static double valueOf(int d) {
        return d;
    }
    public static double valueOf(float d) {
        return d;
    }

    /**
     * Double.parseDouble also accepts surrounding whitespace, exponents such as "1e3" and words
     * such as "NaN" and "Infinity". Failures are rethrown as RuntimeException with the input text
     * in the message.
     */
    public static double valueOf(String str) {
        if (str == null) {
            throw new RuntimeException("DoubleAttr.valueOf(String) null parameter");
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            throw new RuntimeException("DoubleAttr.valueOf(String) unparsable input string: "+str);
        }
    }

    // Used to hold recycled attributes for future re-use
    private final static DoubleAttr[] freeArray = new DoubleAttr[20];
    /**
     * Number of occupied slots in freeArray; slots at indexes below this value hold pooled
     * objects. It is changed only while freeArray is locked, but getInstance reads it once without
     * the lock.
     */
    private static int countFree = 0;

}
