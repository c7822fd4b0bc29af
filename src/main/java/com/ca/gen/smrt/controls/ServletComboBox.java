package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.Button;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.ComboBox;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.ButtonEdit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Class defining a drop-down list.
 * 
 *
 */
public class ServletComboBox extends ComboBox implements IServletControl  {

	/**
	 * The list entries. They are serialized manually together with buttonEdit.
	 */
	private Button[] buttons;

	private ButtonEdit buttonEdit;

	static {
		// Registered as "DropDownList", while getType reports "ComboBox" to the client.
		ClassTypeMap.map.put(ServletComboBox.class.getName(), "DropDownList");
	}
	
	/**
	 * ServletComboBox - 
	 * @param x - left position relative to owner.
	 * @param y - top position relative to owner.
	 * @param inOwner - owner of the control.
	 * @param inName - name of the control as defined in gen model.
	 * @param inButtons - buttons of the list.
	 * @param inButtonEdit - ButtonEdit of the list.
	 */
	public ServletComboBox(int x, int y, Viewable inOwner, String inName, Button[] inButtons, ButtonEdit inButtonEdit, String inCaption, String inDynAttr) {

		super(x, y, inOwner, inName, inCaption, inDynAttr);
		buttons = inButtons;
		buttonEdit = inButtonEdit;
	}

	/**
	 * getButtons - current buttons defined.
	 * 
	 * @return current buttons.
	 */
	public Button[] getButtons() {
		return buttons;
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
	 * getState -
	 * 
	 * @param inBrowser - client browser.
	 * @param inStringBuffer - current state StringBuffer object to amend information.
	 * @param windowHashCode - the window internal hash code.
	 * 
	 * @return current StringBuffer object containing state information.
	 */
	public final StringBuffer getState(Browser inBrowser, StringBuffer inStringBuffer, String windowHashCode) {

		// The state is appended before the cursor is cleared. The same buffer is returned.
		inBrowser.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), inStringBuffer, windowHashCode);
		super.clearCursor();
		return inStringBuffer;
	}

	/**
   	 * get the type of this control in the client code
	 * 
	 * @return string
   	 */
	public final String getType() {
		// Final, so subclasses cannot change the client type.
		return "ComboBox";
	}

	public String getValue() {
		// Escaped by handleSpecialChars before it is written into client script.
		return handleSpecialChars(getVPA());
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
	 * writeObject - override default to write buttons and buttonEdit.
	 * 
	 * @param inOutput - output stream to write to.
	 * 
	 * @exception IOException - if writing fails.
	 */
	private void writeObject(ObjectOutputStream inOutput) throws IOException {
		// The buttons array goes first and buttonEdit second. readObject must keep that order.
		// defaultWriteObject is not called.
		inOutput.writeObject(buttons);
		inOutput.writeObject(buttonEdit);
	}
	
	/**
	 * readObject - override default to read buttons and buttonEdit.
	 * 
	 * @param inInput - input stream to read from.
	 * 
	 * @exception IOException - if reading fails.
	 * @exception ClassNotFoundException - if reconstructing the objects fail.
	 */
	private void readObject(ObjectInputStream inInput) throws IOException, ClassNotFoundException {
		// Reads in the order writeObject wrote.
		buttons = (Button[])inInput.readObject();
		buttonEdit = (ButtonEdit)inInput.readObject();
	}

}
