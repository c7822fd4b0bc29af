/*
 * Abstract Type subclass that defines consecutive integer type codes 11 through 20 and requires
 * each concrete subclass to implement a public clone.
 */
package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.dmap.types.Type;

public abstract class GenType extends Type implements Cloneable {
	
	public static final int STRING = 11;
	public static final int SHORT = 12;
	public static final int LONG = 13;
	public static final int DOUBLE = 14;
	public static final int DECIMAL = 15;
	public static final int DATE = 16;
	public static final int TIME = 17;
	public static final int TIMESTAMP = 18;
	public static final int BLOB = 19;
	public static final int GUIOBJECT = 20;

	/**
	 * Redeclaring clone as abstract makes each concrete subclass write its own copy instead of
	 * inheriting the protected Object.clone.
	 */
	@Override
	public abstract Object clone();

}
