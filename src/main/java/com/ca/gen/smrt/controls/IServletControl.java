package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;

/**
 * IServletControl: provides an interface that is implemented for all server side equivalents to all of the wmrt Control classes.
 * 
 *
 */
public interface IServletControl {

    /**
     * get the state information for this control 
     * @param browser Browser used
     * @param stringBuffer buffer the state information is appended to
     * @param windowHashCode the window internal hash code
     * @return StringBuffer the created state information
     */
    public StringBuffer getState(Browser browser, StringBuffer stringBuffer, String windowHashCode);
    /**
     * Appends the control's update script to the buffer and returns it. The button classes return
     * the buffer unchanged.
     */
    public StringBuffer getUpdater(Browser browser, StringBuffer stringBuffer, String windowHashCode);
    /**
     * The control type name written to client code, for example "EntryField" or "CheckBox".
     */
    public String getType();
    public String getValue();
    public String getOptionalQuote();
    public String getAdditionData();
    public String getCssClass();
    public String getPromptCssClass();
    public String getLineCssClass();
}
