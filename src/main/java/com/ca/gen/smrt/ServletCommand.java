package com.ca.gen.smrt;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.wmrt.commands.Command;

import java.util.List;

/** 
 * This class contains and implements the remote popup commands
 * for the menubar pulldown commands, popup commands, ...
 */
public class ServletCommand extends Command {
	
	public ServletCommand(
		int objectId,
		String mnemonic, 
		short flags, 
		int promptId,
		String text, 
		int optIndex, 
		short priority, 
		String hint,
		String actionId) {
		
			super (objectId, mnemonic, flags, promptId, text, optIndex, priority, hint, actionId);
	}

	/**  
	 * This performs 'state' processing of command enablement/disablement
	 * at the server-end.
	 */
	public StringBuffer getState(
		Browser browser,
		StringBuffer contextBuffer,
		StringBuffer windowRef,
		List commandList) {
			
		String commandName = getCommandText ();
		
		// A null or empty text leaves the buffer untouched.
		if (commandName != null && commandName.length() != 0) {
			// A command listed in commandList gets "0" and any other gets "1".
			String enableFlag = commandList.contains(commandName) ? "0" : "1";
			browser.getCommandState(getResourceId(), enableFlag, contextBuffer, windowRef);
		}

		// Returns the same buffer that was passed in.
		return contextBuffer;
	}
	

	/**  
	 * This performs updater processing of command enablement/disablement
	 * at the client-end
	 */
	public StringBuffer getUpdater(
		ServletWindow window,
		Browser browser,
		StringBuffer function) {

		String commandName = getCommandText ();

		if (commandName != null && commandName.length() != 0) {
			// Control type 3 uses resetMenuStatus; every other type uses disableElement. The
			// emptiness test uses the command text, while getCommandName() is what is passed on.
			String methodName = getControlType() == 3 ?
							"resetMenuStatus" : "disableElement";
			browser.getCommandUpdater(methodName, getCommandName(), getResourceId(), function);
		}

		return function;
	}
}
