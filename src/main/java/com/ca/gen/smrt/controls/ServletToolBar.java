/*
 * Adapts the toolbar control to servlet output: the class registers itself as "Toolbar" in
 * ClassTypeMap, its state comes from the Browser, and it adds no updater text.
 */
package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.ToolBar;
import com.ca.gen.wmrt.controls.Viewable;

public class ServletToolBar extends ToolBar implements IServletControl
{

	static {
		ClassTypeMap.map.put(ServletToolBar.class.getName(), "Toolbar");
	}

	public ServletToolBar(
		int resId,
		int offset,
		Viewable parentWindow,
		String nameRef,
		char pressedMode,
		char selectable,
		short width,
		short height,
		short toolBarId,
		String toolBarName)
	{
		super(resId, offset, parentWindow, nameRef, pressedMode, selectable, width, height, toolBarId, toolBarName);
	}

	public StringBuffer getState(Browser browser, StringBuffer state, String windowHashCode)
	{
		return browser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), state, windowHashCode);
	}

	public String getType()
	{
		return "ToolBar";
	}

	/**
	 * Returns the buffer unchanged, so a toolbar contributes nothing to the updater output while
	 * callers can still chain on the result.
	 */
	public StringBuffer getUpdater(Browser browser, StringBuffer state, String windowHashCode)
	{
		return state;
	}
}
