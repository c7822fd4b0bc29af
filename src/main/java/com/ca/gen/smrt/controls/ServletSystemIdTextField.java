/*
 * Adapts the system-id text field to servlet output: a static block registers the class in
 * ClassTypeMap, getState and getUpdater hand this control's parent name and name to the Browser to
 * append to the shared buffer, and getValue formats the system attribute data through the Domain.
 */
package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.SystemIdTextField;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.Domain;

public class ServletSystemIdTextField extends SystemIdTextField implements IServletControl
{
	static {
		// Runs once at class initialization, so the mapping exists only after this class is
		// loaded.
		ClassTypeMap.map.put(ServletSystemIdTextField.class  .getName(), "Field");
	}

	public ServletSystemIdTextField(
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
		// This type string is separate from the "Field" category registered in the static block.
		return "EntryField";
	}

	public StringBuffer getUpdater(Browser browser, StringBuffer state, String windowHashCode)
	{
		return browser.getCommonUpdater(getValidParentName(), getValidName(), state, windowHashCode);
	}
	
	public String getValue() {
		// Getting the field from the System Attribute area.
		StringAttr fieldAttr = StringAttr.getInstance(getSystemAttributeData());
		
		// Getting the value from the system attribute field.
		String value = this.getDomain().editForOutput(fieldAttr, getParentWindow().getUserExit());
			
		// return the value
		return handleSpecialChars(value);
	}

}
