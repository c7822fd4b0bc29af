/*
 * Holds one short value and converts to it from strings and wider numeric types, compares it and
 * tests equality against other holders or numeric text, and reuses instances through a static pool
 * of at most 20. The getInstance and getArrayInstance factories take from the pool when possible
 * and reset the value to 0, and the freeInstance methods push instances back under a lock on the
 * pool array. Text is parsed with Short.parseShort. A parse failure surfaces as RuntimeException
 * from valueOf, as ClassCastException from compareTo(String) and as false from equals(String).
 */
package com.ca.gen.vwrt.types;

import java.io.Serializable;

/**
 * Wrapper for a short value.
 */
final public class ShortAttr extends BaseAttr implements Cloneable, Serializable {

private static final ShortAttr[] freeArray = new ShortAttr[20];
private static int countFree;
/**
 * Starts at 0 through reset, which runs in the constructor and on each reuse from the pool.
 */
private short value;

final static private short DEFAULT_VALUE = (short)0;

public static final short getDefaultValue() { return DEFAULT_VALUE; }

public ShortAttr() { reset (); }

/**
 * Builds a pooled copy through getInstance(short), so the copy holds its own primitive value.
 */
public Object clone() { return getInstance(value); }

public int compareTo(ShortAttr other) {
	if (other==null) return 1;
	return com.ca.gen.exits.common.CompareExit.compareTo(this.get(), other.get());
}

public int compareTo(String other) throws ClassCastException {
	if (other==null) return 1;
	ShortAttr rc = getInstance();
	try {
		// Parses the text into the temporary, so "12" becomes 12; text such as "abc" or "40000"
		// makes valueOf throw, and the catch turns that into ClassCastException.
		rc.setString(other.toString());
		int result = compareTo(rc);
		rc.freeInstance();
		return result;
	} catch (RuntimeException re) {
		throw new ClassCastException("Attempting to cast object to ShortAttr for compareTo failed");
	}
}

public int compareTo(Object other) throws ClassCastException {
	if (other==null) return 1;
	// The class is final, so this matches only ShortAttr; other non-String types get
	// ClassCastException.
	if ((this.getClass() == other.getClass())) return compareTo((ShortAttr)other);
	if (other instanceof String) return compareTo((String)other);
	throw new ClassCastException("Attempting to cast object to ShortAttr for compareTo failed");
}

public boolean equals(ShortAttr other) {
	if((other==null) || (compareTo(other) != 0) ) return false;
	return true;
}

public boolean equals(String other) {
	if (other==null) return false;
	ShortAttr rc = getInstance();
	try {
		// A parse failure reaches the catch and yields false, so equals("x") returns false instead
		// of throwing.
		rc.setString(other.toString());
		boolean result = equals(rc);
		rc.freeInstance();
		return result;
	} catch (RuntimeException re)  {
			return false;
	}
}

public boolean equals(Object other) {
	if (other==null) return false;
	if (other instanceof String) return equals((String)other);
	else if (other instanceof ShortAttr) return equals((ShortAttr)other);
	return false;
}

public short get () {
	return toShort(value);
}

public short getNativeShort () {
	return toShort(value);
}

public static ShortAttr[] getArrayInstance(int size) {
	ShortAttr[] rc = new ShortAttr[size];
	for (int i=0; i < size; i++) rc[i] = getInstance();
	return rc;
}

public static ShortAttr[][] getArrayInstance(int size1, int size2) {
	ShortAttr[][] rc = new ShortAttr[size1][size2];
	for (int i=0; i < size1; i++)
	for (int j=0; j < size2; j++) rc[i][j] = getInstance();
	return rc;
}

public static ShortAttr[][][] getArrayInstance(int size1, int size2, int size3) {
	ShortAttr[][][] rc = new ShortAttr[size1][size2][size3];
	for (int i=0; i < size1; i++)
	for (int j=0; j < size2; j++)
	for (int k=0; k < size3; k++) rc[i][j][k] = getInstance();
	return rc;
}

public static ShortAttr[] getInstance(ShortAttr[] from) {
	if (from==null) return null;
	ShortAttr[] rc = new ShortAttr[from.length];
	for (int i=from.length-1; i >= 0; i--) rc[i] = getInstance(from[i]);
	return rc;
}

public static ShortAttr[][] getInstance(ShortAttr[][] from) {
	if ((from==null)||(from.length==0)||(from[0]==null)) return null;
	// Null or empty input, or a null first row, yields null; the copy is sized from the first
	// row's length.
	ShortAttr[][] rc = new ShortAttr[from.length][from[0].length];
	for (int i=from.length-1; i >= 0; i--)
		for (int j=from[i].length-1; j >= 0; j--)
			rc[i][j] = getInstance(from[i][j]);
	return rc;
}

public static ShortAttr[][][] getInstance(ShortAttr[][][] from) {
	if ((from==null)||(from.length==0)||(from[0]==null)||(from[0].length==0)||(from[0][0]==null)) return null;
	ShortAttr[][][] rc = new ShortAttr[from.length][from[0].length][from[0][0].length];
	for (int i=from.length-1; i >= 0; i--)
		for (int j=from[i].length-1; j >= 0; j--)
			for (int k=from[i][j].length-1; k >= 0; k--)
				rc[i][j][k] = getInstance(from[i][j][k]);
	return rc;
}

public static ShortAttr getInstance() {
	// Skips the lock when the pool looks empty; the check is repeated under the lock because
	// another thread may have taken the last instance.
	if (countFree == 0) return new ShortAttr();
	synchronized(ShortAttr.freeArray) {
		if (countFree == 0) return new ShortAttr();
		// Pops the top instance, clears its slot, and resets the value to 0 before handing the
		// instance out.
		ShortAttr rc = freeArray[--countFree];
		ShortAttr.freeArray[countFree] = null;
		rc.reset();
		return rc;
	}
}

public static ShortAttr getInstance(String from) {
	ShortAttr rc = getInstance();
	rc.setString (from);
	return rc;
}

public static ShortAttr getInstance(ShortAttr from) {
	ShortAttr rc = getInstance();
	rc.setShortAttr (from);
	return rc;
}

public static ShortAttr getInstance(Short from) {
	ShortAttr rc = getInstance();
	rc.setShort (from);
	return rc;
}

public static ShortAttr getInstance(short from) {
	ShortAttr rc = getInstance();
	rc.setNativeShort (from);
	return rc;
}

public void freeInstance() {
	// When the pool already holds 20 instances the freed one is dropped and left to the garbage
	// collector.
	synchronized(ShortAttr.freeArray) { if (countFree < ShortAttr.freeArray.length) ShortAttr.freeArray[countFree++] = this; }
}

public static void freeInstance(ShortAttr[] array) {
	if (array == null) return;
	synchronized(ShortAttr.freeArray) {
		// Walks backward, skips nulls and stops once the pool is full, so trailing elements are
		// the ones pooled first.
		for (int i=array.length-1; (countFree < ShortAttr.freeArray.length) && (i >= 0); i--) if (array[i] != null) ShortAttr.freeArray[countFree++] = array[i];
	}
}

public static void freeInstance(ShortAttr[][] array) {
	if (array == null) return;
	synchronized(ShortAttr.freeArray) {
		for (int i=array.length-1; (countFree < ShortAttr.freeArray.length) && (i >= 0); i--)
			for (int j=array[i].length-1; (countFree < ShortAttr.freeArray.length) && (j >= 0); j--)
				if (array[i][j] != null) ShortAttr.freeArray[countFree++] = array[i][j];
	}
}

public static void freeInstance(ShortAttr[][][] array) {
	if (array == null) return;
	synchronized(ShortAttr.freeArray) {
		for (int i=array.length-1; (countFree < ShortAttr.freeArray.length) && (i >= 0); i--)
			for (int j=array[i].length-1; (countFree < ShortAttr.freeArray.length) && (j >= 0); j--)
				for (int k=array[i][j].length-1; (countFree < ShortAttr.freeArray.length) && (k >= 0); k--)
					if (array[i][j][k] != null) ShortAttr.freeArray[countFree++] = array[i][j][k];
	}
}

public Short getShort() {
	// Boxes the value into a new Short object on every call.
	return new Short (toShort(value));
}

public void reset() {
	value = getDefaultValue();
}

public void set (short from) {
	value = valueOf(from);
}

public void setNativeShort (short from) {
	value = valueOf(from);
}

public void setString (String from) {
	// Goes through valueOf(String), so null or unparsable text throws before the assignment and
	// leaves the stored value unchanged.
	value = valueOf(from);
}

public String toString () {
	return toString (value);
}

public static short toShort (short from) { return from; }

public static String toString (short from) {
	return Short.toString(from);
}

public static short valueOf (short from) { return from; }

/**
 * Narrowing keeps only the low 16 bits, so valueOf(70000) gives 4464 (70000 - 65536).
 */
public static short valueOf (int from) { return (short)from; }

public static short valueOf (long from) { return (short)from; }

/**
 * The fraction is truncated toward zero, and out-of-range values are first clamped to the int
 * range and then wrapped: 3.9f gives 3, while 1e10f becomes 2147483647 as an int and then -1 as a
 * short.
 */
public static short valueOf (float from) { return (short)from; }

public static short valueOf (double from) { return (short)from; }

public static short valueOf (String from) {
	// Null is rejected here because Short.parseShort would report it only as a
	// NumberFormatException without the parameter text.
	if (from==null) throw new RuntimeException ("ShortAttr.valueOf(String) null parameter");
	try {
		// Accepts only base-10 values from -32768 to 32767; any other text raises
		// NumberFormatException, which is rethrown with the offending text in the message.
		return Short.parseShort(from);
	} catch (NumberFormatException nfe) {
		throw new RuntimeException ("ShortAttr.valueOf(String) incorrectly formated parameter: " + from);
	}
}

}
