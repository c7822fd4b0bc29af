package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.ObjectArray;
import com.ca.gen.wmrt.Window;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class RadioButtonGroup extends Group {

	static {
		ClassTypeMap.map.put(RadioButtonGroup.class.getName(), "RadioButtonGroup");
	}

	private RadioButton[] buttonControls	= null;		//Note - custom serialization for this field
	private ObjectArray buttonList			= null;
	private String groupBoxName				= null;

	/**
	 * Constructor
	 */
	public RadioButtonGroup(int resourceId, int index, Viewable parentViewable, String name, String groupBoxName) {
		super(resourceId, index, parentViewable, name, null, null);

		this.groupBoxName = groupBoxName;
		setStyle((short) 5);

		// unnamed groups get a name built from the resource id
		if (0 == name.length()) {

			StringBuffer sb = new StringBuffer("RC");
			sb.append(resourceId);
			setName(sb.toString());
		}
		
		setSpecialData(new String[][]{    {"\\", "\\\\u005C"},
			{"\"", "\\\\u0022"},
			{"'", "\\\\u0027"},
			{"<", "&lt;"},
			{null,null}});

		if (isTracingDetails())
			Trace.record(0, "RadioButtonGroup",
					"   resourceId=" + resourceId + " index=" + index);

	}

	/**
	 * getRadioButtons
	 */
	public RadioButton[] getRadioButtons() {
		return buttonControls;
	}

	/**
	 * create the buttons
	 */
	public void createButtons() {

		Button[] btns = getButtons();

		//If we have buttons defined in the GUI Map, create buttonControls 
		if (buttonControls == null || buttonControls.length == 0) {
			buttonControls = new RadioButton[btns.length];

			for (int i = 0; i < btns.length; i++) {
				buttonControls[i] = new RadioButton(this, i, btns[i].getCssClass());
			}

			if (isTracingDetails())
				Trace.record(
					0,
					"RadioButtonGroup",
					"  array of RadioButton created. count=" + buttonControls.length);
		}

		//If it has been created(or deserialized) create buttonList
		if (buttonControls != null && buttonList == null) {
			buttonList = new ObjectArray( buttonControls);
		}

		if (isTracingDetails())
			Trace.record(
				128,
				"RadioButtonGroup",
				"Exit - buttonList=" + (buttonList == null ? "null"	: " not null"));

	}

	
	/**
	 * GroupBox property return group box
	 */
	public final Object GetGroupBox()
		throws CSUException {

		Object gb	= null;

		if (groupBoxName != null && parent != null)
		gb = ((Window)parent).GroupBox(groupBoxName);
	
		return gb;
	};

	/**
	 A HideRadioButtonGroup method call on the group of RadioButtons whose group reference is specified.
	 It applies to the group of radio buttons, not to individual radio buttons. Does nothing.
	 */
	public final void HideRadioButtonGroup(String hideParms) {

	}

	/**
	 * RadioButtons property. OtherName=RadioButtonGroup.
	 */
	public final Object RadioButtons() {
		return RadioButtonGroup();
	}

	/**
	 * RadioButtonGroup property. The method lists all the radio button's controls for that radio button group.
	 */
	public final Object RadioButtonGroup() {

		if (buttonList == null) {
			createButtons();
		}

		if (isTracingDetails())
			Trace.record(0, "RadioButtonGroup", "RadioButtonGroup() called");

		return buttonList;
	};

	/**
	 * Reconstitute parm(s) from stream
	 */
	private void readObject(ObjectInputStream input) throws IOException, ClassNotFoundException
	{
		buttonControls	= (RadioButton[]) input.readObject();
		groupBoxName	= (String) input.readObject();
	}

	/**
	 * Serialize parm(s) to stream
	 */
	private void writeObject(ObjectOutputStream output) throws IOException
	{
		output.writeObject(buttonControls);
		output.writeObject(groupBoxName);
	}

}
