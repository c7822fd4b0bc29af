package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.StaticText;
import com.ca.gen.wmrt.controls.Viewable;

/**
 * Servlet Implementation of Static Text Native Control
 * 
 */

public class ServletStaticText extends StaticText
                			implements IServletControl
{
	static {
		// Registered under "Literal" in the type map, while getType reports "StaticText".
		ClassTypeMap.map.put(ServletStaticText.class.getName(), "Literal");
	}
	
	/**
	 * This constructor sets up the literal's place in the screen, initializes
	 * the field and holds the text it contains.
	 * 
	 * @param x x co-ordinates of the field inside the window
	 * @param y y co-ordinates of the field inside the window
	 * @param parent reference to Window which contains the field
	 * @param name unique name of the field
	 * @param text text to be displayed inside the literal
	 */
	public ServletStaticText(int x, int y, Viewable parent, String name, String text)
	{					
		super(x, y, parent, name, text);
	}
		
	/**API
	 * This function is used to derive the state statements from a control.
	 * 
	 * @return StringBuffer buffer containing the state statements
	 */
    public StringBuffer getState(Browser browser, StringBuffer out, String windowHashCode)
    {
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
		return "StaticText";
	}
    
	/**API
	 * This function is used to derive the updater statements from a control.
	 * 
	 * @return StringBuffer buffer containing the updater statements
	 */
    public StringBuffer getUpdater(Browser browser, StringBuffer out, String windowHashCode)
    {
        // Static text contributes no updater statements, so out is returned unchanged.
        return out;
    }

}
