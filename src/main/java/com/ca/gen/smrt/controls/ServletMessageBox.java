package com.ca.gen.smrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.smrt.ServletRequest;
import com.ca.gen.smrt.ServletResult;
import com.ca.gen.smrt.ServletSession;
import com.ca.gen.smrt.browser.Browser;

import java.io.Serializable;

/**
 * A message box shown in the browser while the flow waits for the button the user presses.
 * <p>
 * The <code>buttons</code> value is coded as a Windows message box type: the low four bits
 * choose the buttons, bits 8-11 the default button (0 = first) and bits 12-13 the modality.
 */
public class ServletMessageBox implements Serializable {

	private static final String[] BUTTONS = { "OK", "OKCANCEL", "ABORTRETRYIGNORE", "YESNOCANCEL", "YESNO", "RETRYCANCEL" };

	private static final String[] MODALITIES = { "APPLMODAL", "SYSTEMMODAL", "TASKMODAL" };

	private String text;
	private String caption;
	private String problemText;
	private int buttons;
	private String helpFileName;
	private String screenName;
	private int errId;
	private boolean nonActive;
	private int handle = ServletSession.getUniqueId();

	/**
	 * @param text the message
	 * @param caption the title of the box
	 * @param problemText the style (icon) of the box
	 * @param buttons buttons, default button and modality (see above)
	 * @param helpFileName help file of the box
	 * @param screenName screen the box belongs to
	 * @param errId error id of the message
	 * @param nonActive true if the box is shown without activating it
	 */
	public ServletMessageBox(String text, String caption, String problemText, int buttons, String helpFileName,
			String screenName, int errId, boolean nonActive) {
		this.text = text == null ? "" : text;
		this.caption = caption == null ? "" : caption;
		this.problemText = problemText == null ? "" : problemText;
		this.buttons = buttons;
		this.helpFileName = helpFileName;
		this.screenName = screenName;
		this.errId = errId;
		this.nonActive = nonActive;
	}

	/**
	 * Shows the box: hands it to the result, wakes the waiting HTTP thread so that the
	 * message box controller page is sent, and waits for the browser's answer.
	 *
	 * @return the button pressed, as the browser sends it in the ABRESULT parameter
	 */
	public String invoke(ServletRequest request, ServletResult result) {
		result.setMessageBox(this);

		int saveCommand = request.getDynamicCommand();
		request.setDynamicCommand(ServletRequest.DYNAMIC_MESSAGEBOX);

		ServletSession session = (ServletSession) request.getSession();
		ServletSession.SessionMutex lock = session.getSessionMutex();

		// wake the waiting request thread and block until the client answers
		synchronized (lock) {
			try {
				lock.notify();
				lock.wait();
			} catch (InterruptedException e) {
				Trace.record(0, "ServletMessageBox.invoke", "InterruptedException");
			}
		}
		request.setDynamicCommand(saveCommand);

		return request.getHttpRequest().getParameter("ABRESULT");
	}

	/**
	 * @return the script that launches this box in the browser
	 */
	public String getDataOutput(Browser browser, ServletRequest request) {
		return browser.launchMessageBox(this, request.getLoadModule());
	}

	/**
	 * Escapes a text for a JavaScript string literal.
	 */
	public String handleSpecialChars(String s) {
		StringBuffer sb = new StringBuffer(s.length() + 16);

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"':  sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<':  sb.append("\\u003C"); break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return caption;
	}

	public String getButtons() {
		int b = buttons & 0x0F;
		return b < BUTTONS.length ? BUTTONS[b] : BUTTONS[0];
	}

	/**
	 * @return the default button, 1-based
	 */
	public int getDefaultButton() {
		return ((buttons >> 8) & 0x0F) + 1;
	}

	public String getStyle() {
		return problemText;
	}

	public String getModality() {
		int m = (buttons >> 12) & 0x03;
		return m < MODALITIES.length ? MODALITIES[m] : MODALITIES[0];
	}

	public int getHandle() {
		return handle;
	}
}
