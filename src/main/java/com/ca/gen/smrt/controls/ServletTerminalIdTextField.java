/*
 * Adapts the terminal-id text field to servlet output, delegating state and updater text to the
 * Browser and producing a display value from the system attribute data.
 */
package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.TerminalIdTextField;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.Domain;

public class ServletTerminalIdTextField extends TerminalIdTextField implements IServletControl
{
	static {
		// Keyed by fully qualified class name; runs once when the class is initialized.
		ClassTypeMap.map.put(ServletTerminalIdTextField.class.getName(), "Field");
	}

	public ServletTerminalIdTextField(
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
		return browser.getCommonUpdater(getValidParentName(), getValidName(), state, windowHashCode);
	}

	/**
	 * Wraps the system attribute data in a StringAttr, formats it with the domain's output edit
	 * and the parent window's user exit, then frees the StringAttr before escaping; freeing comes
	 * after editForOutput because the formatted string has already been taken from it.
	 */
	public String getValue() {
		// Getting the field from the System Attribute area.
		StringAttr strAttr = StringAttr.getInstance(getSystemAttributeData());
		
		// Getting the value from the system attr field
		String value = this.getDomain().editForOutput(strAttr, getParentWindow().getUserExit());
		
		// Freeing this attribute instance
		strAttr.freeInstance();
		
		// return the string value.
		return handleSpecialChars(value);
	}

}
