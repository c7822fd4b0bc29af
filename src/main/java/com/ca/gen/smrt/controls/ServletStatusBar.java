package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.StatusBar;
import com.ca.gen.wmrt.controls.Viewable;

/**
 * Servlet Implementation of Status Bar Native Control
 * 
 */

public class ServletStatusBar extends StatusBar
                			implements IServletControl
{
	static {
		// Runs when the class loads and registers the class name under "StatusBar" in the shared
		// type map.
		ClassTypeMap.map.put(ServletStatusBar.class.getName(), "StatusBar");
	}
	
	/**
	 * This constructor sets up the field's place in the screen
	 * Takes in widths for the three users of the Status bar's that map
	 * to the resource file
	 * 
	 * @param x x co-ordinates of the Control in the window
	 * @param y y co-ordinates of the Control in the window
	 * @param parent reference to parent Window containing the Control
	 * @param name resource id of the Control
	 * @param fillChar Character used by vendors to pad message / prompt
	 * @param m_messageWidth width of the first user of the status bar
	 * @param m_promptWidth width of the second user of the status bar
	 * @param m_errorWidth width of the third user of the status bar
	 * @param toolTip Tool Tip text of the Status bar
	 */	
	public ServletStatusBar(int x, int y, Viewable parent, String name,
			   char fillChar, short m_messageWidth, short m_promptWidth, 
			   short m_errorWidth, String toolTip)
	{					
		// The three widths size the message, prompt and error sections, and fillChar pads them.
		super(x, y, parent, name, fillChar, m_messageWidth, m_promptWidth, 
				   m_errorWidth, toolTip);		
	}
	
	/**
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
		return "StatusBar";
	}

	/**
	 * This function is used to derive the updater statements from a control.
	 * 
	 * @return StringBuffer buffer containing the updater statements
	 */
    public StringBuffer getUpdater(Browser browser, StringBuffer out, String windowHashCode)
    {
        // The status bar contributes no updater statements, so out is returned unchanged.
        return out;
    }
}
