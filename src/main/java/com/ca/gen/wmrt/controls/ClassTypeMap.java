/*
 * One shared map from control class names to type labels, filled by the controls' static blocks
 * and read through getType.
 */
package com.ca.gen.wmrt.controls;

import java.util.HashMap;

public final class ClassTypeMap 
extends HashMap 
{
	public final static ClassTypeMap map = new ClassTypeMap();

public static final Object getType(String className) { return map.get(className); }

public static final Object getType(Class clazz) { return map.get(clazz.getName()); }

}
