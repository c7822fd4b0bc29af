/*
 * Holds one arbitrary object reference and lets callers compare it, test it for equality, copy it
 * and print it, while reusing instances through a small static pool. Instances come from the
 * getInstance and getArrayInstance factories, which take a pooled object when one is free, and go
 * back through the freeInstance methods. Every thread shares the pool array and its count, which
 * are guarded by locking on the array. A String argument to compareTo or equals is wrapped in a
 * temporary pooled instance, compared through CompareExit, and then returned to the pool.
 */
package com.ca.gen.vwrt.types;

import java.io.Serializable;

/**
 * Generic wrapper for any java Object.
 * When exported to a String, <code>toString(Object)</code> is called, which uses the
 * wrapped object's own <code>toString()</code>.
 */
final public class ObjectAttr extends BaseAttr implements Cloneable, Serializable {

/**
 * A stack of recycled instances in which only slots below countFree hold objects, so at most 20
 * are kept and any further frees are dropped.
 */
private static final ObjectAttr[] freeArray = new ObjectAttr[20];
/**
 * The number of pooled instances; getInstance reads it without the lock as a fast path and checks
 * it again under the lock.
 */
private static int countFree;
private Object value;

final static private Object DEFAULT_VALUE = null;

public static final Object getDefaultValue() { return DEFAULT_VALUE; }

public ObjectAttr() { reset (); }

/**
 * The copy points at the same object reference, because set stores it unchanged; the referenced
 * object itself is not copied.
 */
public Object clone() { return getInstance(value); }

public int compareTo(ObjectAttr other) {
	if (other==null) return 1;
	return com.ca.gen.exits.common.CompareExit.compareTo(this.get(), other.get());
}

public int compareTo(String other) throws ClassCastException {
	if (other==null) return 1;
	ObjectAttr rc = getInstance();
	try {
		rc.setObject(other.toString());
		int result = compareTo(rc);
		rc.freeInstance();
		return result;
	} catch (RuntimeException re) {
		throw new ClassCastException("Attempting to cast object to ObjectAttr for compareTo failed");
	}
}

public int compareTo(Object other) throws ClassCastException {
	if (other==null) return 1;
	// The class is final, so this check acts like instanceof; any type other than ObjectAttr or
	// String ends in ClassCastException.
	if ((this.getClass() == other.getClass())) return compareTo((ObjectAttr)other);
	if (other instanceof String) return compareTo((String)other);
	throw new ClassCastException("Attempting to cast object to ObjectAttr for compareTo failed");
}

public boolean equals(ObjectAttr other) {
	if((other==null) || (compareTo(other) != 0) ) return false;
	return true;
}

public boolean equals(String other) {
	if (other==null) return false;
	ObjectAttr rc = getInstance();
	try {
		rc.setObject(other.toString());
		boolean result = equals(rc);
		rc.freeInstance();
		return result;
	} catch (RuntimeException re)  {
			// A failure while building or comparing the temporary counts as unequal instead of
			// propagating.
			return false;
	}
}

public boolean equals(Object other) {
	if (other==null) return false;
	if (other instanceof String) return equals((String)other);
	else if (other instanceof ObjectAttr) return equals((ObjectAttr)other);
	return false;
}

public Object get () {
	return toObject(value);
}

public Object getObject () {
	return toObject(value);
}

public static ObjectAttr[] getArrayInstance(int size) {
	ObjectAttr[] rc = new ObjectAttr[size];
	for (int i=0; i < size; i++) rc[i] = getInstance();
	return rc;
}

public static ObjectAttr[][] getArrayInstance(int size1, int size2) {
	ObjectAttr[][] rc = new ObjectAttr[size1][size2];
	for (int i=0; i < size1; i++)
	for (int j=0; j < size2; j++) rc[i][j] = getInstance();
	return rc;
}

public static ObjectAttr[][][] getArrayInstance(int size1, int size2, int size3) {
	ObjectAttr[][][] rc = new ObjectAttr[size1][size2][size3];
	for (int i=0; i < size1; i++)
	for (int j=0; j < size2; j++)
	for (int k=0; k < size3; k++) rc[i][j][k] = getInstance();
	return rc;
}

public static ObjectAttr[] getInstance(ObjectAttr[] from) {
	if (from==null) return null;
	ObjectAttr[] rc = new ObjectAttr[from.length];
	// Each element gets a fresh holder that points at the same object; a null element makes
	// from.get() throw NullPointerException.
	for (int i=from.length-1; i >= 0; i--) rc[i] = getInstance(from[i]);
	return rc;
}

public static ObjectAttr[][] getInstance(ObjectAttr[][] from) {
	// Null or empty input, or a null first row, yields null instead of an empty array; the result
	// is sized from the first row, so a 3x4 input gives a new 3x4 array of fresh holders.
	if ((from==null)||(from.length==0)||(from[0]==null)) return null;
	ObjectAttr[][] rc = new ObjectAttr[from.length][from[0].length];
	for (int i=from.length-1; i >= 0; i--)
		for (int j=from[i].length-1; j >= 0; j--)
			rc[i][j] = getInstance(from[i][j]);
	return rc;
}

public static ObjectAttr[][][] getInstance(ObjectAttr[][][] from) {
	if ((from==null)||(from.length==0)||(from[0]==null)||(from[0].length==0)||(from[0][0]==null)) return null;
	ObjectAttr[][][] rc = new ObjectAttr[from.length][from[0].length][from[0][0].length];
	for (int i=from.length-1; i >= 0; i--)
		for (int j=from[i].length-1; j >= 0; j--)
			for (int k=from[i][j].length-1; k >= 0; k--)
				rc[i][j][k] = getInstance(from[i][j][k]);
	return rc;
}

public static ObjectAttr getInstance() {
	// With an empty pool a new object is built without taking the lock; the count is checked again
	// under the lock because another thread may have emptied the pool in between.
	if (countFree == 0) return new ObjectAttr();
	synchronized(ObjectAttr.freeArray) {
		if (countFree == 0) return new ObjectAttr();
		// Pops the top instance and clears its slot so the pool keeps no reference to an object
		// now in use; reset discards the value left from its earlier use.
		ObjectAttr rc = freeArray[--countFree];
		ObjectAttr.freeArray[countFree] = null;
		rc.reset();
		return rc;
	}
}

public static ObjectAttr getInstance(ObjectAttr from) {
	ObjectAttr rc = getInstance();
	rc.set(from.get());
	return rc;
}

public static ObjectAttr getInstance(Object from) {
	ObjectAttr rc = getInstance();
	rc.set (from);
	return rc;
}

public void freeInstance() {
	// When all 20 slots are full the instance is simply dropped; the caller must stop using it
	// after freeing, since a later getInstance may hand it out again.
	synchronized(ObjectAttr.freeArray) { if (countFree < ObjectAttr.freeArray.length) ObjectAttr.freeArray[countFree++] = this; }
}

public static void freeInstance(ObjectAttr[] array) {
	if (array == null) return;
	synchronized(ObjectAttr.freeArray) {
		// Walks from the last element, skips nulls and stops once the pool is full, so with an
		// empty pool and 25 non-null elements only indexes 24 down to 5 are pooled.
		for (int i=array.length-1; (countFree < ObjectAttr.freeArray.length) && (i >= 0); i--) if (array[i] != null) ObjectAttr.freeArray[countFree++] = array[i];
	}
}

public static void freeInstance(ObjectAttr[][] array) {
	if (array == null) return;
	synchronized(ObjectAttr.freeArray) {
		for (int i=array.length-1; (countFree < ObjectAttr.freeArray.length) && (i >= 0); i--)
			for (int j=array[i].length-1; (countFree < ObjectAttr.freeArray.length) && (j >= 0); j--)
				if (array[i][j] != null) ObjectAttr.freeArray[countFree++] = array[i][j];
	}
}

public static void freeInstance(ObjectAttr[][][] array) {
	if (array == null) return;
	synchronized(ObjectAttr.freeArray) {
		for (int i=array.length-1; (countFree < ObjectAttr.freeArray.length) && (i >= 0); i--)
			for (int j=array[i].length-1; (countFree < ObjectAttr.freeArray.length) && (j >= 0); j--)
				for (int k=array[i][j].length-1; (countFree < ObjectAttr.freeArray.length) && (k >= 0); k--)
					if (array[i][j][k] != null) ObjectAttr.freeArray[countFree++] = array[i][j][k];
	}
}

public void reset() {
	value = getDefaultValue();
}

public void set (Object from) {
	value = valueOf(from);
}

public void setObject (Object from) {
	value = valueOf(from);
}

public String toString () {
	return toString (value);
}

public static Object toObject (Object from) { return from; }

public static String toString (Object from) {
	// A null value prints as the text null instead of throwing.
	if (from==null) return "null";
	return from.toString();
}

public static Object valueOf (Object from) { return from; }

}
