package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.BitmapButton;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.Viewable;

/**
 * Registered in ClassTypeMap as "Button", while getType reports "CommandButton" to the client.
 */
public class ServletBitmapButton extends BitmapButton implements IServletControl {

	static {
		// Runs once when the class is initialized, so the mapping exists only after this class has
		// loaded.
		ClassTypeMap.map.put(ServletBitmapButton.class.getName(), "Button");
	}

	
	/**
	 * BitmapButton - 
	 * @param x - left position relative to owner.
	 * @param y - top position relative to owner.
	 * @param inOwner - owner of the button.
	 * @param name - name of the button as defined in the GEN model.
	 * @param inTitle - actual button title displayed to the user.
	 */
	public ServletBitmapButton(int x, int y, Viewable inOwner, String name, String inTitle, short inTop, char inLeft, String inBitmap) {
		super(x, y, inOwner, name, inTitle, inTop, inLeft, inBitmap);
		setObjectType("Button");
	}

	/**
	 * getAdditionData - 
	 * 
	 * @return additional properties.
	 */
	public String getAdditionData() {
		StringBuffer stringBuffer = new StringBuffer(100);
		// Any visibility other than "False", in any case, is written as visible. The leading comma
		// lets this follow earlier properties.
		stringBuffer.append(getVisible().equalsIgnoreCase("False") ? ",\"hidden\"" : ",\"visible\"");
		stringBuffer.append(Browser.getCssClass(this));

		return stringBuffer.toString();
	}

	/**
	 * getState -
	 * 
	 * @param inBrowser - client browser.
	 * @param inStringBuffer - current state StringBuffer object to amend information.
	 * @param windowHashCode - the window internal hash code.
	 * 
	 * @return current StringBuffer object containing state information.
	 */
	public StringBuffer getState(Browser inBrowser, StringBuffer inStringBuffer, String windowHashCode) {
		return inBrowser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), inStringBuffer, windowHashCode);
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
