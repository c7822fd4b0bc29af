/*
 * Abstract base for serializable view objects: it refuses cloning, holds one cursor object that
 * callers swap through getSetCursor, and prints itself by reflection. toString reads every
 * non-static field declared by the runtime class and hands each value to dumpData, which recurses
 * into arrays one element at a time.
 */
package com.ca.gen.vwrt;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class ViewBase implements Serializable, Cloneable {
    /**
     * Starts as null, so the first getSetCursor call returns null.
     */
    private Object currentCursor = null;

    /**
     * Cloning is not supported by default.
     * @return java.lang.Object
     * @exception java.lang.CloneNotSupportedException always thrown
     */
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
    /**
     * Stores a new cursor and returns the previous one.
     * @param newCursor java.lang.Object
     * @return java.lang.Object
     */
    public Object getSetCursor(Object newCursor) {
        Object prevCursor = currentCursor;
        currentCursor = newCursor;
        return (prevCursor);
    }

    public String toString() {
        String sep = System.getProperty("line.separator");
        String ret = getClass().getName() + ": ";
        // getDeclaredFields covers only the concrete subclass, so fields inherited from
        // superclasses, including currentCursor, are not printed.
        Field f[] = getClass().getDeclaredFields();
        int i;
        for (i = 0; i < f.length; i++) {
            String label = sep + "   " + f[i].getName();
            try {
                if (!Modifier.isStatic(f[i].getModifiers())) {
                    // Needed to read private fields; without it get would throw
                    // IllegalAccessException.
                    f[i].setAccessible(true);
                    Object o = f[i].get(this);
                    ret += dumpData(o, label);
                }
            } catch (final IllegalAccessException ex) {
                ret += "IllegalAccessException caught";
            } catch (final IllegalArgumentException ex) {
                ret += "IllegalArgumentException caught";
            } catch (Throwable obj) {
                ret += obj.getClass().getName() + " caught";
            }
        }
        return ret + sep;
    }

    private String dumpData(Object o, String label) {
        if (o == null) {
            return label + ": null";
        }
        if (o.getClass().isArray()) {
            String ret = "";
            int i = 0;
            // For an int array {1,2} under label x this yields x[0]: "1" then x[1]: "2"; an empty
            // array adds nothing.
            while (i < Array.getLength(o)) {
                ret += dumpData(Array.get(o, i), label + "[" + i + "]");
                i++;
            }
            return ret;
        } else {
            return label + ": \"" + o.toString() + "\"";
        }
    }

}
