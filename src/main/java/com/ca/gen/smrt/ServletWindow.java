package com.ca.gen.smrt;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.smrt.controls.IServletControl;
import com.ca.gen.wmrt.ObjectMap;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.commands.Command;
import com.ca.gen.wmrt.controls.MenuItem;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

/**
 *
 * This abstract class contains methods that handle the logic 
 * for a Gen Window in a Servlet application.
 */

public abstract class ServletWindow extends Window {
    /**
     * The style codes are numeric strings. getPageLauncher tests them with equals() and writes
     * them unquoted into the launchWindow call, so each value must stay plain digits.
     */
    static public final String PRIMARY_WINDOW	 = "0";
    static public final String MODAL_DIALOG		 = "1";
    static public final String MODELESS_MULTIPLE_DIALOG	 = "2";
    static public final String MODELESS_SINGLE_DIALOG	 = "3";
    static public final String CLASSIC_WINDOW	 = "4";

    /**
     * This method generates the output for the AppWindow frameset document.
     *
     * @param request the request information object
     * @param result the result object
     * @param browser the browser engine
     * @param out the output stream writer
     *
     */
    public void getWindowFrameOutput(ServletRequest request, ServletResult result, Browser browser, PrintWriter out){

		final String methodName = "ServletWindow.getWindowFrameOutput";

		//retrieve the  JSP page name
		String jspPage = request.getJSPPage();

		//retrieve the userexit information necessary to build the extension variable
		//retrieve the userexit object
		UserExit userExit = request.getUserExit();

		//build the sub-window frame extension variables
		String extension = browser.getExtensionValues(userExit.getCurrencySign(),
													  userExit.getDateSeparator(),
													  userExit.getTimeSeparator(),
													  userExit.getDateOrder(),
													  userExit.getThousandsSeparator(),
													  userExit.getDecimalSeparator(),
													  userExit.getMessageFile());

		// determine if history is managed at client or server
		String historyScript = null;		
		// In browser-controlled mode launchPage adds a history entry. Otherwise location.replace
		// overwrites the current entry, so Back does not return to this frame page.
		if (request.isBrowserControlledHistory()){
		     // Browser-controlled history mode
			historyScript = "launchPage(pageUrl);";
		}
		else{
		      /* Generator-controlled history mode:
		         replace this window history entry with the new one */
		    historyScript = "window.location.replace(pageUrl);";
        }		
		
		// get the document root		 
	    String documentRoot = com.ca.gen.smrt.ServletApplication.getDocumentRoot();
				
		try {			
			// Any non-empty document root makes the context path take the suffix "_1", so "/app"
			// becomes "/app_1". A null or empty root leaves the context path unchanged.
			if(documentRoot != null && !"".equals(documentRoot)){		
				// a document root is set: append _1 to the context
				documentRoot = request.getContextPath() + "_" + 1;  			
			}else{
	  			documentRoot = request.getContextPath();
			}
		}
		catch (Exception ete) {
			// If getContextPath throws, documentRoot keeps the value read from ServletApplication
			// and is written into the frame as is.
			Trace.record (0, methodName,
			"request.getContextPath() Failed: " + ete);
		}

		// The frame is written with "noresize" unless isOpenSesame() holds, in which case the
		// option is empty.
		String resizeOption = "noresize";
		if (ServletApplication.isOpenSesame()) {
		    resizeOption = "";
		}
		
		// request.getSession() must return a ServletSession here, or the cast throws
		// ClassCastException.
		ServletSession session = (ServletSession) request.getSession();
		  		  
		//write the sub-window frame page
		browser.writeWindowFrame(out,
							   getProcedureStep().getInternalHashCode(),
							   new Integer(getInternalHashCode()),
							   "",
							   getTitle(),
							   getName(),
							   this.htmlName(),
							   jspPage,
							   extension,
							   historyScript,
							   documentRoot,
							   resizeOption,
							   session.getJSessionId(),
							   session.getSubSessionId() );
 		
		setWindowUpdater(session);				   
	}

	/**
	 * This method generates javascript code for updating the controls on the browser
	 * based on the attribute values of the controls for the window
	 *
	 * @param out the output stream writer used to write the javascript
	 * @param session to access working variables
	 *
	 */
	public void getWindowDataOutput(StringBuffer out, ServletSession session){

		Browser browser = session.getBrowser();
		Iterator controls = this.getControlValueIterator();
		StringBuffer windowRef = null;

		//retrieve all found commands
		Command[] commands = this.getCommands();

		// Everything up to the closing brace runs only while the client still holds this window
		// object. For example, name "MAIN" with hash 42 tests base.MAIN_42.
		out.append("if ( base.").append(this.getValidName()).append("_").append(this.getInternalHashCode()).append(" ) {\n");

		windowRef = new StringBuffer(1024);

		// Command status flags are written onto this reference, so it must match the guard text
		// exactly.
		windowRef.append("base.").append(this.getValidName()).append("_").append(this.getInternalHashCode());

		// retrieve the disabled commands for the current procedure step
		List disabledCommands = getProcedureStep().getDisabledCommandsList();

		// update the command status
		for (int i = 0; i < commands.length; i++) {
			((ServletCommand) commands[i]).getState(browser, out, windowRef, disabledCommands);
		}

		// Command states are written before the window joins the update list, and control states
		// after it.
		browser.addWindowToUpdateList(this.getValidName(), this.getInternalHashCode(), out);

		out.append("\n\t");

		//loop through each control
		while (controls.hasNext()) {
			Object control = controls.next();

			//check for the type of control
			if(control instanceof IServletControl){
				//retrieve the attribute values for the control
				((IServletControl) control).getState(browser, out, Integer.toString(this.getInternalHashCode()));
			}
		}

		// build the javascript window reference used by the css updates
		StringBuffer windowName = new StringBuffer();
		// This rebuilds the same reference as the guard; the CSS updates only reach the window if
		// the two agree.
		windowName.append("base.").append(this.getValidName()).append("_").append(this.getInternalHashCode());

		/* Modify the CSS class on the window type*/
		browser.updateWindowCssClass(out, windowName, getWindowName(), getCssClass());

		/*Change the Css class for the Menus, if any */
		getMenuCssClass(out,windowName);
		// This closes the guard opened above. Menu and window CSS calls must stay before it.
		out.append("}\n");

		// the window object does not exist on the client: close the page
		    out.append("else {").append("\tif( parent.doPageLauncher==false){\n");
		    	 // The window is gone on the client. The alert shows only when no page launch is
		    	 // in progress; the page then closes its children and moves to ief_EndPage.html
		    	 // under parent.context, or to a bare path when context is undefined.
		    	 out.append("     alert ('Page has encountered a problem and must close') \n");
		    	 out.append("\tparent.base.closeChildren(); \n");
		    	 out.append("\n\tbase.location.replace((typeof parent.context=='undefined'?'':parent.context)+\"").append("ief_EndPage.html\");\n\n}");
		    	// The "}" at the end of the previous string closes the inner if; this one closes
		    	// the else.
		    	out.append("}\n");	// closing bracket of else	    
	}
	/*At display time: This Method will produce the Code to Modify 
	 * the Css Class based on the Css Class at the model-level
	 * 
	 * */
	protected void getMenuCssClass(StringBuffer out, StringBuffer windowName) {
		
		ObjectMap menuMap = (ObjectMap)Menus();
		int menusCount = menuMap.Count();
		
	// If there are no menus, just return
	if (menusCount ==0) return;
	
	MenuItem mn = null;
	
	// The menu bar entry is written first, from this lookup, and is skipped in the loop below.
	MenuItem topMn = (MenuItem) findMenuObject("MENU_BAR");
	
	out.append("       parent.updateMenuCssClass(");
	out.append(windowName.toString());
	out.append(",new Array(");
	int i;
	// isFirst turns true once any entry has been written, and from then on it puts a comma before
	// each later entry.
	boolean isFirst=false;
	
	// Check if the top-level has a cssclass.
	if (topMn.getCssClass() != null) {
		out.append("new Array('").append(topMn.name).append("','").append(topMn.getCssClass()).append("')");
		isFirst=true;
	}
	
	// Menu items are keyed by Integer from 1 to Count inclusive; a Count of 3 reads keys 1, 2 and
	// 3. Missing keys give null and are skipped.
	for(i=1; i < menusCount+1; i+=1){
	
		mn= (MenuItem)menuMap.Item(new Integer(i));
		
		if (mn !=null && mn.getCssClass() !=null) {
			// The match is case-insensitive, so "menu_bar" is also treated as the bar already
			// written above.
			if (!mn.getName().equalsIgnoreCase("MENU_BAR")) { 
			if (isFirst) out.append(",");
			out.append("new Array('").append(mn.name).append("','").append(mn.getCssClass()).append("')");
			isFirst= true;
			}
		}
		
	}	
	// If no menu has a CSS class, the call still goes out with an empty new Array().
	out.append("));\n");
	return;
	}

	/**
	* This method returns the javascript code for the control updates
	* of the window based on the attribute values that have changed
	*
	* @param session the current user's session
	*
	* @return returns the javascript code for updating the window's controls
	*/

	public String getWindowUpdater(ServletSession session) {

		// Determine if we need to go through all of the controls for this window
		Browser browser = session.getBrowser();
		// Control updaters are appended before command updaters. The result is an empty string
		// when neither appends anything.
		Iterator controls = getControlValueIterator();
		Command[] commands = getCommands();

		int i;
		StringBuffer str = new StringBuffer();
		Object controlParameter;

		while (controls.hasNext()) {

			controlParameter = controls.next();
			if (controlParameter instanceof IServletControl) {
				( (IServletControl) controlParameter).getUpdater(browser, str, Integer.toString(this.getInternalHashCode()));
			}
		}

		//loop through each command
		for (i = 0; i < commands.length; i++) {

			// Determine if the commands in the client have changed
			( (ServletCommand) commands[i]).getUpdater(this,browser, str);
		}

		return str.toString();
	}

	/**
	 * Builds the javascript code for the control and command updates of the window.
	*/

	private String setWindowUpdater(ServletSession session) {

		Iterator controls;


		// This builds the same text as getWindowUpdater.
		Browser browser = session.getBrowser();

		controls = getControlValueIterator();
		Command[] commands = getCommands();

		int i;
		StringBuffer str = new StringBuffer();
		Object controlParameter;

		//
		//Determine if we need to go through all of the controls for this window
		//

		while (controls.hasNext()) {
			controlParameter = controls.next();
			if (controlParameter instanceof IServletControl) {
				((IServletControl) controlParameter).getUpdater(browser, str, Integer.toString(this.getInternalHashCode()) );
			}
		}

		//
		//loop through each command
		//
		for (i = 0; i < commands.length; i++) {

			//
			//Determine if the commands in the client have changed
			//
			((ServletCommand) commands[i]).getUpdater(this,browser, str);
		}

		return str.toString();
	
	}
}
