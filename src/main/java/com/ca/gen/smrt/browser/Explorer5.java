package com.ca.gen.smrt.browser;

import com.ca.gen.fmrt.LoadModule;
import com.ca.gen.smrt.ServletWindow;
import com.ca.gen.smrt.controls.ServletMessageBox;

/**
 *
 * This class implements the methods necesssary for Microsoft Explorer v5.0
 */

public class Explorer5 extends Browser {

	public static final String BROWSER_VERSION =  "Explorer5";


	/**
	* This method returns the browser version number unique to each
	* browser.
	*
	* @return returns the appropriate version information
	*         for the current browser
	*/
	public final String getVersion() {
		return BROWSER_VERSION;
	}

	public final String launchMessageBox(ServletMessageBox box, LoadModule loadm) {

		//launch the mesage box
		String output = box.handleSpecialChars(box.getText().trim());
		output = "parent.base.messageText = \"" + output + "\";\n";
		output += "parent.base.messageTitle = \"" + box.handleSpecialChars(box.getTitle().trim()) + "\";\n";
		output += "parent.base.messageButtons = \"" + box.getButtons().trim() + "\";\n";
		output += "parent.base.messageDefaultButton = " + box.getDefaultButton() + ";\n";
		output += "parent.base.messageStyle = \"" + box.getStyle().trim() + "\";\n";
		output += "parent.base.messageModality = \"" + box.getModality().trim() + "\";\n";
		output += "parent.base.messageHandle = \"" + box.getHandle() + "\";\n";

		output += getBussysCssInfo(box, loadm);
	
		// A configured size is used only when both height and width are positive.
		int height = loadm.getMessageBoxHeight();
		int width = loadm.getMessageBoxWidth();
		
		// Without a configured size, derive the window size from the message:
		// the number of lines of text and the longest line of text.
		// width=25 and height=10 are the minimum sizes.
		if ((height <=0) || (width <=0) ) {
			String m = box.getText().trim();
			int size = m.length();
			int lines = 0;
			int current = 0;
			int max = 0;

			for (int i = 0; i < size; i++) {
				current++;

				// Each '\n' or '\r' counts as one line, so "\r\n" counts twice. Text after the
				// last break adds no line.
				if (m.charAt(i) == '\n' || m.charAt(i) == '\r') {
					lines++;

					if (current > max) {
						max = current;
						current = 0;
					}
				}
			}

			// With no line break, the whole text length is used as the longest line.
			if (max == 0) {
				max = size;
			}

			// Standard width and height
			width = 25;
			height = 10;

			// widen the window for lines longer than 40 characters
			if (max > 40) {
				width *= max;
				width /= 40;
				width += 10;
			}

			// one more unit of height per line
			if (lines > 0) {
					// Three line breaks give a height of 10 + 4 = 14.
					height += (lines+1);
			}
		} 

		// Height is passed before width.
		output+="parent.launchMessageBox(\"messageBox\", parent.base.context+\"ief_MessageBox.html\", "+height+", "+width+");\n";

		return output;
		
	}
	public final String getDocument() {
		return "parent.AppWindow.document";
	}

	/**
	* This function returns the javascript code that calls
	* the page launcher function.
	*/
	public final String getPageLauncher(boolean established, String windowType,String windowName,  String baseTarget, String appURL, int x, int y, String jSessionId, String subSessionId) {

          // primary and classic windows close the child windows first
          boolean firstPage = (windowType.equals(ServletWindow.PRIMARY_WINDOW) ||
                                windowType.equals(ServletWindow.CLASSIC_WINDOW));

          StringBuffer output = new StringBuffer(150);
          // Until established, the launch runs only while the client's doPageLauncher is true.
          if (!established) {
              output.append("if (parent.doPageLauncher == true) {\n");
          }
          if (firstPage) {
               output.append("parent.base.closeChildren();\n");
          }

	  output.append("parent.base.launchWindow(");

	  // The scheme, host and port are taken on the client from the current page URL.
	  output.append("location.href.substring(0,location.href.indexOf(location.pathname))");
           
          // windowType is written unquoted and the other values single-quoted. The position is
          // shifted by 60 and 50, so x=400 becomes '460px'.
          output
	      .append(",").append(windowType).append(", '")
	      .append(windowName).append("', '")
	      .append(baseTarget).append("', '")
	      .append(appURL).append("', '")
	      .append(x+60).append("px', '")
	      .append(y+50).append("px', '")
	      .append(jSessionId).append("', '")
	      .append(subSessionId).append("');");
          if (!established) {
              output.append("\n}");
          }

          return output.toString();
	}
}
