/*
 * Abstract GenType subclass with no members beyond a no-argument constructor.
 */
package com.ca.gen.abrt.xcall.dmap.types.gen;

public abstract class GenDateTimeType extends GenType {

	public GenDateTimeType() {
	}

}
