package com.ca.gen.vwrt.types;

import com.ca.gen.exits.common.CompareExit;

import java.io.Serializable;

public final class IntAttr extends BaseAttr implements Cloneable, Serializable
{
    // Used for object pooling
    private static final IntAttr [] freeArray = new IntAttr [20];
    private static int countFree = 0;

    // Value (stored as int)
    private int value;

    // Default value
    private static final int DEFAULT_VALUE = 0;

    public final static int getDefaultValue() {
        return DEFAULT_VALUE;
    }

    // Constructors
    public IntAttr() {
        reset();
    }

    public Object clone() {
        return getInstance(this.value);
    }

    /** 
     * Returns <code>int</code>:
     * -1 if instance is less than specified IntAttr
     * 0 if instance is equal to specified IntAttr
     * 1 if instance is greater than specified IntAttr
     */
    public int compareTo(IntAttr o)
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
        // Use IntAttr temporarily
        IntAttr a = IntAttr.getInstance();

        try
        {
            // Set with specified String
            a.setString(str.toString());
            // Calculate compareTo for IntAttr
            result = this.compareTo(a);
            // Free IntAttr
            a.freeInstance();
        }
        catch (RuntimeException e)
        {
            throw new ClassCastException("Attempting to cast object to IntAttr for compareTo failed");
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
            // Use IntAttr compare
            result = this.compareTo( (IntAttr) o);
        }
        else if (o instanceof String)
        {
            // Use String compare
            result = this.compareTo( (String) o);
        }
        else
        {
            throw new ClassCastException("Attempting to cast object to IntAttr for compareTo failed");
        }

        return result;
    }

    /**
     * @return <code>boolean</code> true if instance is equal to IntAttr
     */
    public boolean equals(IntAttr o)
    {
        boolean result;

        // Specified IntAttr is null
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

        // Use IntAttr temporarily
        IntAttr a = IntAttr.getInstance();

        try
        {
            // Set with specified String
            a.setString(str.toString());
            // Calculate equals for IntAttr
            result = this.equals(a);
            // Free IntAttr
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
        else if (o instanceof IntAttr)
        {
            // Use IntAttr equals
            result = this.equals( (IntAttr) o);
        }
        else 
        {
            // Different object type
            result = false;
        }

        return result;
    }

    /**
     * @return int primitive
     */
    public int get()
    {
        return toInt(this.value);
    }

    /**
     * @return int primitive
     */
    public int getNativeInt()
    {
        return toInt(this.value);
    }

    /**
     * @return IntAttr pools
     */
    public static IntAttr [] getArrayInstance(int i)
    {
        // Instantiate array
        IntAttr [] result = new IntAttr [i];
        // Add pool instances
        for (int j = 0; j < i; j ++)
        {
            result[j] = getInstance();
        }
        return result;
    }

    /**
     * @return IntAttr pools
     */
    public static IntAttr [][] getArrayInstance(int i, int j)
    {
        // Instantiate array
        IntAttr [][] result = new IntAttr [i][j];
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
     * @return IntAttr pools
     */
    public static IntAttr [][][] getArrayInstance(int i, int j, int k)
    {
        // Instantiate array
        IntAttr [][][] result = new IntAttr [i][j][k];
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
     * @return IntAttr clone
     */
    public static IntAttr [] getInstance(IntAttr [] source)
    {
        IntAttr [] result;
        if (source == null)
        {
            result = null;
        }
        else
        {
            // Instantiate array
            result = new IntAttr [source.length];
            // Add array instances
            for (int i = source.length -1; i >= 0; i--)
            {
                result[i] = getInstance(source[i]);
            }
        }
        return result;
    }

    /**
     * @return IntAttr clone
     */
    public static IntAttr [][] getInstance(IntAttr [][] source)
    {
        IntAttr [][] result;
        if (source == null || source.length == 0 || source[0] == null) {
            result = (IntAttr [][])null;
        }
        else
        {
            // Instantiate array
            result = new IntAttr [source.length][source[0].length];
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
     * @return IntAttr clone
     */
    public static IntAttr [][][] getInstance(IntAttr [][][] source)
    {
        IntAttr [][][] result;
        if (source == null || source.length == 0 || source[0] == null || source[0].length == 0 || source[0][0] == null)
        {
            result = (IntAttr [][][])null;
        }
        else
        {
            // Instantiate array
            result = new IntAttr [source.length][source[0].length][source[0][0].length];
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

    public static IntAttr getInstance()
    {
        IntAttr result;

        if (countFree == 0)
            return new IntAttr();

        synchronized (freeArray)
        {
            if (countFree == 0)
                return new IntAttr();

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
     * @return IntAttr with value set to String
     */
    public static IntAttr getInstance(String value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
        result.setString(value);

        return result;
    }

    /**
     * @return IntAttr with value set to int
     */
    public static IntAttr getInstance(int value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
        result.setNativeInt(value);

        return result;
    }

    /**
     * @return IntAttr with value set to IntAttr
     */
    public static IntAttr getInstance(IntAttr value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
        result.setIntAttr(value);

        return result;
    }

    /**
     * @return IntAttr with value set to ShortAttr
     */
    public static IntAttr getInstance(ShortAttr value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
        result.setShortAttr(value);

        return result;
    }

    /**
     * @return IntAttr with value set to Integer
     */
    public static IntAttr getInstance(Integer value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
        result.setInteger(value);

        return result;
    }

    /**
     * @return IntAttr with value set to Short
     */
    public static IntAttr getInstance(Short value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
        result.setShort(value);

        return result;
    }

    /**
     * @return IntAttr with value set to short
     */
    public static IntAttr getInstance(short value)
    {
        IntAttr result;

        result = IntAttr.getInstance();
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

    public static void freeInstance(IntAttr [] list)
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

    public static void freeInstance(IntAttr [][] list)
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

    public static void freeInstance(IntAttr [][][] list)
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
     * @return java.lang.Integer representation
     */
    public Integer getInteger()
    {
        return new Integer(this.get());
    }

    public void reset()
    {
        this.value = IntAttr.getDefaultValue();
    }

    /**
     * Sets value with int
     */
    public void set(int value)
    {
        this.value = IntAttr.valueOf(value);
    }

    /**
     * Sets value with int
     */
    public void setNativeInt(int value)
    {
        this.value = IntAttr.valueOf(value);
    }

    /**
     * Sets value with String
     */
    public void setString(String value)
    {
        this.value = IntAttr.valueOf(value);
    }

    public String toString()
    {
        return IntAttr.toString(this.value);
    }

    /**
     * @return int primitive
     */
    public static int toInt(int value)
    {
        return value;
    }

    /**
     * @return String representation
     */
    public static String toString(int value)
    {
        return Integer.toString(value);
    }

    public static int valueOf(int v)
    {
        return v;
    }

    public static int valueOf(short s)
    {
        return s;
    }

    public static int valueOf(long l)
    {
        return (int)l;
    }

    public static int valueOf(float f)
    {
        return (int)f;
    }

    public static int valueOf(double d)
    {
        return (int)d;
    }

    /**
     * @return int value representation
     */
    public static int valueOf(String v) throws RuntimeException
    {
        int result;

        if (v == null)
            throw new RuntimeException("IntAttr.valueOf(String) null parameter");

        try
        {
            result = Integer.parseInt(v);
        }
        catch (NumberFormatException e)
        {
            throw new RuntimeException("IntAttr.valueOf(String) incorrectly formatted parameter");
        }

        return result;
    }

}
