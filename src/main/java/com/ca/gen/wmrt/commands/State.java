/*
 * Holds a kind code, such as the ST_ constants define, and a resource id; both fields are
 * package-visible and set only by the constructor.
 */
package com.ca.gen.wmrt.commands;

public class State
{
		public static final short ST_FIELD      = 1;
		public static final short ST_MENU       = 2;
		public static final short ST_MENUITEM   = 3;
		public static final short ST_PUSHBUTTON = 4;
		public static final short ST_RADIOBUTTON = 5;

	short		type;
	int		resourceId;
	public State(short	type_, int resourceId_)
	{
		type = type_;
		resourceId = resourceId_;
	}

}
