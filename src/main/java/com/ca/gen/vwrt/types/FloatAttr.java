/*
 * Wraps one float and converts values from strings, primitives and boxed numbers into it, and
 * compares it with other instances or strings. String input goes through valueOf(String), which
 * parses with Float.parseFloat and turns null or badly formatted input into a RuntimeException.
 * The string overloads of compareTo and equals parse into a temporary pooled instance. Instances
 * come from a static pool of up to twenty: getInstance pops and resets one or allocates a new one,
 * the typed getInstance overloads then pass the value to a matching setter, and freeInstance
 * pushes objects back while there is room.
 */
package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;

public final class FloatAttr extends BaseAttr implements Cloneable, Serializable
{
    /**
     * Pool shared by all callers of this class. Slots below countFree hold parked instances and
     * are only touched while holding the lock on this array.
     */
    private static final FloatAttr[] freeArray = new FloatAttr[20];
    /**
     * getInstance reads this count once without the lock, but it is changed only under the lock.
     * It ranges from 0 to 20.
     */
    private static int countFree = 0;

    private float value;

    private static final float DEFAULT_VALUE = (float)0.0;

    // integral data types have default 0, boolean false, character and string null
    public static final float getDefaultValue()
    {
        return DEFAULT_VALUE;
    }

    /**
     * Initialize empty object.
     */
    public FloatAttr()
    {
        // reset sets the value to 0.0, matching what a pooled instance gets when it is reused.
        reset();
    }

    public Object clone()
    {
        // Only the float is copied, through getInstance(float), into a pooled instance.
        return getInstance(this.value);
    }

    public int compareTo(FloatAttr floatToCompareTo)
    {
        if (floatToCompareTo == null)
        {
            // function can be used with null value as null attributes are always less
            return(1);
        }
         // Ordering is delegated to CompareExit.compareTo on the two raw floats. A null argument
         // returns 1.
         return(CompareExit.compareTo(this.get(), floatToCompareTo.get()));
    }

    public int compareTo(String valueToCompareTo) throws ClassCastException
    {
        int result = 0;

        if (valueToCompareTo == null)
        {
            // function can be used with null value as null attributes are always less
            return(1);
        }

        // The string is parsed into a temporary pooled instance and compared as a float, so "2.5"
        // against a value of 2.5 compares two equal floats.
        FloatAttr floattocompare = getInstance();

        try
        {
            floattocompare.setString(valueToCompareTo.toString());
            result = compareTo(floattocompare);
            // The temporary goes back to the pool once the result has been taken.
            floattocompare.freeInstance();
        }
        catch (RuntimeException obj)
        {
            // A parse failure is reported as ClassCastException, the same exception callers get
            // for an unsupported type.
            throw new ClassCastException("Attempting to cast object to FloatAttr for compareTo failed");
        }

        return(result);
    }

    public int compareTo(Object objectToCompareTo) throws ClassCastException
    {

        if (objectToCompareTo == null)
        {
            // function can be used with null value as null attributes are always less
            return(1);
        }
        else if (this.getClass() == objectToCompareTo.getClass())
        {
            // compareTo is defined for this class, then perform comparison with standard compareTo
            return(this.compareTo((FloatAttr)objectToCompareTo));
        }

        if (objectToCompareTo instanceof String)
        {
            return(this.compareTo((String)objectToCompareTo));
        }
        else
        {
            // objects of different classes cannot be compared here
            throw new ClassCastException("Attempting to cast object to FloatAttr for compareTo failed");
        }
    }

    public boolean equals(FloatAttr floatValue)
    {
        if (floatValue == null)
        {
            return(false);
        }
        else if (this.compareTo(floatValue) == 0)
        {
            return(true);
        }
        else
        {
            return(false);
        }
    }

    public boolean equals(String valueToCheck)
    {
        if (valueToCheck == null)
        {
            return(false);
        }

        FloatAttr floattocompare = getInstance();
        boolean isEqual;

        try
        {
            // An unparseable string such as "abc" makes valueOf throw. The exception is caught
            // below and reported as unequal instead of being propagated.
            floattocompare.setString(valueToCheck.toString());
            isEqual = equals(floattocompare);
            floattocompare.freeInstance();
        }
        catch (RuntimeException obj)
        {
            // just means that the cast of the string to the target type cannot be performed
            // with only this class
            return(false);
        }

        return(isEqual);
    }

    public boolean equals(Object object)
    {
        if (object == null)
        {
            return(false);
        }

        // String is tested before FloatAttr. Any other type, such as a Float holding the same
        // number, is unequal.
        if (object instanceof String)
        {
            return(equals((String)object));
        }
        else if (object instanceof FloatAttr)
        {
            return(equals((FloatAttr)object));
        }
        else
        {
            return(false);
        }
    }

    public float get()
    {
        return(this.value);
    }

    public float getNativeFloat()
    {
        return(this.value);
    }

    public static FloatAttr[] getArrayInstance(int grow)
    {
        int i = 0;

        FloatAttr[] newArray = new FloatAttr[grow];

        // Every slot receives its own pooled instance reset to 0.0.
        for (i = 0; i < grow; i++)
            newArray[i] = FloatAttr.getInstance();

        return newArray;
    }

    public static FloatAttr[][] getArrayInstance(int grow, int grow2)
    {
        int i = 0, j = 0;

        FloatAttr[][] newArray = new FloatAttr[grow][grow2];

        for (i = 0; i < grow; i++)
            for (j = 0; j < grow2; j++)
                newArray[i][j] = FloatAttr.getInstance();

        return newArray;
    }

    public static FloatAttr[][][] getArrayInstance(int grow, int grow2, int grow3)
    {
        int i = 0, j = 0, k = 0;

        FloatAttr[][][] newArray = new FloatAttr[grow][grow2][grow3];

        for (i = 0; i < grow; i++)
            for (j = 0; j < grow2; j++)
                for (k = 0; k < grow3; k++)
                    newArray[i][j][k] = FloatAttr.getInstance();

        return newArray;
    }

    public static FloatAttr[] getInstance(FloatAttr[] floatToGet)
    {
        int i = 0;

        if (floatToGet == null)
        {
            return(null);
        }

        FloatAttr[] newArray = new FloatAttr[floatToGet.length];

        // Elements are copied one by one through getInstance(FloatAttr). A null array returns
        // null, and an empty one returns an empty copy.
        for (i = floatToGet.length - 1; i >= 0; i--)
            newArray[i] = FloatAttr.getInstance(floatToGet[i]);

        return newArray;
    }

    public static FloatAttr[][] getInstance(FloatAttr[][] floatToGet)
    {
        int i = 0, j = 0;

        if ((floatToGet == null) ||
            (floatToGet.length == 0) ||
            (floatToGet[0] == null))
        {
            return(null);
        }

        // All rows of the copy are sized from the first row. A null or zero-length outer array, or
        // a null first row, returns null.
        FloatAttr[][] newArray = new FloatAttr[floatToGet.length][floatToGet[0].length];

        for (i = floatToGet.length - 1; i >= 0; i--)
            for (j = floatToGet[i].length - 1; j >= 0; j--)
                newArray[i][j] = FloatAttr.getInstance(floatToGet[i][j]);

        return newArray;
    }

    public static FloatAttr[][][] getInstance(FloatAttr[][][] floatToGet)
    {
        int i = 0, j = 0, k = 0;

        if ((floatToGet == null) ||
            (floatToGet.length == 0) ||
            (floatToGet[0] == null) ||
            (floatToGet[0].length == 0) ||
            (floatToGet[0][0] == null))
        {
            return(null);
        }

        // The second and third dimensions come from element [0] and element [0][0]. Each of the
        // five checked conditions returns null.
        FloatAttr[][][] newArray = new FloatAttr[floatToGet.length][floatToGet[0].length][floatToGet[0][0].length];

        for (i = floatToGet.length - 1; i >= 0; i--)
            for (j = floatToGet[i].length - 1; j >= 0; j--)
                for (k = floatToGet[i][j].length - 1; k >= 0; k--)
                    newArray[i][j][k] = FloatAttr.getInstance(floatToGet[i][j][k]);

        return newArray;
    }

    public Float getFloat()
    {
        // Each call boxes the current value into a new Float.
        return new Float(this.value);
    }

    /**
     * The count is checked without the lock to skip locking when the pool is empty. It is checked
     * again under the lock because another thread may have taken the last parked object in
     * between.
     */
    public static FloatAttr getInstance()
    {
        // find an object that is free

        if (countFree == 0)
        {
            return(new FloatAttr());
        }

        FloatAttr returnedObject;
        synchronized (freeArray)
        {
            // see if a free object is available once in the critical section
            if (countFree == 0)
            {
                return(new FloatAttr());
            }

            // reduce the count of the free array then use that count to index
            // an object from the free area that then set to null
            returnedObject = freeArray[--countFree];
            // Clearing the slot stops the pool from keeping a reference to an object the caller
            // now owns.
            freeArray[countFree] = null;
        }

        // Only a pooled object needs this reset, because the constructor already reset new ones.
        returnedObject.reset();

        return(returnedObject);
    }

    public static FloatAttr getInstance(float valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        // valueOf(float) returns its argument unchanged, so the float is stored exactly.
        newObject.setNativeFloat(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(int valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setNativeInt(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(long valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setNativeLong(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(String valueToGet)
    {
        // string
        FloatAttr newObject;

        newObject = getInstance();
        // valueOf(String) throws RuntimeException on null or unparseable text. For example, "1e3"
        // stores 1000.0.
        newObject.setString(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(FloatAttr valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setFloatAttr(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(IntAttr valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setIntAttr(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(LongAttr valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setLongAttr(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(ShortAttr valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setShortAttr(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(Float valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setFloat(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(Integer valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setInteger(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(Long valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setLong(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(Short valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setShort(valueToGet);

        return newObject;
    }

    public static FloatAttr getInstance(short valueToGet)
    {
        FloatAttr newObject;

        newObject = getInstance();
        newObject.setNativeShort(valueToGet);

        return newObject;
    }

    /**
     * The instance is parked without a reset, and its value stays until the next getInstance. When
     * 20 are already parked, it is not kept. The caller must stop using it after this call,
     * because the object may be handed out again.
     */
    public void freeInstance()
    {
        // add instance to free array if there is room

        synchronized (freeArray)
        {
            if (countFree < freeArray.length)
            {
                freeArray[countFree++] = this;
            }
        }
    }

    public static void freeInstance(FloatAttr[] objectToFree)
    {
        if (objectToFree == null)
            return;

        synchronized (freeArray)
        {
            // The loop walks backward, skips null elements and stops once the pool holds 20.
            for (int i = objectToFree.length - 1; countFree < freeArray.length && i >= 0; i--)
            {
                if (objectToFree[i] != null)
                {
                    freeArray[countFree++] = objectToFree[i];
                }
            }
        }
    }

    public static void freeInstance(FloatAttr[][] objectToFree)
    {
        if (objectToFree == null)
            return;

        synchronized (freeArray)
        {
            // The pool-full test at each level ends every loop once the pool is full. A null row
            // throws NullPointerException when its length is read.
            for (int i = objectToFree.length - 1; countFree < freeArray.length && i >= 0; i--)
                for (int j = objectToFree[i].length - 1; countFree < freeArray.length && j >= 0; j--)
                {
                    if (objectToFree[i][j] != null)
                    {
                        freeArray[countFree++] = objectToFree[i][j];
                    }
                }
        }
    }

    public static void freeInstance(FloatAttr[][][] objectToFree)
    {
        if (objectToFree == null)
            return;

        synchronized (freeArray)
        {
            // The same backward walk applies at three levels, skipping nulls and stopping at 20
            // parked.
            for (int i = objectToFree.length - 1; countFree < freeArray.length && i >= 0; i--)
                for (int j = objectToFree[i].length - 1; countFree < freeArray.length && j >= 0; j--)
                    for (int k = objectToFree[i][j].length - 1; countFree < freeArray.length && k >= 0; k--)
                    {
                        if (objectToFree[i][j][k] != null)
                        {
                            freeArray[countFree++] = objectToFree[i][j][k];
                        }
                    }
        }
    }

    public void reset()
    {
        // getDefaultValue supplies 0.0.
        this.value = FloatAttr.getDefaultValue();
        return;
    }

    public void set(float floatToSet)
    {
        this.value = FloatAttr.valueOf(floatToSet);
    }

    public void setNativeFloat(float nativeFloatToSet)
    {
        this.value = FloatAttr.valueOf(nativeFloatToSet);
    }

    public void setString(String stringToSet)
    {
        // When parsing throws, the assignment never happens and the previous value remains.
        this.value = FloatAttr.valueOf(stringToSet);
    }

    public String toString()
    {
        // Float.toString formats the value, so 1.0f gives "1.0" and 1.0E10f gives "1.0E10".
        return FloatAttr.toString(this.value);
    }

    public static float toFloat(float floatToConvert)
    {
        return floatToConvert;
    }

    public static String toString(float floatToConvert)
    {
        return (Float.toString(floatToConvert));
    }

    public static float valueOf(float valueToOperateOn)
    {
        return valueToOperateOn;
    }

    public static float valueOf(double valueToOperateOn)
    {
        // Narrowing rounds to the nearest float, and doubles beyond the float range become
        // infinity, so 1e39 gives Infinity.
        return (float)valueToOperateOn;
    }

    public static float valueOf(short valueToOperateOn)
    {
        return (float)valueToOperateOn;
    }

    public static float valueOf(int valueToOperateOn)
    {
        // Integers above 2^24 in magnitude may lose precision: 16777217 becomes 16777216.0.
        return (float)valueToOperateOn;
    }

    public static float valueOf(long valueToOperateOn)
    {
        // The same rounding applies to longs, and larger magnitudes lose more low-order digits.
        return (float)valueToOperateOn;
    }

    public static float valueOf(String valueToOperateOn)
    {
        if (valueToOperateOn == null)
        {
            throw new RuntimeException("FloatAttr.valueOf(String) null parameter");
        }

        try
        {
            // parseFloat ignores leading and trailing whitespace and accepts exponent, NaN and
            // Infinity forms, so " 2.5 " gives 2.5.
            return Float.parseFloat(valueToOperateOn);
        }
        catch (NumberFormatException e)
        {
            // The NumberFormatException is replaced by a plain RuntimeException, which
            // compareTo(String) and equals(String) catch.
            throw new RuntimeException("FloatAttr.valueOf(String) incorrectly formatted parameter");
        }
    }
}
