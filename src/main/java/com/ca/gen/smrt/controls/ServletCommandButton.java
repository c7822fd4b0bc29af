package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.CommandButton;
import com.ca.gen.wmrt.controls.Viewable;

/**
 * Class defining a simple push button.
 * 
 *
 */
public class ServletCommandButton extends CommandButton implements IServletControl {

	static {
		// Registered in ClassTypeMap as "Button", while getType reports "CommandButton" to the
		// client.
		ClassTypeMap.map.put(ServletCommandButton.class.getName(), "Button");
	}
	
	/**
	 * CommandButton - 
	 * @param x - left position relative to owner.
	 * @param y - top position relative to owner.
	 * @param inOwner - owner of the button.
	 * @param name - name of the button as defined in the GEN model.
	 * @param inTitle - actual button title displayed to the user.
	 */
	public ServletCommandButton(int x, int y, Viewable inOwner, String name, String inTitle) {
		super(x, y, inOwner, name, inTitle);
		setObjectType("Button");
	}

	/**
	 * getAdditionData - 
	 * 
	 * @return additional properties.
	 */
	public String getAdditionData() {
		StringBuffer buffer = new StringBuffer(100);

		// Any visibility other than "False", in any case, is written as visible. The leading comma
		// lets this follow earlier properties.
		buffer.append(getVisible().equalsIgnoreCase("False") ? ",\"hidden\"" : ",\"visible\"");
		buffer.append(Browser.getCssClass(this));

		return buffer.toString();
	}

	/**
	 * getState -
	 * 
	 * @param browser - client browser.
	 * @param stringBuffer - current state StringBuffer object to amend information.
	 * @param windowHashCode - the window internal hash code.
	 * 
	 * @return current StringBuffer object containing state information.
	 */
	public StringBuffer getState(Browser browser, StringBuffer stringBuffer, String windowHashCode) {
		return browser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), stringBuffer, windowHashCode);
	}

	/**
   	 * get user defined type for the <code>ViewableObject</code> <br>
   	 * <p>
   	 * This string is returned as the type of this object in the client code.  For Blocks, Windows or Areas it returned the
   	 * value returned by getBlockType.  For Controls, the objectTypeName returned is dependent on the classType.  A
   	 * <code>TextField</code> will return EntryField, a <code>PushButton</code> will return PushButton, etc.
	 * 
	 * @return user defined type.
	 */
	public String getType() {
		return "CommandButton";
	}

	/**
	 * getValue - the current value of the field as it would appear to the user.
	 * 
	 * @return current value as it would appear to the user.
	 */
	public String getValue() {
		// The value shown to the user is the caption.
		return getCaption();
	}

	/**
	 * getUpdater - 
	 * @param stringBuffer - current StringBuffer object.
	 * @param windowHashCode - the window internal hash code.
	 * 
	 * @return current StringBuffer object.
	 */
	public StringBuffer getUpdater(Browser browser, StringBuffer stringBuffer, String windowHashCode) {
		// No update script for this control, so the buffer is returned unchanged.
		return stringBuffer;
	}
}
