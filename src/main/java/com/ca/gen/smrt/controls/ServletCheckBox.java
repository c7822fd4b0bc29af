package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.CheckBox;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.ButtonEdit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Class which allows a multi-valued button to be presented in the form of a check box.
 * 
 *
 */
public class ServletCheckBox extends CheckBox implements IServletControl {

	/**
	 * These three fields are serialized by writeObject and readObject below, in a fixed order.
	 */
	private short onValue;
	private short offValue;
	private ButtonEdit buttonEdit;

	static {
		ClassTypeMap.map.put(ServletCheckBox.class.getName(), "CheckBox");
	}
	
	/**
	 * ServletCheckBox - 
	 * @param x - left position relative to owner.
	 * @param y - top position relative to owner.
	 * @param inOwner - owner of the button.
	 * @param inName - name of the button as defined in the GEN model.
	 * @param inOnValue - onValue (0, 1, etc.)
	 * @param inOffValue - offValue (0, 1, etc.)
	 * @param inButtonEdit - ButtonEdit of the CheckBox.
	 * @param inCaption - actual button title displayed to the user.
	 */
	public ServletCheckBox(int x, int y, Viewable inOwner, String inName, short inOnValue, short inOffValue, ButtonEdit inButtonEdit, String inCaption) {
		super(x, y, inOwner, inName, inCaption);
		onValue = inOnValue;
		offValue = inOffValue; 
		buttonEdit = inButtonEdit;
	}

	/**
	 * getButtonEdit - current ButtonEdit of the control.
	 * 
	 * @return Current ButtonEdit.
	 */
	public ButtonEdit getButtonEdit() {
		return buttonEdit;
	}

	/**
	 * getButtonOnValue - current on value.
	 * 
	 * @return Current onValue.
	 */
	public short getButtonOnValue() {
		return onValue;
	}

	/**
	 * getButtonOffValue - current off value.
	 * 
	 * @return Current offValue.
	 */
	public short getButtonOffValue() {
		return offValue;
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
		// The state is appended to inStringBuffer before the cursor is cleared. The call's return
		// value is not needed because the same buffer is returned.
		inBrowser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), inStringBuffer, windowHashCode);
		super.clearCursor();
		return inStringBuffer;
	}

	/**
   	 * get the type of this control in the client code
	 * 
	 * @return string
   	 */

	public String getType() {
		return "CheckBox";
	}

	/**
	 * getValue - the current value of the field as it would appear to the user.
	 * 
	 * @return current value as it would appear to the user.
	 */
	public String getValue() {

		// onValue is a 1-based index into button_str, so onValue 1 reads button_str[0]. It must be
		// at least 1. The result is "true" only when the current value equals that text.
		return getButtonEdit().button_str[getButtonOnValue() - 1].equals(getVPA()) ? "true" : "false";
	}

	public String getOptionalQuote() {
		// The value is a bare true or false, so no quote is written around it.
		return ("");
	}

	/**
	 * getUpdater - 
	 * @param stringBuffer - current StringBuffer object.
	 * @param windowHashCode - the window internal hash code.
	 * 
	 * @return current StringBuffer object.
	 */
	public StringBuffer getUpdater(Browser browser, StringBuffer stringBuffer, String windowHashCode) {
		return browser.getCommonUpdater(getValidParentName(), getValidName(), stringBuffer, windowHashCode);
	}
	
	/**
	 * writeObject - override default to write onValue, offValue and buttonEdit.
	 * 
	 * @param inOutput - output stream to write to.
	 * 
	 * @exception IOException - if writing fails.
	 */
	private void writeObject(ObjectOutputStream inOutput) throws IOException {
		// Written as short, short, then object, which readObject must mirror. defaultWriteObject
		// is not called, so only these fields are written at this class level.
		inOutput.writeShort(onValue);
		inOutput.writeShort(offValue);
		inOutput.writeObject(buttonEdit);
	}
	
	/**
	 * readObject - override default to read onValue, offValue and buttonEdit.
	 * 
	 * @param inInput - input stream to read from.
	 * 
	 * @exception IOException - if reading fails.
	 * @exception ClassNotFoundException - if reconstructing the objects fail.
	 */
	private void readObject(ObjectInputStream inInput) throws IOException, ClassNotFoundException {
		// Must read in the same order writeObject wrote: onValue, offValue, then buttonEdit.
		onValue = inInput.readShort();
		offValue = inInput.readShort();
		buttonEdit = (ButtonEdit) inInput.readObject();
	}
}
