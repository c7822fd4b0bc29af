package com.ca.gen.smrt.browser;

import com.ca.gen.fmrt.LoadModule;
import com.ca.gen.smrt.controls.ServletMessageBox;

/**
 * Browser specific class for handling particulars for Netscape 6.
 */
public class Netscape6 extends Browser {
    public static final String BROWSER_VERSION = "Netscape6";

    /**
     * getVersion - returns the name of this browser version.
     */
    public final String getVersion() {
        return BROWSER_VERSION;
    }

    /**
     * getDocument - document object description for identifying the document.
     *
     * @return String representing the document object of the application window.
     */
    public final String getDocument() {
        return "parent.AppWindow";
    }

	/**
	 * launchMessageBox - build a JavaScript script for launching a message box.
	 * If the input LoadModule defines a size for the box then use that, otherwise
	 * compute the size based on the message text length.
	 * 
	 * @param inputBox - Message Box to be launched.
	 * @param inputLoadModule - action block information.
	 */
	public final String launchMessageBox(ServletMessageBox inputBox, LoadModule inputLoadModule) {
		// Builds script lines that set parent.base message fields and then call
		// parent.base.launchMessageBox. The box size comes from the load module when both its
		// width and height are positive, otherwise from the message text.
		StringBuffer result = new StringBuffer(100);
		
		// Text and title pass through handleSpecialChars because they sit inside double-quoted
		// script strings. Buttons, style and modality are only trimmed.
		result.append("parent.base.messageText = \"" + inputBox.handleSpecialChars(inputBox.getText().trim()) + "\";\n");
		result.append("parent.base.messageTitle = \"" + inputBox.handleSpecialChars(inputBox.getTitle().trim()) + "\";\n");
		result.append("parent.base.messageButtons = \"" + inputBox.getButtons().trim() + "\";\n");
		// The default button is written without quotes, so the client gets it as a bare script
		// value.
		result.append("parent.base.messageDefaultButton = " + inputBox.getDefaultButton() + ";\n");
		result.append("parent.base.messageStyle = \"" + inputBox.getStyle().trim() + "\";\n");
		result.append("parent.base.messageModality = \"" + inputBox.getModality().trim() + "\";\n");
		result.append("parent.base.messageHandle = \"" + inputBox.getHandle() + "\";\n");
		
		// Bussys CSS usage
		result.append(super.getBussysCssInfo(inputBox, inputLoadModule));


		int width = 0;
		int height = 0;

		int inputWidth = inputLoadModule.getMessageBoxWidth();
		int inputHeight = inputLoadModule.getMessageBoxHeight();

		// Both sizes must be positive to be used. For example, 30 by 10 gives 480 by 140 pixels.
		if ((inputWidth>0) && (inputHeight>0)) {
			// Multiply by something reasonable for Netscape.
			width = inputWidth*16;
			height = inputHeight*14;
		} else {
			String messageText = inputBox.getText().trim();
	
			int length = messageText.length();
			int count = 0;
			int maxCount = 0;
			int lineCount = 0;
	
			// Counts line breaks and tracks the longest run of characters between them. A \r\n
			// pair counts as two breaks.
			for (int i = 0; i < length; i++) {
				count++;
		
				if ((messageText.charAt(i) == '\n') || (messageText.charAt(i) == '\r')) {
					lineCount++;
					if (count > maxCount) {
						maxCount = count;
						count = 0;
					}
				}
			}
	
			// With no line break, the whole trimmed text counts as the widest line.
			if (maxCount == 0) {
				maxCount = length;
			}

			// Minimums
			width = 400;
			height = 125;

			// Set appropriate height and width
			if (maxCount > 40) {
				// Width grows 10 pixels per character past 40. For example, 60 characters give 600
				// + 40 = 640. At 40 characters or fewer the width stays 400.
				width = (400 * maxCount) / 40;
				width += 40; // slide in some extra room!
			}

			// Under 7 breaks adds 12 pixels each, so 3 gives 161. At 7 or more it adds 17 each, so
			// 8 gives 261.
			if (lineCount > 0) {
				if (lineCount < 7) {
					height += lineCount * 12;
				}
				
				if (lineCount >= 7) {
					height += lineCount * 17;
				}
			}
		}

		// Height is passed before width.
		result.append("parent.base.launchMessageBox(\"messageBox\", parent.base.context+\"ief_MessageBox.html\",");
		result.append(height);
		result.append(", ");
		result.append(width);
		result.append(");\n");

		return result.toString();
	}

	/**
	 * getPageLauncher - writes out a script that opens a target popup and navigates to its page.
	 */
	public final String getPageLauncher(boolean inputInstantPopup, String windowType, String inputName, String baseTarget, String appURL, int inputWidth, int inputHeight, String jSessionId, String subSessionId) {
		
		// An instant popup is delayed 200 ms with setTimeout. Otherwise the call runs only while
		// parent.doPageLauncher is true. Width and height are padded by 60 and 50 pixels.
		StringBuffer stringBuffer = new StringBuffer(150);
		stringBuffer.append(inputInstantPopup ? "" : "if (parent.doPageLauncher == true) {\n");
		stringBuffer.append(inputInstantPopup ? "setTimeout(\"" : "");
		stringBuffer.append("parent.base.launchWindow(");
		// Everything in location.href before the path, that is scheme, host and port.
		stringBuffer.append("location.href.substring(0,location.href.indexOf(location.pathname))");
		// windowType is inserted unquoted. The other values go between single quotes as given.
		stringBuffer.append(",").append(windowType).append(", '");
		stringBuffer.append(inputName).append("', '").append(baseTarget).append("', '");
		stringBuffer.append(appURL).append("', '").append(inputWidth + 60).append("px', '");
		stringBuffer.append(inputHeight + 50).append("px', '").append(jSessionId).append("', '");
		stringBuffer.append(subSessionId);
		stringBuffer.append("');");
		stringBuffer.append(inputInstantPopup ? "\",200);" : "");
		stringBuffer.append(inputInstantPopup ? "" : "\n}");

		return stringBuffer.toString();
	}

}
