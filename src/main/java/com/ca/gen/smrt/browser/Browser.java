package com.ca.gen.smrt.browser;

import com.ca.gen.fmrt.Alert;
import com.ca.gen.fmrt.LoadModule;
import com.ca.gen.smrt.controls.IServletControl;
import com.ca.gen.smrt.controls.ServletBitmapButton;
import com.ca.gen.smrt.controls.ServletCommandButton;
import com.ca.gen.smrt.controls.ServletGroupBox;
import com.ca.gen.smrt.controls.ServletHypertextLink;
import com.ca.gen.smrt.controls.ServletHypertextLinkBitmap;
import com.ca.gen.smrt.controls.ServletListBoxNoEntry;
import com.ca.gen.smrt.controls.ServletMessageBox;
import com.ca.gen.smrt.controls.ServletPicture;
import com.ca.gen.smrt.controls.ServletRadioButtonGroup;
import com.ca.gen.smrt.controls.ServletStaticText;
import com.ca.gen.smrt.controls.ServletStatusBar;
import com.ca.gen.smrt.controls.ServletToolBar;
import com.ca.gen.vwrt.types.DynamicAttr;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 *
 * This abstract class contains the methods necesssary
 * for the Gen Browser.  The responsibility of a browser is
 * to dynamically build the HTML/Javascript necessary
 * to appropriately display the information for a particular
 * browser version.
 */

public abstract class Browser implements Serializable{

	/**
	 * The context name, together with getVersion(), selects the template set used by format().
	 */
	private String contextName;
	/**
	 * Both contentType and charset are passed into the page templates. charset defaults to empty
	 * until setCharset is called.
	 */
	private String contentType = "text/html";
	private String charset = "";

	/**
	 * This is indexed directly by DynamicAttr color. Any non-default value outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String[] colors = new String[]{"000000",
											"0000FF",
											"FF0000",
											"FF00FF",
											"00FF00",
											"00FFFF",
											"FFFF00",
											"FFFFFF"};
	public Browser() {

	}

	public final void setContextName(String name) {
		contextName = name;
	}
	public final void setContentType(String ct) {
		contentType = ct;
	}
	public final void setCharset(String cs) {
		charset = cs;
	}

	public final String getContextName() {
		return contextName;
	}

	/**
	* This method returns the appropriate version information
	* for the current browser.
	*
	* @return returns the appropriate version information
	*         for the current browser
	*/
	public abstract String getVersion();
	
	/**
	* This method launches the message box
	*
	* @param box message box object to launch
	*/
	public abstract String launchMessageBox(ServletMessageBox box, LoadModule lm);
	/**
	 * This method returns the correct document based on the current browser
	 */
	public abstract String getDocument();

	/**
	 * This method builds the code necessary to update a command's
	 * state
	 *
	 * @param updater the command name for the updater
	 * @param command the name of the command
	 * @param resourceId the command's resource identifier
	 * @param out the string buffer to append output to
	 * @return returns out
	 */
	public final StringBuffer getCommandUpdater(final String updater,final String command, int resourceId, StringBuffer out) {
		// For updater "u", command "Save" and resourceId 12 this emits: parent.u("Save",
		// parent.RC12statusflag);
		out.append("\tparent.").append(updater).append("(\"");
		out.append(command).append("\", parent.RC").append(resourceId);
		out.append("statusflag);\n");

		return out;
	}

	/**
	 * This method builds the code necessary to update
	 * a command's state on the server
	 *
	 * @param num the command's relative identifier
	 * @param state the new state (boolean)
	 * @param out the string buffer to append output to
	 * @param window the window name
	 * @return returns the javascript code necessary to
	 *		   update the state for a command
	 */
	public final StringBuffer getCommandState(int num, String state, StringBuffer out, StringBuffer window) {

		// For window "base.MAIN_42", num 12 and state "true" this emits:
		// base.MAIN_42.RC12statusflag=true;
		out.append(window.toString());
		out.append(".RC");
		out.append(num);
		out.append("statusflag=");
		out.append(state);
		out.append(";\n");

		return out;
	}

	/**
	 * This method gets the javascript flag name for
	 * setting the close flag on the server for a window
	 *
	 *
	 * @param windowname the window name (jsp name)
	 * @param windowid the window internal hash code
	 * @return returns the javascript code for accessing
	 *		   the flag on the server
	 */
	public final StringBuffer getServerCloseFlag(String windowname, int windowid) {
		// For "MAIN" and 42 this gives "\tparent.base.MAIN_42_ServerClose", leading tab included.
		StringBuffer out = new StringBuffer(50);
		out.append("\tparent.base.");
		out.append(windowname).append('_');
		out.append(windowid).append('_').append("ServerClose");
		return out;
	}


	/**
	 * This method takes in the string parameters of a History entry and
	 * writes the output for displaying the AppWindow frame
	 *
	 * @param out the output stream writer
	 */
	public final void writeWindowFrame(PrintWriter out, String procedureStepId, Integer windowid, String id, String title, String name, String htmlName, String jsp, String extension, String historyScript, String contextPath, String resizeOption, String jSessionId, String subSessionId) {
		String wid = windowid.toString();

// The array index is the placeholder number in the WindowFramePage template, so reordering shifts
// every later field. The close flag is built from name, not htmlName.
Object[] objs = new Object[]{procedureStepId, wid, id, title, name, htmlName, jsp, extension,  historyScript ,  contextPath,  resizeOption, jSessionId, getServerCloseFlag(name, windowid).toString(), charset, subSessionId };
format(out, "WindowFramePage", objs);	
	}

	/**
	 * This method writes the controller page
	 *
	 * @param out the output stream writer
	 */
	public final void writeController(PrintWriter out, String windowUpdater, String alerts, String errors, String windowData, String closeWindows, String pageLauncher, String contextPath) {
// The order differs from the parameter list: errors sits at index 5, after pageLauncher.
format(out, "ControllerPage", new Object[]{windowUpdater, alerts, windowData, closeWindows, pageLauncher, errors, contentType, charset, contextPath});		
	}

	public final void writeXCPageLaunch(PrintWriter out, String pageLauncher, String contextPath) {
format(out, "XCPageLauncher", new Object[]{pageLauncher, contentType, charset, contextPath});
	}

	public final void writeCrossContextLaunch(PrintWriter out, String alerts, String dynamicCommand, String procedureStepName, String pageName, int windowId, String sessionStateId, String targetURL, String contextPath) {
// charset fills both index 0 and index 10 of the XContextLaunch template.
format(out, "XContextLaunch", new Object[]{charset, contentType, alerts, targetURL, dynamicCommand, procedureStepName, pageName, Integer.toString(windowId), sessionStateId, contextPath, charset});
	}

	public final String getError(String s) {
		// The Error template is rendered into memory and returned, not written to the response.
		final CharArrayWriter writer = new CharArrayWriter();
		final PrintWriter printWriter = new PrintWriter(writer);
		final Object[] objs = new Object[] { s };
		format(printWriter,"Error", objs);
		return writer.toString();
	}

	/**
	 * This method returns the alert message in the correct format for the
	 * current browser
	 *
	 * @param alert the alert object to display.
	 *
	 * @return String the correct action and id for the alert method
	 */
	public final String getAlert(Alert alert) {
		StringBuffer output = new StringBuffer(90);
		// Title and message are separated by a blank line (\n\n) inside the JavaScript string.
		output.append("\talert(\"");
		output.append(alert.getAlertTitle());
		output.append("\\n\\n");
		output.append(alert.getAlertMessage());
		output.append("\");");
		return output.toString();
	}
	/**
		 * This method returns the code necessary to close
		 * a window that has been escaped by the user.
		 *
		 * @param windowname the window to close
		 * @param windowid the window internal hash code
		 *
		 * @return String the correct action for closing the current
		 */
		public final String getCloseWindow(String windowname, int windowid) {
			// This closes the window on the client and also sets its server close flag, for
			// example "\tparent.base.MAIN_42_ServerClose = true;".
			StringBuffer output = new StringBuffer(90);
			output.append("\tbase.closeWindow(\"");
			output.append(windowname);
			output.append("\",");
			output.append(windowid);
			output.append(");\n");
			// tell the server too
			output.append(getServerCloseFlag(windowname, windowid).toString()).append(" = true;\n");
			return output.toString();
		}

	public final void writeSessionExpired(PrintWriter out) {
		// With no arguments, any {n} placeholder in this template is printed literally.
		format(out, "ExpiredSessionPage", new Object[0]);
	}
        	                            	
	/**
	 * This method returns the common control information necessary to
	 * build the javascript values
	 *
	 * @param controlName the name of the control
	 * @param cssClass the control's css class attribute
	 * @param promptCssclass the css class of the associated prompt
	 * @param dyn the dynamic attribute values associated with the control
	 * @param values The JavaScript string buffer
	 *
	 * @return StringBuffer the values buffer
	 */
	public final StringBuffer getCommonAttributeValues(String controlName, String cssClass, String promptCssclass, DynamicAttr dyn, StringBuffer values) {

		// The output always has the same shape: protect, two colour slots, decoration, cursor, CSS
		// class and prompt CSS class, then ");\n". Every branch below must keep exactly two colour
		// slots.
		String back = "'BGColor',";
		String fore = "'FGColor',";

		int highlight;
		int intensity;
		String color = null;
		boolean protect;
		boolean cursor;

		if (dyn != null) {
			highlight = dyn.getHighlight();
			intensity = dyn.getIntensity();
			protect = dyn.getProtect();
			cursor = dyn.getCursor();

			if (dyn.getColor() != DynamicAttr.COLOR_DEFAULT) {
				color = colors[dyn.getColor()];
			}

			values.append(protect);
			values.append(",");

			// Background.
			boolean isvalued = false;
			// An error intensity forces 'RED' into the first slot, whatever colour or highlight is
			// set.
			if (intensity == DynamicAttr.INTENSITY_ERROR)
			{
				values.append("'RED',");
				values.append(back);
				isvalued = true;
			}
			else if (intensity == DynamicAttr.INTENSITY_DARK)
			{
				if (highlight == DynamicAttr.HIGHLIGHT_REVERSEVIDEO) {
					// Background.
					if (color != null) {
						values.append("'").append(color).append("',");
						values.append("'").append(color).append("',");
					}
					else {
						values.append(fore);
						values.append("'',");
					}
					isvalued = true;
				}
				else {
					// clear the foreground color by setting it to ""
					values.append("'',");
					values.append(back);
					isvalued = true;
				}
			}
			else
			if (highlight == DynamicAttr.HIGHLIGHT_REVERSEVIDEO) {
				if (color != null)
				{
					values.append("'").append(color).append("',");
				}
				else
				{
					values.append(fore);
				}
				values.append(back);
				isvalued = true;
			}

			// A colour with no intensity or reverse-video rule goes into the second slot, after an
			// empty first slot.
			if (!isvalued && color != null)
			{
				values.append("'',");
				values.append("'").append(color).append("',");
				isvalued = true;
			}

			if (!isvalued) {
				values.append("'',");
				values.append("'',");
			}

			// Underline, blink and cursor.
			if (highlight == DynamicAttr.HIGHLIGHT_UNDERLINE) {
				values.append("'underline',");
			}
			else if (highlight == DynamicAttr.HIGHLIGHT_BLINK) {
				values.append("'blink',");
			}
			else {
				values.append("'none',");
			}

			values.append("'");

			// The cursor request is one-shot. It is reported once and then cleared on dyn, so
			// later calls emit 'noop'.
			if (dyn.isMakeCursor())	{
				if (cursor) {
					values.append("true");
				} else {
					values.append("false");
				}
				dyn.setMakeCursor(false);
			}
			else
			{
				values.append("noop");
			}

			values.append("'");

		}
		else
		{
			// A null dyn emits defaults in the same shape: false, two empty colours, 'none',
			// 'noop'.
			values.append("false,");
			values.append("'','',");
			values.append("'none',");
			values.append("'noop'");

		}

		// The control's CSS-Class Properties
		if(cssClass != null)
		{
			values.append(",\"");
			values.append(cssClass);
			values.append("\"");
		}
		else
		{
			values.append(",null");
		}

		if(promptCssclass != null)
		{
			values.append(",\"");
			values.append(promptCssclass);
			values.append("\"");
		}
		else
		{
			values.append(",null");
		}

		// This closes the call the caller opened, such as ".setAttributes(" in getControlState.
		values.append(");\n");
		return values;
	}

	/**
	 * This method appends the call that adds a window
	 * to the client's update list
	 *
	 * @param window the window name
	 * @param wid the window internal hash code
	 * @param out the output string buffer
	 */
	public final StringBuffer addWindowToUpdateList(String window, int wid, StringBuffer out) {
		// No trailing newline is written; the caller appends its own separator.
		out.append("\t\t\t\tbase.addWindowToUpdateList(\"");
		out.append(window).append("\",");
		out.append(wid).append(");");

		return out;
	}

	/**
	 * This method build the extension values for the launchwindow
	 * code in javascript
	 *
	 * @param sign currency sign
	 * @param dateSeparator date separator
	 * @param timeSeparator time separator
	 * @param dateOrder the date order variable
	 * @param thousandsSeparator the thousands separator character .
	 * @param decimalSeparator the decimal separator character
	 * @param messageFile the message file indicator  
	 */
	public final String getExtensionValues(char sign, char dateSeparator, char timeSeparator, char dateOrder, char thousandsSeparator, char decimalSeparator, String messageFile) {
		// Each setting becomes a tab-indented assignment, for example \tCURRENCY\t= "$".
		// messageFile is lowercased and must not be null.
		StringBuffer out = new StringBuffer(90);

		out.append("\tCURRENCY\t= \"").append(sign);
		out.append("\"\n\tDATESEPARATOR\t= \"").append(dateSeparator);
		out.append("\"\n\tTIMESEPARATOR\t= \"").append(timeSeparator);
		out.append("\"\n\tDATEORDER\t= \"").append(dateOrder);
		out.append("\"\n\tTHOUSANDSEPARATOR\t= \"").append(thousandsSeparator);
		out.append("\"\n\tDECIMAL\t= \"").append(decimalSeparator);
		out.append("\"\n\tMESSAGEFILE\t= \"").append(messageFile.toLowerCase());
		out.append("\"");

		return out.toString();
	}

	/**
	 * This method returns the javascript code that instanciates the current control
	 *
	 * @param control the current control to process
	 * @param windowName the window name
	 * @param name the name of the control
	 * @param dyn the dynamic attribute values associated with the control.
	 * @param out the output string buffer
	 * @param windowHashCode  the window internal hash code
	 */
	public final StringBuffer getControlState(
		IServletControl control,
		String windowName,
		String name,
		DynamicAttr dyn,
		StringBuffer out,
		String windowHashCode
	) {

		// For a window hash of 42, window "MAIN" and name "F1" this starts: parent.instanciate(new
		// Array('<type>','42','MAIN','F1'
		out.append("\tparent.instanciate(new Array('").append(control.getType()).append("',");
		out.append("'").append(windowHashCode).append("','").append(windowName).append("','").append(name).append("'");

		// These controls carry only their CSS class, with no value and no attributes.
		if ( control instanceof ServletStatusBar || control instanceof ServletStaticText || control instanceof ServletToolBar
		) {

			out.append(getCssClass(control)).append("));\n");
			return out;
		}
		else if (control instanceof ServletGroupBox) {
			// The line CSS class is appended directly after the class, with no separator added
			// here.
			out.append(getCssClass(control)).append(control.getLineCssClass()).append("));\n");
			return out;
		}

		out.append(",");
		out.append(control.getOptionalQuote()).append(control.getValue()).append(control.getOptionalQuote());

		//add the values for an aggregate button
		out.append(control.getAdditionData());
		out.append("))");

		// Add the dynamic Attributes to the control if they do exist.
		if ( control instanceof ServletListBoxNoEntry ||
			control instanceof ServletBitmapButton ||
			control instanceof ServletHypertextLinkBitmap ||
			control instanceof ServletPicture ||
			control instanceof ServletHypertextLink ||
			control instanceof ServletCommandButton ) {
			// These controls end after the value; no setAttributes call is emitted for them.
			out.append(";\n");
		}
		else {

			out.append(".setAttributes(");

			// Radio button groups always send null for both CSS class arguments.
			if ( control instanceof ServletRadioButtonGroup ) {
				getCommonAttributeValues(name, null, null, dyn, out);
			}
			else {
				getCommonAttributeValues(name, control.getCssClass(), control.getPromptCssClass(), dyn, out);
			}
		}
		return out;
	}

	/**
	 * This method returns the function call a control must make
	 * to an updater in order to update fields
	 *
	 * @param windowName the window name
	 * @param controlName the control name
	 * @param out the output string buffer
	 * @param windowHashCode the window internal hash code
	 */
	public final StringBuffer getCommonUpdater(String windowName, String controlName, StringBuffer out, String windowHashCode ) {

		// For example: base.MAIN_42_F1.updateAttributes(parent);
		out.append("\tbase.").append(windowName).append("_").append(windowHashCode).append("_").append(controlName).append(".updateAttributes(parent);\n");
		return out;
	}
	
	/**
	 * The result carries its own leading comma: ",'cls'" or ",null".
	 */
	public static final String getCssClass(IServletControl control){		
		final String CSSCLASS = control.getCssClass(); 
	    StringBuffer cssClass = new StringBuffer(100);	
		if(CSSCLASS != null)
		{
			cssClass.append(",'").append(CSSCLASS).append("'");
		}
		else
		{
			cssClass.append(",").append("null");
		}
		return cssClass.toString();	
	}
	
	/*

	Modify the CSS class on the browser for the Window.
	(Note : if the CssClass is null this method does nothing.)
	@windowName the javascript window reference
	@cssClass: the css class related to this window
	@StringBuffer
	*/
	  
	public final StringBuffer updateWindowCssClass(StringBuffer out, StringBuffer windowName, String window, String cssClass){
			// A null cssClass emits nothing at all.
			if(cssClass != null){
				out.append("        parent.updateWindowCssClass(");
				out.append(windowName.toString());
				out.append(",'");			
				out.append(window);				
				out.append("','").append(cssClass).append("');\n");
			}	
		return out;
	}	
	
	/* Get the  CSS information from the load 
	* module and send it to the client.
	* The client has to get the css define for
	* each standard style use. 
	*/
	public final String getBussysCssInfo(ServletMessageBox messageBox, LoadModule loadm) {

		StringBuffer output = new StringBuffer(200);

		String[] cssClass=loadm.getCssClasses();

		output.append("parent.base.bussysName = \"");
		String bussysName=loadm.getBussysName();
		output.append(bussysName);
		output.append("\";\n");		
		output.append("parent.base.userCssFile = \"");
		String userCssFile=loadm.getUserCssFileName();
		output.append(userCssFile);
		output.append("\";\n");
	
		output.append("parent.base.cssClasses = new Array(");
        for  (int i=0;i< cssClass.length ;i++){
        	if (i>0) output.append(",");
        	// Null entries keep their position in the client array as a null literal.
        	if (cssClass[i] != null) {
        		output.append("'");
				output.append(cssClass[i]);
				output.append("'");
        	}
        	else { output.append("null"); }
        }
		output.append(");\n");
		return output.toString();
	}
	

	private void format(PrintWriter out, final String templateVersion, Object[] objs) {
	    // The template is chosen by context name, browser version and template name together.
	    MessageFormatter.writeFormat(out, getContextName(), getVersion(), templateVersion, objs);
	}
	
	public abstract String getPageLauncher(boolean established,  String windowStyle, String windowName,  String jspName, String appURL, int height, int width, String jSessionId, String subSessionId);
}
