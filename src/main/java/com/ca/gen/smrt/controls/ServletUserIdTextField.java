/*
 * Adapts the user-id text field to servlet output; a static block registers the class under
 * "Field", and getState, getUpdater and getValue delegate to the Browser or Domain using this
 * control's names and system attribute data.
 */
package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.UserIdTextField;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.Domain;

public class ServletUserIdTextField extends UserIdTextField implements IServletControl
{
	static {
		ClassTypeMap.map.put(ServletUserIdTextField .class  .getName(), "Field");	}

	public ServletUserIdTextField(
		int resId,
		int offset,
		Viewable parentWindow,
		String nameRef,
		Domain domain,
		String labelRef,
		String validName)
	{
		super(resId, offset, parentWindow, nameRef, domain, labelRef, validName);
	}

	public StringBuffer getState(Browser browser, StringBuffer state, String windowHashCode)
	{
		return browser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), state, windowHashCode);
	}

	public String getType()
	{
		return "EntryField";
	}

	public StringBuffer getUpdater(Browser browser, StringBuffer state, String windowHashCode)
	{
		// Uses the Browser's common updater, keyed by parent window name and control name, as the
		// other entry fields do.
		return browser.getCommonUpdater(getValidParentName(), getValidName(), state, windowHashCode);
	}

	/**
	 * Formats the system attribute data with the parent window's user exit before escaping it.
	 */
	public String getValue() {
		// getting the string attribute for the systemattribute data.
		StringAttr strAttr = StringAttr.getInstance(getSystemAttributeData());
		
		// Getting the value from the string attribute
		String value = this.getDomain().editForOutput(strAttr, getParentWindow().getUserExit());
		
		// return the value
		return handleSpecialChars(value);
	}

}
