/*
 * A server-side entry field for a current-date value. Loading the class registers its name under
 * Field in ClassTypeMap. getState and getUpdater hand the work to the Browser, and getValue
 * formats the field's own data for the client.
 */
package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.CurrentDateTextField;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.Domain;

public class ServletCurrentDateTextField extends CurrentDateTextField implements IServletControl {

	static {
		ClassTypeMap.map.put(ServletCurrentDateTextField.class.getName(), "Field");
	}
	
    public ServletCurrentDateTextField(int x, int y, Viewable inOwner, String inName, Domain inDomain, String inCaption, String inDynAttr) {
		super(x, y, inOwner, inName, inDomain, inCaption, inDynAttr);
	}

	public StringBuffer getState(Browser inBrowser, StringBuffer inStringBuffer, String windowHashCode) {
		// The browser writes this control's state into inStringBuffer, using the parent's valid
		// name, this control's valid name and its dynamic attributes, and returns that buffer.
		return inBrowser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), inStringBuffer, windowHashCode);
	}

	public String getType() {
		return "EntryField";
	}

	public String getValue() {
		// Wraps the system attribute data in a StringAttr and formats it through the field's
		// domain with the parent window's user exit. The result is then escaped by
		// handleSpecialChars.
		StringAttr wkSA = StringAttr.getInstance(getSystemAttributeData());
        return handleSpecialChars(getDomain().editForOutput(wkSA, getParentWindow().getUserExit()));
	}

	/**
	 * getUpdater - 
	 * @param stringBuffer - current StringBuffer object.
	 * @param windowHashCode - the window internal hash code.
	 * 
	 * @return current StringBuffer object.
	 */
	public StringBuffer getUpdater(Browser browser, StringBuffer stringBuffer, String windowHashCode) {
		// The browser's shared updater is built from the parent's and this control's valid names
		// plus the window hash code.
		return browser.getCommonUpdater(getValidParentName(), getValidName(), stringBuffer, windowHashCode);
	}
}
