/*
 * Holds one command's identifiers and text: resource ids, command type, control type, command name
 * and the dialog window it initialises. The full constructor fills every field at once, while the
 * other constructors leave fields at zero or null. Only commandText can be changed afterwards,
 * through its setter. toString lists every field on its own line for diagnostics.
 */
package com.ca.gen.fmrt;

import java.io.Serializable;

public class CommandDefinition implements Serializable {

    private int resourceId;
    private String commandText;
    private short commandType;
    private int initResourceId;
    private int commandResourceId;
    private short controlType;
    private String commandName;
    /**
     * Filled from the constructor's initDialog argument, and stays null when that argument is null
     * or a shorter constructor is used.
     */
    private String dialogWindow;

    public CommandDefinition() {}

    public CommandDefinition(String commandText)
    {
        this.commandText = commandText;
    }

    /**
     * Each parameter goes to the field of the same name, except initDialog, which is stored as
     * dialogWindow.
     */
    public CommandDefinition(int resourceId, String commandText, short commandType, int initResourceId,
                             String initDialog, int commandResourceId, short controlType, String commandName)
    {
	this.resourceId = resourceId;
        this.commandText = commandText;
        this.commandType = commandType;
        this.initResourceId = initResourceId;
        this.commandResourceId = commandResourceId;
        this.controlType = controlType;
        this.commandName = commandName;
	if (initDialog != null) {
	  dialogWindow = initDialog.toString();
	}
    }

    /**
     * Null fields such as the name or dialog window print as the text "null". Fields appear in a
     * fixed order that starts with the name and dialog window.
     */
    public String toString() {

      StringBuffer sbuf;
      final String NL = System.getProperty("line.separator");
      sbuf = new StringBuffer();
      sbuf.append ("CommandDefinition: ").append(NL);

      sbuf.append ("    command Name = ");
      sbuf.append (this.commandName).append(NL);

      sbuf.append ("    dialog Window = ");
      sbuf.append (this.dialogWindow).append(NL);

      sbuf.append ("    resource id = ");
      sbuf.append (this.resourceId).append(NL);

      sbuf.append ("    command text = ");
      sbuf.append (this.commandText).append(NL);

      sbuf.append ("    command type = ");
      sbuf.append (this.commandType).append(NL);

      sbuf.append ("    init resource id = ");
      sbuf.append (this.initResourceId).append(NL);

      sbuf.append ("    command resource id = ");
      sbuf.append (this.commandResourceId).append(NL);

      sbuf.append ("    control type = ");
      sbuf.append (this.controlType).append(NL);

      return sbuf.toString();
    }

    // API methods for access
    public int getResourceId()
    {
	return resourceId;
    }

    public void setCommandText(String commandText) {
        this.commandText = commandText;
    }

    public String getCommandText()
    {
        // Never returns null, because unset or null text comes back as an empty string. The other
        // getters return their fields exactly as stored.
        if (this.commandText != null) {
	  return this.commandText;
	} else {
	  return "";
	}
    }

    public short getCommandType()
    {
        return this.commandType;
    }

    public int getInitResourceId()
    {
        return this.initResourceId;
    }

    /**
     * Returns null unless the full constructor received a non-null initDialog.
     */
    public String getInitDialogWindow()
    {
        return this.dialogWindow;
    }

    public int getCommandResourceId()
    {
        return this.commandResourceId;
    }

    public short getControlType()
    {
        return this.controlType;
    }

    public String getCommandName()
    {
        return this.commandName;
    }
}
