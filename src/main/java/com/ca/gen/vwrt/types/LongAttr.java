package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;

public final class LongAttr extends BaseAttr implements Cloneable, Serializable
{
    // Used for object pooling
    private static final LongAttr [] freeArray = new LongAttr [20];
    private static int countFree = 0;

    // Value (stored as long)
    private long value;

    // Default value
    private static final long DEFAULT_VALUE = 0L;

    public final static long getDefaultValue() {
        return DEFAULT_VALUE;
    }

    public LongAttr() {
        reset();
    }

    public Object clone() {
        return getInstance(this.value);
    }

    /** 
     * Returns <code>int</code>:
     * -1 if instance is less than specified LongAttr
     * 0 if instance is equal to specified LongAttr
     * 1 if instance is greater than specified LongAttr
     */
    public int compareTo(LongAttr o)
    {
        int result;

        if (o == null)
        {
            result = 1;
        }
        else
        {
            result = CompareExit.compareTo(this.get(), o.get());
        }

        return result;
    }

    /** 
     * Returns <code>int</code>:
     * -1 if instance is less than specified String
     * 0 if instance is equal to specified String
     * 1 if instance is greater than specified String
     */
    public int compareTo(String str) throws ClassCastException
    {
        if (str == null)
            return 1;

        int result;
        // Use LongAttr temporarily
        LongAttr a = LongAttr.getInstance();

        try
        {
            // Set with specified String
            a.setString(str.toString());
            // Calculate compareTo for LongAttr
            result = this.compareTo(a);
            // Free LongAttr
            a.freeInstance();
        }
        catch (RuntimeException e)
        {
            throw new ClassCastException("Attempting to cast object to LongAttr for compareTo failed");
        }

        return result;
    }

    /**
     * Returns <code>int</code>:
     * -1 if instance is less than specified object
     * 0 if instance is equal to specified object
     * 1 if instance is greater than specified object
     */
    public int compareTo(Object o) throws ClassCastException
    {
        int result;

        if (o == null)
            return 1;

        if (this.getClass() == o.getClass())
        {
            // Use LongAttr compare
            result = this.compareTo( (LongAttr) o);
        }
        else if (o instanceof String)
        {
            // Use String compare
            result = this.compareTo( (String) o);
        }
        else
        {
            throw new ClassCastException("Attempting to cast object to LongAttr for compareTo failed");
        }

        return result;
    }

    /**
     * @return <code>boolean</code> true if instance is equal to LongAttr
     */
    public boolean equals(LongAttr o)
    {
        boolean result;

        // Specified LongAttr is null
        if (o == null)
        {
            result = false;
        }
        else
        {
            result = this.compareTo(o) == 0 ? true : false;
        }

        return result;
    }

    /**
     * @return <code>boolean</code> true if instance is equal to String
     */
    public boolean equals(String str)
    {
        boolean result;

        // Specified String is null
        if (str == null)
            return false;

        // Use LongAttr temporarily
        LongAttr a = LongAttr.getInstance();

        try
        {
            // Set with specified String
            a.setString(str.toString());
            // Calculate equals for LongAttr
            result = this.equals(a);
            // Free LongAttr
            a.freeInstance();
        }
        catch (RuntimeException e)
        {
            return false;
        }

        return result;
    }

    /**
     * @return <code>boolean</code> true if instance is equal to specified object
     */
    public boolean equals(Object o)
    {
        boolean result;

        // Object is null
        if (o == null)
        {
            result = false;
        }
        else if (o instanceof String)
        {
            // Use String equals
            result = this.equals( (String) o);
        }
        else if (o instanceof LongAttr)
        {
            // Use LongAttr equals
            result = this.equals( (LongAttr) o);
        }
        else 
        {
            // Different object type
            result = false;
        }

        return result;
    }

    /**
     * @return long primitive
     */
    public long get()
    {
        return toLong(this.value);
    }

    /**
     * @return long primitive
     */
    public long getNativeLong()
    {
        return toLong(this.value);
    }

    /**
     * @return LongAttr pools
     */
    public static LongAttr [] getArrayInstance(int i)
    {
        // Instantiate array
        LongAttr [] result = new LongAttr [i];
        // Add pool instances
        for (int j = 0; j < i; j ++)
        {
            result[j] = getInstance();
        }
        return result;
    }

    /**
     * @return LongAttr pools
     */
    public static LongAttr [][] getArrayInstance(int i, int j)
    {
        // Instantiate array
        LongAttr [][] result = new LongAttr [i][j];
        // Add pool instances
        for (int k = 0; k < i; k ++)
        {
            for (int l = 0; l < j; l ++)
            {
                result[k][l] = getInstance();
            }
        }
        return result;
    }

    /**
     * @return LongAttr pools
     */
    public static LongAttr [][][] getArrayInstance(int i, int j, int k)
    {
        // Instantiate array
        LongAttr [][][] result = new LongAttr [i][j][k];
        // Add pool instances
        for (int m = 0; m < i; m ++)
        {
            for (int n = 0; n < j; n ++)
            {
                for (int o = 0; o < k; o ++)
                {
                    result[m][n][o] = getInstance();
                }
            }
        }
        return result;
    }

    /**
     * @return LongAttr clone
     */
    public static LongAttr [] getInstance(LongAttr [] source)
    {
        LongAttr [] result;
        if (source == null)
        {
            result = null;
        }
        else
        {
            // Instantiate array
            result = new LongAttr [source.length];
            // Add array instances
            for (int i = source.length -1; i >= 0; i--)
            {
                result[i] = getInstance(source[i]);
            }
        }
        return result;
    }

    /**
     * @return LongAttr clone
     */
    public static LongAttr [][] getInstance(LongAttr [][] source)
    {
        LongAttr [][] result;
        if (source == null || source.length == 0 || source[0] == null) {
            result = (LongAttr [][])null;
        }
        else
        {
            // Instantiate array
            result = new LongAttr [source.length][source[0].length];
            // Add array instances
            for (int i = source.length - 1; i >= 0; i--)
            {
                for (int j = source[i].length - 1; j >= 0; j--)
                {
                    result[i][j] = getInstance(source[i][j]);
                }
            }
        }
        return result;
    }

    /**
     * @return LongAttr clone
     */
    public static LongAttr [][][] getInstance(LongAttr [][][] source)
    {
        LongAttr [][][] result;
        if (source == null || source.length == 0 || source[0] == null || source[0].length == 0 || source[0][0] == null)
        {
            result = (LongAttr [][][])null;
        }
        else
        {
            // Instantiate array
            result = new LongAttr [source.length][source[0].length][source[0][0].length];
            // Add array instances
            for (int i = source.length - 1; i >= 0; i--)
            {
                for (int j = source[i].length - 1; j >= 0; j--)
                {
                    for (int k = source[i][j].length - 1; k >= 0; k--)
                    {
                        result[i][j][k] = getInstance(source[i][j][k]);
                    }
                }
            }
        }
        return result;
    }

    public static LongAttr getInstance()
    {
        LongAttr result;

        if (countFree == 0)
            return new LongAttr();

        synchronized (freeArray)
        {
            if (countFree == 0)
                return new LongAttr();

            // Get from freeArray
            result = freeArray[--countFree];

            // Help out GC
            freeArray[countFree] = null;

            // Reset value
            result.reset();
        }

        return result;
    }

    /**
     * @return LongAttr with value set to int
     */
    public static LongAttr getInstance(int value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setNativeInt(value);

        return result;
    }

    /**
     * @return LongAttr with value set to long
     */
    public static LongAttr getInstance(long value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setNativeLong(value);

        return result;
    }

    /**
     * @return LongAttr with value set to String
     */
    public static LongAttr getInstance(String value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setString(value);

        return result;
    }

    /**
     * @return LongAttr with value set to IntAttr
     */
    public static LongAttr getInstance(IntAttr value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setIntAttr(value);

        return result;
    }

    /**
     * @return LongAttr with value set to LongAttr
     */
    public static LongAttr getInstance(LongAttr value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setLongAttr(value);

        return result;
    }

    /**
     * @return LongAttr with value set to ShortAttr
     */
    public static LongAttr getInstance(ShortAttr value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setShortAttr(value);

        return result;
    }

    /**
     * @return LongAttr with value set to Integer
     */
    public static LongAttr getInstance(Integer value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setInteger(value);

        return result;
    }

    /**
     * @return LongAttr with value set to Long
     */
    public static LongAttr getInstance(Long value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setLong(value);

        return result;
    }

    /**
     * @return LongAttr with value set to Short
     */
    public static LongAttr getInstance(Short value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setShort(value);

        return result;
    }

    /**
     * @return LongAttr with value set to short
     */
    public static LongAttr getInstance(short value)
    {
        LongAttr result;

        result = LongAttr.getInstance();
        result.setNativeShort(value);

        return result;
    }

    public void freeInstance()
    {
        synchronized (freeArray)
        {
            if (countFree < freeArray.length)
            {
                freeArray[countFree++] = this;
            }
        }
    }

    public static void freeInstance(LongAttr [] list)
    {
        if (list == null)
            return;

        synchronized (freeArray)
        {
            for (int i = list.length - 1; (countFree < freeArray.length) && 
            (i >= 0); i--)
            {
                if (list[i] != null)
                {
                    freeArray[countFree++] = list[i];
                }
            }
        }
    }

    public static void freeInstance(LongAttr [][] list)
    {
        if (list == null)
            return;

        synchronized (freeArray)
        {
            for (int i = list.length - 1; (countFree < freeArray.length) && 
            (i >= 0); i--)
            {
                for (int j = list[i].length - 1; (countFree < freeArray.length) && 
                (j >= 0); j--)
                {
                    if (list[i][j] != null)
                    {
                        freeArray[countFree++] = list[i][j];
                    }
                }
            }
        }
    }

    public static void freeInstance(LongAttr [][][] list)
    {
        if (list == null)
            return;

        synchronized (freeArray)
        {
            for (int i = list.length - 1; (countFree < freeArray.length) && 
            (i >= 0); i--)
            {
                for (int j = list[i].length - 1; (countFree < freeArray.length) && 
                (j >= 0); j--)
                {
                    for (int k = list[i][j].length - 1; (countFree < freeArray.length) && 
                    (k >= 0); k--)
                    {
                        if (list[i][j][k] != null)
                        {
                            freeArray[countFree++] = list[i][j][k];
                        }
                    }
                }
            }
        }
    }

    /**
     * @return java.lang.Long representation
     */
    public Long getLong()
    {
        return new Long(value);
    }

    public void reset()
    {
        this.value = LongAttr.getDefaultValue();
    }

    /**
     * Sets value with long
     */
    public void set(long value)
    {
        this.value = LongAttr.valueOf(value);
    }

    /**
     * Sets value with long
     */
    public void setNativeLong(long value)
    {
        this.value = LongAttr.valueOf(value);
    }

    /**
     * Sets value with String
     */
    public void setString(String value)
    {
        this.value = LongAttr.valueOf(value);
    }

    public String toString()
    {
        return LongAttr.toString(this.value);
    }

    /**
     * @return long primitive
     */
    public static long toLong(long value)
    {
        return value;
    }

    /**
     * @return String representation
     */
    public static String toString(long value)
    {
        return Long.toString(value);
    }

    public static long valueOf(long v)
    {
        return v;
    }

    public static long valueOf(short s)
    {
        return s;
    }

    public static long valueOf(int i)
    {
        return i;
    }

    public static long valueOf(float f)
    {
        return (long)f;
    }

    public static long valueOf(double d)
    {
        return (long)d;
    }

    /**
     * @return long value representation
     */
    public static long valueOf(String v) throws RuntimeException
    {
        long result;

        if (v == null)
            throw new RuntimeException("LongAttr.valueOf(String) null parameter");

        try
        {
            result = Long.parseLong(v);
        }
        catch (NumberFormatException e)
        {
            throw new RuntimeException("LongAttr.valueOf(String) incorrectly formatted parameter" +
                                       ": " + v);
        }

        return result;
    }

}
