package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.SingleLineTextField;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.Domain;

/**
 * Servlet Implementation of Entry Native Control
 * 
 */

public class ServletSingleLineTextField extends SingleLineTextField
                			implements IServletControl
{
	static {
		// Registered under "Field" in the type map, while getType reports "EntryField".
		ClassTypeMap.map.put(ServletSingleLineTextField.class.getName(), "Field");
	}
	
	/**
	 * This constructor sets up the Field's place in the screen, initializes
	 * the field and sets up its Edit domain
	 * 
	 * @param x x co-ordinates of the field inside the window
	 * @param y y co-ordinates of the field inside the window
	 * @param parent reference to Window which contains the field
	 * @param name unique name of the field
	 * @param domain <code>Domain</code> object representing the edits on this field. 
	 * @param mandatory <code>true</code> if the field is mandatory. Otherwise <code>false</code>
	 * @param label Short user-friendly label for the field
	 * @param toolTip Tool-tip text (vendor specific, sueful on java clients only)
	 */
	public ServletSingleLineTextField(int x, int y, Viewable parent, String name, 
			Domain domain, boolean mandatory, String label, String toolTip)
	{					
		// Passes mandatory through to the base field. The other constructor leaves that choice to
		// the superclass.
		super(x, y, parent, name, domain, mandatory, label, toolTip);
	}
		
	/**
	 * This constructor sets up the Field's place in the screen, initializes
	 * the field and sets up its Edit domain
	 * 
	 * @param x x co-ordinates of the field inside the window
	 * @param y y co-ordinates of the field inside the window
	 * @param parent reference to Window which contains the field
	 * @param name unique name of the field
	 * @param domain <code>Domain</code> object representing the edits on this field. 
	 * @param label Short user-friendly label for the field
	 * @param toolTip Tool-tip text (vendor specific, sueful on java clients only)
	 */
	public ServletSingleLineTextField(int x, int y, Viewable parent, String name, 
			Domain domain, String label, String toolTip)
	{					
		super(x, y, parent, name, domain, label, toolTip);
	}
		
	/**API
	 * This function is used to derive the state statements from a control.
	 * 
	 * @return StringBuffer buffer containing the state statements
	 */
    public StringBuffer getState(Browser browser, StringBuffer out, String windowHashCode)
    {
        // The cursor is not cleared here, unlike the single-line edit.
        return browser.getControlState(this, getValidParentName(), 
				getValidName(), getDynAttr(), out, windowHashCode);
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
		return "EntryField";
	}
    
	/**
	 * This function returns the porperty value. Client-side only.
	 * Re-implemented here only for localization
	 * 
	 * @return Object value contained inside the control
	 */
	public String getValue()
	{
		// Formats the stored value through the domain with the parent window's user exit. s is
		// written back to the VPA, so any change editForOutput makes to s is kept. The returned
		// text is escaped for the browser.
		StringAttr s = StringAttr.getInstance(getVPA());
		String retVal = handleSpecialChars(getDomain().editForOutput(s, getParentWindow().getUserExit()));
		setVPA(s.toString());
		return retVal;
	}
	
	/**API
	 * This function is used to derive the updater statements from a control.
	 * 
	 * @return StringBuffer buffer containing the updater statements
	 */
    public StringBuffer getUpdater(Browser browser, StringBuffer out, String windowHashCode)
    {
        return browser.getCommonUpdater(getValidParentName(), getValidName(), out, windowHashCode);
    }

}
