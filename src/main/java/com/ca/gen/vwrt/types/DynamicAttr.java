/*
 * Holds one set of attribute flags and codes for a field (intensity, replace, cursor, numeric,
 * modified flag, protection, color and highlight) and packs them into a six-byte code through
 * getBytes. Instances come from a shared pool of at most twenty: getInstance pops a parked object
 * and resets it or builds a new one, and freeInstance and its array overloads push objects back
 * until the pool is full. set and getInstance(DynamicAttr) copy state between instances. setCursor
 * with a view moves the cursor flag between instances. makeCursor is copied and reset with the
 * rest but is left out of equals and getBytes.
 */
package com.ca.gen.vwrt.types;

import com.ca.gen.vwrt.IExportView;

import java.io.Serializable;

public final class DynamicAttr extends BaseAttr implements Cloneable, Serializable
{
    // predefined constants of the DynamicAttr intensity class
    public static final int INTENSITY_ERROR     = 0x001;
    public static final int INTENSITY_DISPLAY   = 0x002;
    public static final int INTENSITY_DETECT    = 0x004;
    public static final int INTENSITY_HIGH      = 0x006;
    public static final int INTENSITY_DARK      = 0x008;

    // predefined constants of the DynamicAttr color class
    public static final int COLOR_DEFAULT       = -1;
    public static final int COLOR_NORMAL        = 0x00;
    public static final int COLOR_BLUE          = 0x01;
    public static final int COLOR_RED           = 0x02;
    public static final int COLOR_PINK          = 0x03;
    public static final int COLOR_GREEN         = 0x04;
    public static final int COLOR_CYAN          = 0x05;
    public static final int COLOR_YELLOW        = 0x06;
    public static final int COLOR_WHITE         = 0x07;

    // predefined constants of the DynamicAttr highlight class
    public static final int HIGHLIGHT_NORMAL    =   0x000;
    public static final int HIGHLIGHT_BLINK     =   0x001;
    public static final int HIGHLIGHT_REVERSEVIDEO=    0x002;
    public static final int HIGHLIGHT_UNDERLINE =   0x004;

    /**
     * Pool shared by all callers of this class: slots 0 to countFree-1 hold parked instances and
     * the rest are null. Every read or write of the slots happens while holding the lock on this
     * array.
     */
    private static final DynamicAttr[] freeArray = new DynamicAttr[20];
    /**
     * Number of parked instances, from 0 to 20. getInstance reads it once without the lock, but it
     * is changed only inside the lock.
     */
    private static int countFree = 0;

    private boolean replace = true;
    private int intensity = INTENSITY_DISPLAY;
    protected boolean cursor = false;
    private boolean numeric = false;
    private boolean mdt = false;
    private boolean protect = false;
    private boolean makeCursor = false;
    private int color = COLOR_DEFAULT;           // color default color
    private int highlight = HIGHLIGHT_NORMAL;    // highlight default attribute


    // the default value is a freshly reset instance
    public static final DynamicAttr getDefaultValue()
    {
        // The result comes from the pool, so a caller can hand it back with freeInstance when
        // finished.
        return getInstance();
    }

    /**
     * Initialize empty object.
     */
    public DynamicAttr()
    {
        // Running reset here means a new instance starts with the same values a pooled instance
        // gets on reuse.
        reset();
    }

    public Object clone()
    {
        // Returns a pooled instance that receives all nine fields, makeCursor included, through
        // set.
        return DynamicAttr.getInstance(this);
    }

    /**
     * No ordering is defined: a null argument yields 1, and any other argument, including another
     * DynamicAttr, throws ClassCastException.
     */
    public int compareTo(Object object) throws ClassCastException
    {
        if (object == null)
        {
            // null instances are first
            return 1;
        }
        else
        {
            throw new ClassCastException("Attempting to compare an object to DynamicAttr failed");
        }
    }

    public boolean equals(DynamicAttr includedDynamicAttr)
    {
        if (includedDynamicAttr == null)
        {
            return(false);
        }

        // makeCursor is not compared, so two instances that differ only there are equal.
        if (this.replace == includedDynamicAttr.replace &&
            this.intensity == includedDynamicAttr.intensity &&
            this.cursor == includedDynamicAttr.cursor &&
            this.numeric == includedDynamicAttr.numeric &&
            this.mdt == includedDynamicAttr.mdt &&
            this.protect == includedDynamicAttr.protect &&
            this.color == includedDynamicAttr.color &&
            this.highlight == includedDynamicAttr.highlight)
        {
            return(true);
        }

        return(false);
    }

    public boolean equals(Object object)
    {
        if (object == null)
        {
            return(false);
        }
        else
        {
            // The exact runtime class must match before the cast to the typed overload; any other
            // object is unequal.
            if (this.getClass() == object.getClass())
            {
                return(this.equals((DynamicAttr)object));
            }
            else
            {
                return(false);
            }
        }
    }

    public boolean getReplace()
    {
        return(this.replace);
    }

    public int getIntensity()
    {
        return(this.intensity);
    }

    public boolean getCursor()
    {
        return(this.cursor);
    }

    public boolean isMakeCursor()
    {
        return this.makeCursor;
    }

    public void setMakeCursor(boolean makeCursor)
    {
        this.makeCursor = makeCursor;
    }

    public boolean getNumeric()
    {
        return(this.numeric);
    }

    public boolean getMDT()
    {
        return(this.mdt);
    }

    public boolean getProtect()
    {
        return(this.protect);
    }

    public int getColor()
    {
        return(this.color);
    }

    public int getHighlight()
    {
        return(this.highlight);
    }

    public byte[] getBytes()
    {
        // encode the attributes as a six byte, blank padded code
        char[] hexchars = { 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68,
                            0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F, 0x70 };

        char[] normalchars = { 0x30, 0x31, 0x32, 0x33, 0x34,
                               0x35, 0x36, 0x37, 0x38, 0x39 };

        // Byte 0 holds the intensity index and byte 1 the flag index. Up to two marker-plus-code
        // pairs for highlight and color follow at ptr, and unused positions keep the padding. With
        // defaults (intensity 2, replace true, no flags, normal highlight, default color) only
        // bytes 0 and 1 change: entry 3 of the ten-entry table, then entry 0 of the sixteen-entry
        // table.
        byte[] retBytes = { (byte)0x20, (byte)0x20, (byte)0x20, (byte)0x20, (byte)0x20, (byte)0x20 };
        int i, ch, ptr = 0, extra = 0;

        // replace adds one to the index, so INTENSITY_HIGH (6) selects entry 7 with replace and
        // entry 6 without it.
        ch = this.intensity;
        if (this.replace == true)
            ch += 1;

        retBytes[0] = (byte)normalchars[ch];

        // The four flags sum into an index from 0 to 15 for the sixteen-entry table. For example,
        // protect (4) plus cursor (8) selects entry 12. The loop body runs once.
        for (i = 0, ch = 0; i < 1; i++)
        {
            if (this.mdt != false)
                ch += 0x01;
            if (this.numeric != false)
                ch += 0x02;
            if (this.protect != false)
                ch += 0x04;
            if (this.cursor != false)
                ch += 0x08;
        }

        retBytes[1] = (byte)hexchars[ch];
        ptr = 2;
        extra = 0;

        // Only a single highlight bit is encoded: marker 0x41 followed by an entry of the
        // ten-entry table. HIGHLIGHT_NORMAL and combined values write nothing and leave ptr at 2.
        for (i = 0; i < 1; i++)
        {
            if (this.highlight != HIGHLIGHT_NORMAL)
            {
                switch (this.highlight)
                {
                    case HIGHLIGHT_BLINK: ch = 0x01;  break;
                    case HIGHLIGHT_REVERSEVIDEO: ch = 0x02;  break;
                    case HIGHLIGHT_UNDERLINE: ch = 0x04;  break;
                    default:
                    {
                        extra = -1;
                        break;
                    }
                }

                if (extra != -1)
                {
                    retBytes[ptr++] = (byte)0x41;
                    retBytes[ptr++] = (byte)normalchars[ch];
                }
            }
        }

        // Color is written only for values 1 to 7, so ptr reaches at most 6 and the two pairs
        // always fit the six bytes. For example, COLOR_RED (2) after a blink pair fills bytes 4
        // and 5.
        for (i = 0; i < 1; i++)
        {
            if (this.color != COLOR_DEFAULT)
            {
                ch = this.color;
                if (this.color > 0 && this.color <= COLOR_WHITE)
                {
                    retBytes[ptr++] = (byte)0x42;
                    retBytes[ptr++] = (byte)normalchars[ch];
                }
            }
        }

        return retBytes;
    }

    /**
     * Every slot is filled from the pool, so each element starts at reset values. A negative grow
     * throws NegativeArraySizeException at the allocation.
     */
    public static DynamicAttr[] getArrayInstance(int grow)
    {
        int i = 0;

        DynamicAttr[] newArray = new DynamicAttr[grow];

        for (i = 0; i < grow; i++)
            newArray[i] = DynamicAttr.getInstance();

        return newArray;
    }

    /**
     * Every cell of the grow by grow2 grid receives its own reset instance, taken from the pool
     * when one is parked.
     */
    public static DynamicAttr[][] getArrayInstance(int grow, int grow2)
    {
        int i = 0, j = 0;

        DynamicAttr[][] newArray = new DynamicAttr[grow][grow2];

        for (i = 0; i < grow; i++)
            for (j = 0; j < grow2; j++)
                newArray[i][j] = DynamicAttr.getInstance();

        return newArray;
    }

    public static DynamicAttr[][][] getArrayInstance(int grow, int grow2, int grow3)
    {
        int i = 0, j = 0, k = 0;

        DynamicAttr[][][] newArray = new DynamicAttr[grow][grow2][grow3];

        for (i = 0; i < grow; i++)
            for (j = 0; j < grow2; j++)
                for (k = 0; k < grow3; k++)
                    newArray[i][j][k] = DynamicAttr.getInstance();

        return newArray;
    }

    /**
     * Elements are copied one by one through getInstance(DynamicAttr), whose call to set throws
     * RuntimeException for a null element. A null array returns null, and an empty one returns an
     * empty copy.
     */
    public static DynamicAttr[] getInstance(DynamicAttr[] dynamicAttrToGet)
    {
        int i = 0;

        if (dynamicAttrToGet == null)
        {
            return(null);
        }

        DynamicAttr[] newArray = new DynamicAttr[dynamicAttrToGet.length];

        for (i = dynamicAttrToGet.length - 1; i >= 0; i--)
        {
            newArray[i] = DynamicAttr.getInstance(dynamicAttrToGet[i]);
        }

        return newArray;
    }

    public static DynamicAttr[][] getInstance(DynamicAttr[][] dynamicAttrToGet)
    {
        int i = 0, j = 0;

        if ((dynamicAttrToGet == null) ||
            (dynamicAttrToGet.length == 0) ||
            (dynamicAttrToGet[0] == null))
        {
            return(null);
        }

        // All rows of the copy are sized from the first row. A null or zero-length outer array, or
        // a null first row, returns null instead of a copy.
        DynamicAttr[][] newArray = new DynamicAttr[dynamicAttrToGet.length][dynamicAttrToGet[0].length];

        for (i = dynamicAttrToGet.length - 1; i >= 0; i--)
            for (j = dynamicAttrToGet[i].length - 1; j >= 0; j--)
                newArray[i][j] = DynamicAttr.getInstance(dynamicAttrToGet[i][j]);

        return newArray;
    }

    public static DynamicAttr[][][] getInstance(DynamicAttr[][][] dynamicAttrToGet)
    {
        int i = 0, j = 0, k = 0;

        if ((dynamicAttrToGet == null) ||
            (dynamicAttrToGet.length == 0) ||
            (dynamicAttrToGet[0] == null) ||
            (dynamicAttrToGet[0].length == 0) ||
            (dynamicAttrToGet[0][0] == null))
        {
            return(null);
        }

        // The copy's second and third dimensions come from element [0] and element [0][0]. Each of
        // the five checked conditions, including an empty first level, returns null.
        DynamicAttr[][][] newArray = new DynamicAttr[dynamicAttrToGet.length][dynamicAttrToGet[0].length][dynamicAttrToGet[0][0].length];

        for (i = dynamicAttrToGet.length - 1; i >= 0; i--)
            for (j = dynamicAttrToGet[i].length - 1; j >= 0; j--)
                for (k = dynamicAttrToGet[i][j].length - 1; k >= 0; k--)
                    newArray[i][j][k] = DynamicAttr.getInstance(dynamicAttrToGet[i][j][k]);

        return newArray;
    }

    /**
     * The unlocked check of countFree avoids taking the lock when the pool is empty. The check is
     * repeated under the lock because another thread may have taken the last parked object in
     * between.
     */
    public static DynamicAttr getInstance()
    {
        // find an object that is free

        if (countFree == 0)
        {
            return(new DynamicAttr());
        }

        DynamicAttr returnedObject;
        synchronized (freeArray)
        {
            // see if a free object is available once in the critical section
            if (countFree == 0)
            {
                return(new DynamicAttr());
            }

            // reduce the count of the free array then use that count to index
            // an object from the free area that then set to null
            returnedObject = freeArray[--countFree];
            // Clearing the slot stops the pool from keeping a reference to an object the caller
            // now owns.
            freeArray[countFree] = null;
        }

        // The reset runs after the lock is released, and only for pooled objects, because new ones
        // were already reset by the constructor.
        returnedObject.reset();

        return(returnedObject);
    }

    public static DynamicAttr getInstance(DynamicAttr valueFrom)
    {
        DynamicAttr newObject;

        newObject = DynamicAttr.getInstance();
        newObject.set(valueFrom);

        return newObject;
    }

    /**
     * The instance is parked without a reset, and its values stay until the next getInstance
     * resets them. When 20 are already parked, the instance is not kept. The caller must stop
     * using it after this call, because a later getInstance may hand out the same object.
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

    public static void freeInstance(DynamicAttr[] objectToFree)
    {
        if (objectToFree == null)
            return;

        synchronized (freeArray)
        {
            // The loop walks from the last element and stops as soon as the pool is full, skipping
            // null elements. For example, with 15 parked and 10 non-null elements, only elements 9
            // down to 5 are kept.
            for (int i = objectToFree.length - 1; countFree < freeArray.length && i >= 0; i--)
            {
                if (objectToFree[i] != null)
                {
                    freeArray[countFree++] = objectToFree[i];
                }
            }
        }
    }

    public static void freeInstance(DynamicAttr[][] objectToFree)
    {
        if (objectToFree == null)
            return;

        synchronized (freeArray)
        {
            // The pool-full test is repeated at each level so that filling the pool ends every
            // loop. A null row throws NullPointerException when its length is read.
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

    public static void freeInstance(DynamicAttr[][][] objectToFree)
    {
        if (objectToFree == null)
            return;

        synchronized (freeArray)
        {
            // The same rules apply at three levels: the walk is backward, nulls are skipped, and
            // it stops when the pool holds 20.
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

    /**
     * Restores the values the field initializers give, makeCursor included, so pooled and new
     * instances start alike.
     */
    public void reset()
    {
        this.replace = true;
        this.intensity = INTENSITY_DISPLAY;
        this.cursor = false;
        this.numeric = false;
        this.mdt = false;
        this.protect = false;
        this.color = COLOR_DEFAULT;
        this.highlight = HIGHLIGHT_NORMAL;
        this.makeCursor  = false;

        return;
    }

    /**
     * All nine fields are copied, makeCursor included. A null source raises RuntimeException
     * before any field changes.
     */
    public void set(DynamicAttr dynamicattrvalue)
    {
        if (dynamicattrvalue == null)
        {
            throw new RuntimeException("DynamicAttr.set(DynamicAttr) null parameter");
        }

        this.replace = dynamicattrvalue.replace;
        this.intensity = dynamicattrvalue.intensity;
        this.cursor = dynamicattrvalue.cursor;
        this.numeric = dynamicattrvalue.numeric;
        this.mdt = dynamicattrvalue.mdt;
        this.protect = dynamicattrvalue.protect;
        this.color = dynamicattrvalue.color;
        this.highlight = dynamicattrvalue.highlight;
        this.makeCursor  = dynamicattrvalue.makeCursor;
    }

    public void setReplace(boolean replace)
    {
        this.replace  = replace;
    }

    public void setIntensity(int intensity)
    {
        this.intensity  = intensity;
    }

    public void setCursor(boolean cursor)
    {
        this.cursor  = cursor;
    }

    /**
     * makeCursor becomes true whether the cursor is being set or cleared, and even when view is
     * null. With a null view, nothing else changes.
     */
    public void setCursor(boolean cursor, IExportView view)
    {
        // set the cursor (cursor can only be set on one)
        this.makeCursor  = true;

        if (view != null)
        {
            try
            {
                if (cursor)
                {
                    // setting this field as the cursor
                    this.cursor  = true;

                    // clear the cursor from previous field (using cursor to store original)
                    DynamicAttr object = (DynamicAttr)view.getSetCursor(this);
                    if (object != null)
                    {
                        object.cursor = false;
                    }
                }
                else
                {
                    // clearing this field as cursor
                    this.cursor  = false;

                    // remove this cursor
                    DynamicAttr object = (DynamicAttr)view.getSetCursor(null);
                    if (this != object)
                    {
                        // another field held the cursor, so give it back
                        view.getSetCursor(object);
                    }
                }
            }
            catch (Throwable e)
            {
                // Any failure is printed to standard output and not rethrown, so this instance's
                // cursor flag may already have changed by then.
                System.out.println("DynamicAttr.setCursor() Throwable: " + e);
            }
        }
    }

    public void setNumeric(boolean numeric)
    {
        this.numeric  = numeric;
    }

    public void setMDT(boolean mdt)
    {
        this.mdt  = mdt;
    }

    public void setProtect(boolean protect)
    {
        this.protect  = protect;
    }

    public void setColor(int color)
    {
        this.color  = color;
    }

    public void setHighlight(int highlight)
    {
        this.highlight  = highlight;
    }

    public String toString()
    {
        return(DynamicAttr.toString(this));
    }

    /**
     * Each field is printed on its own line using the platform line separator, indented under the
     * first. A null argument throws NullPointerException when its first field is read.
     */
    public static String toString(DynamicAttr dynamicattrtoString)
    {
        String nl = System.getProperty("line.separator");

        return(
        "DynamicAttr: " +
        "replace = " + dynamicattrtoString.replace +
        nl +  "             " + "intensity = " + dynamicattrtoString.intensity +
        nl +  "             " + "cursor = " + dynamicattrtoString.cursor +
        nl +  "             " + "numeric = " + dynamicattrtoString.numeric +
        nl +  "             " + "MDT = " + dynamicattrtoString.mdt +
        nl +  "             " + "protect = " + dynamicattrtoString.protect +
        nl +  "             " + "color = " + dynamicattrtoString.color +
        nl +  "             " + "highlight = " + dynamicattrtoString.highlight +
        nl +  "             " + "makeCursor = " + dynamicattrtoString.makeCursor +
        nl);
    }

    /**
     * Returns the argument itself, not a copy, so changes made through the result reach the
     * caller's object.
     */
    public static DynamicAttr valueOf(DynamicAttr value)
    {
        return(value);
    }
}
