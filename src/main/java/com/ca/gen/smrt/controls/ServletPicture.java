package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.Picture;
import com.ca.gen.wmrt.controls.Viewable;

/**
 * Servlet Implementation of Picture Native Control
 * 
 */

public class ServletPicture extends Picture
                			implements IServletControl
{
	static {
		// Runs when the class loads and registers the class name under "Picture" in the shared
		// type map.
		ClassTypeMap.map.put(ServletPicture.class.getName(), "Picture");
	}
	
	/**
	 * This constructor sets up the Picture's place in the screen.
	 * 
	 * @param x x co-ordinates of the picture inside the window
	 * @param y y co-ordinates of the picture inside the window
	 * @param parent reference to Window which contains the picture
	 * @param name unique name of the picture
	 * @param tag tag of the picture
	 * @param alignment alignment of the picture
	 * @param caption caption of the picture
	 */
	public ServletPicture(int x, int y, Viewable parent, String name, 
			String tag, char alignment, String caption)
	{					
		super(x, y, parent, name, tag, alignment, caption);
	}
		
	/**API
	 * This function is used to derive the state statements from a control.
	 * 
	 * @return StringBuffer buffer containing the state statements
	 */
    public StringBuffer getState(Browser browser, StringBuffer out, String windowHashCode)
    {
        // All state output comes from the browser, based on this control's names and dynamic
        // attributes.
        return browser.getControlState(this, getValidParentName(), 
				getValidName(), getDynAttr(), out, windowHashCode);
    }
        
		
	/**
	 * This function is used by the browser to retreive the type of the control.
	 * For example, a field of type Picture has the type "Picture". This method
	 * is Vendor specific.
	 * 
	 * @return String representation of the Control type
	 */
    public String getType()
	{
		return "Picture";
	}
    
	/**
	 * Re-implemented here . This returns the additional values that the browser
	 * needs for construction of a Picture
	 */
	public String getAdditionData() {
		// Output starts with a comma because it is appended to an argument list. Bitmap "logo.gif"
		// gives ,"images/logo.gif" and no bitmap gives ,"". The CSS class follows in either case.
		StringBuffer sb = new StringBuffer(100);
		
		String tmp = getnewBitmapName();
		
		if (tmp != null)
			tmp = ",\"images/" + tmp + "\"";
		else
			tmp = ",\"\"";
		
		sb.append(tmp);
		
		sb.append(Browser.getCssClass(this));
				
		return sb.toString();
	}
    
	/**API
	 * This function is used to derive the updater statements from a control.
	 * 
	 * @return StringBuffer buffer containing the updater statements
	 */
    public StringBuffer getUpdater(Browser browser, StringBuffer out, String windowHashCode)
    {
        // A picture contributes no updater statements, so out is returned unchanged.
        return out;
    }

}
