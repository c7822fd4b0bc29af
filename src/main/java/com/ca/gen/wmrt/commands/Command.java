/*
 * Adds a CSS class name to the inherited command definition: the constructor passes its first
 * eight arguments to the superclass unchanged and keeps the ninth, which can later be read back or
 * replaced.
 */
package com.ca.gen.wmrt.commands;

import com.ca.gen.fmrt.CommandDefinition;

public class Command extends CommandDefinition
{
	/**
	 * Command codes are consecutive shorts from 0 through 22, the same type as the constructor's
	 * commandType parameter.
	 */
	public static final short CM_OTHER = 0;
	public static final short CM_OK = 1;
	public static final short CM_CANCEL = 2;
	public static final short CM_HELP = 3;
	public static final short CM_HELP_FOR_HELP = 4;
	public static final short CM_EXTENDED_HELP = 5;
	public static final short CM_KEYS_HELP = 6;
	public static final short CM_HELP_INDEX = 7;
	public static final short CM_TILE = 8;
	public static final short CM_CASCADE = 9;
	public static final short CM_SAVE_OBJECT = 10;
	public static final short CM_SAVEAS_OBJECT = 11;
	public static final short CM_LOAD_OBJECT = 12;
	public static final short CM_INSERT_OBJECT = 13;
	public static final short CM_CUT = 14;
	public static final short CM_COPY = 15;
	public static final short CM_PASTE = 16;
	public static final short CM_PASTE_SPECIAL_OBJECT = 17;
	public static final short CM_CLEAR = 18;
	public static final short CM_UNDO = 19;
	public static final short CM_OBJECT = 20;
	public static final short CM_EVENTS_OBJECT = 21;
	public static final short CM_OLE_RETURN = 22;

	/**
	 * Holds whatever the constructor or setter was given, including null; nothing here checks it
	 * or supplies a default.
	 */
	private String cssClass = null;

	public Command(int resourceId, String commandText, short commandType, int initResourceId, String initDialog, int commandResourceId, short controlType, String commandName, String cssclass) {
		// The superclass call must come first in a Java constructor, so the extra field is
		// assigned only after it.
		super(resourceId, commandText, commandType, initResourceId, initDialog, commandResourceId, controlType, commandName);
		
		this.cssClass = cssclass;
	}
	public String getCssClass(){
		return this.cssClass;
	}
	public void setCssClass(String cssClass){
		this.cssClass = cssClass;
	}
}
