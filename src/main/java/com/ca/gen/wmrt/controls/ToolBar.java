/*
 * Toolbar control that keeps its layout settings. On the first call to Buttons() it collects the
 * window's buttons whose parent name matches this toolbar's name, ignoring case, and caches that
 * list without rebuilding it. Button(name) delegates to the parent window. Only the five layout
 * values are serialized.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.wmrt.ObjectMap;
import com.ca.gen.wmrt.Window;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ToolBar extends Control {

	static {
		ClassTypeMap.map.put(ToolBar.class.getName(), "Toolbar");
	}

	private char 	location;
	private char	detach;
	private short 	minSpace;
	private short	maxSpace;
	private short	margin;
	private Map 	buttonsMap	= null;
	private ObjectMap	buttonsList	= null;

	/**
	 *	Constructor
	 */
	public ToolBar(int resourceId, int index, Viewable parentViewable, String name
						, char location, char detach, short minSpace, short maxSpace
						, short margin, String cssClass) {
	
		super(resourceId, index, parentViewable, name, null, cssClass, null);

		this.location = location;
		this.detach = detach;
		this.minSpace = minSpace;
		this.maxSpace = maxSpace;
		this.margin = margin;

		setStyle((short) 15);
	}
	

	/**
	 * A toolbar carries no editable value, so input is ignored.
	 */
	public final void populateVpa(Object edittedValueObj) {
		
		return;
	}

	private void createButtonsList() {

		// The parent must be a Window; otherwise this cast throws ClassCastException.
		ObjectMap allButtons	= (ObjectMap)((Window)parent).Buttons();
		int count		= allButtons.Count();

		Viewable viewableButton	= null;
		Viewable tmpParent			= null;
		int			bcnt			= 0;

		if (buttonsMap != null)
			buttonsMap = null;

		buttonsMap	= new HashMap(10);

		for (int i = 1; i < count + 1; i++) {

			viewableButton = (Viewable) allButtons.Item( new Integer(i));
			
			if (viewableButton != null) {

				tmpParent = viewableButton.getParent();
				
				// Matching buttons get consecutive keys starting at 1. Example: with window
				// buttons 1..3 and only buttons 1 and 3 on this bar, the map is {1=button1,
				// 2=button3}.
				if (tmpParent != null && tmpParent.getName().equalsIgnoreCase(this.getName())) {
					bcnt++;
					buttonsMap.put(new Integer(bcnt), (Control)viewableButton);
				}


			}

		}

				
		buttonsList = new ObjectMap(buttonsMap);
	}
	
	/**
	 * Button property
	 */
	 public final Object Button(String buttonName) throws CSUException
	 {
		 Object rc = null;

		 Window win = (Window)parent;
		 // The search covers the whole window, not just this toolbar's buttons.
		 return win.Button(buttonName);
	 }

	 /**
	  * Buttons property
	  */
	 public final Object Buttons()
	 {

		 if (buttonsList == null) {
			 createButtonsList();
		 }

		 return buttonsList;
	 }

	/**
	 * Reconstitute parms from serialized stream
	 */
	private void readObject(ObjectInputStream input)
		throws IOException, ClassNotFoundException {
		
		// Order and types must match writeObject exactly; the button map and list are not part of
		// the stream.
		location		= input.readChar();
		detach			= input.readChar();
		minSpace		= input.readShort();
		maxSpace		= input.readShort();
		margin			= input.readShort();
	}

	/**
	 * Serialize out parms
	 */
	private void writeObject(ObjectOutputStream output) throws IOException
	{
		output.writeChar(location);
		output.writeChar(detach);
		output.writeShort(minSpace);
		output.writeShort(maxSpace);
		output.writeShort(margin);
	}

}
