package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.Button;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.RadioButton;
import com.ca.gen.wmrt.controls.RadioButtonGroup;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.ButtonEdit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Servlet Implementation of Radio Button Group Native Control
 * 
 */

public class ServletRadioButtonGroup extends RadioButtonGroup
                			implements IServletControl
{
	static {
		// Registered as "RadioButtonGroup" in the type map, while getType reports "RadioButton".
		// The two serve different lookups.
		ClassTypeMap.map.put(ServletRadioButtonGroup.class.getName(), "RadioButtonGroup");
	}
	
	/**
	 * buttons representing the radio buttons in this group
	 */
	private Button[] buttons;

	/**
	 * Button Edit for this radio button group.
	 */
	private ButtonEdit buttonEdit;

	/**
	 * This constructor is invoked by the group's parent window by passing the
	 * location and initializing data maintained in the resource file.
	 * 
	 * @param x x co-ordinates of the control in the window
	 * @param y y co-ordinates of the control in the window
	 * @param parent reference to parent Window containing the control
	 * @param name resource id of the control
	 * @param caption string for this radio button group
	 * @param buttons an array of buttons in this group
	 * @param buttonEdit Button Edit for this radio button group
	 */
	public ServletRadioButtonGroup(int x, int y, Viewable parent, String name, 
			String caption, Button buttons[], ButtonEdit buttonEdit)
	{					
		super(x, y, parent, name, caption);		
		this.buttons = buttons;
		this.buttonEdit = buttonEdit;
		
		createButtons();
	}
		
	public Button[] getButtons() {
		return buttons;
	}
	
	public ButtonEdit getButtonEdit() {
		return buttonEdit;
	}
	
	/**API
	 * This function is used to derive the state statements from a control.
	 * 
	 * @return StringBuffer buffer containing the state statements
	 */
    public StringBuffer getState(Browser browser, StringBuffer out, String windowHashCode)
    {
        browser.getControlState(this, getValidParentName(), 
				getValidName(), getDynAttr(), out, windowHashCode);
        
        // The cursor is cleared only after getControlState, so the state written above still
        // carries it.
        super.clearCursor();
        
        return out;
    }
	
	/**
	 * This function is used by the browser to retreive the type of the control.
	 * For example, a field of type Entry has the type "EntryField". This method
	 * is Vendor specific.
	 * 
	 * @return String representation of the Control type
	 */
    public String getType()
	{
		return "RadioButton";
	}
    
	public String getValue()
	{
		// The raw value has its special characters escaped before it is sent to the browser.
		return handleSpecialChars(getVPA());
	}
	
	/**
	 * Re-implemented here . This returns the additional values that the browser
	 * needs for construction of a RBG
	 */
	public String getAdditionData() {
		// One entry per radio button, in button order: its quoted CSS class or null. For example,
		// two buttons with classes 'a' and none give ,new Array('a',null). An empty group gives
		// ,new Array().
		StringBuffer sb = new StringBuffer(100);
		sb.append(",");
		sb.append("new Array(");
		
		RadioButton rb[] = getRadioButtons();
		int length = rb.length;
		for (int i = 0; i < length; i++) {
			if (i > 0)
				sb.append(",");
			if (rb[i].getCssClass() != null)
				sb.append("'" + rb[i].getCssClass() + "'");
			else
				sb.append("null");
		}
		sb.append(")");
		
		return sb.toString();
	}

	public StringBuffer getUpdater(Browser browser, StringBuffer out, String windowHashCode)
	{
	    return browser.getCommonUpdater(getValidParentName(), getValidName(), out, windowHashCode);
	}
	
    /**
     * Only buttons and buttonEdit are written, in that order. readObject must read them back in
     * the same order.
     */
    private void writeObject (ObjectOutputStream s) throws IOException {
    	s.writeObject(buttons);
    	s.writeObject(buttonEdit);
    }

    private void readObject (ObjectInputStream s) throws IOException, ClassNotFoundException {
    	buttons = (Button[]) s.readObject();
    	buttonEdit = (ButtonEdit) s.readObject();
    }

}
