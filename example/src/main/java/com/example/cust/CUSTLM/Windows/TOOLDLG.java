package com.example.cust.CUSTLM.Windows;

import com.ca.gen.smrt.ServletCommand;
import com.ca.gen.smrt.ServletWindow;
import com.ca.gen.smrt.controls.ServletCommandButton;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.commands.Command;
import com.ca.gen.wmrt.events.Event;

/**
 * Dialog TOOLDLG of procedure step CUSTTOOL (generated; page tooldlg.html), modeless: opened
 * and closed by the commands OPEN and CLOSE of TOOLWIN, or closed by its own button.
 */
public class TOOLDLG extends ServletWindow {

	private static final Event[] EVENTS = {
		new Event(81, "Click", "CLOSE", "CLOSE", 'Y', false, 0, (short) 0, ' ', (short) 0) };

	public static Event[] getEvents() { return EVENTS; }

	public static Integer getWindowResourceId() { return new Integer(4); }

	public TOOLDLG() {
		windowClass = PR_DIALOGBOX;
		modality = PR_SINGLE;
		windowPlacement = PR_SYSTEM_PLACED;
		windowName = "TOOLDLG";
		htmlfileName = "tooldlg.html";
		title = "Tool dialog";
		setWidth(300);
		setHeight(120);
		commands = new Command[] { new ServletCommand(81, "DLGCLOSE", (short) 0, 0, null, 0, (short) 1, "DLGCLOSE", null) };
		new ServletCommandButton(81, 1, this, "DLGCLOSE", null).caption = "Close";
	}

	public void in_windowmap(Window dialog, IImportView importView, IExportView exportView) { }

	public void out_windowmap(Window dialog, IExportView exportView) { }
}
