/*
 * Holds event names as String constants; as interface fields they are implicitly public, static
 * and final, and classes that implement the interface can use them unqualified.
 */
package com.ca.gen.wmrt.events;

// List of supported event types.
public interface EventTypes
{
	public static final String EVENT_DEFAULT = "Default";
	public static final String EVENT_OPEN = "Open";
	public static final String EVENT_CLOSE = "Close";
	public static final String EVENT_CANCEL = "Cancel";
	public static final String EVENT_OK = "Ok";
	/**
	 * Name and value differ here and on the next line ("Activated", "Deactivated"), so compare
	 * against the constant, not a literal built from its name.
	 */
	public static final String EVENT_ACTIVATE = "Activated";
	public static final String EVENT_DEACTIVATE = "Deactivated";
	public static final String EVENT_CLICK = "Click";
	public static final String EVENT_DOUBLECLICK = "DoubleClick";
	public static final String EVENT_CHANGED = "Changed";
	public static final String EVENT_COMMAND = "Command";
	public static final String EVENT_SCROLLTOP = "ScrollTop";
	public static final String EVENT_SCROLLBOTTOM = "ScrollBottom";
	public static final String EVENT_GAINFOCUS = "GainFocus";
	public static final String EVENT_LOSEFOCUS = "LoseFocus";
	public static final String EVENT_FLOW = "Flow";
}
