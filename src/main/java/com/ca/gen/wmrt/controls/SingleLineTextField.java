package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.editpatterns.Domain;

/**
 * A single line text class is both a field and literal with initial value = output text
 */
public class SingleLineTextField extends SingleLineEdit {

	static {
		ClassTypeMap.map.put(SingleLineTextField.class.getName(), "Field");
	}

	

	/**
	 * SingleLineTextField Field constructor; the boolean flag is not used
	 */
	public SingleLineTextField(int resourceId, int index, Viewable parentViewable, String name, Domain domain, boolean bSecEF, String cssClass, String promptCssClass) {
		
		this(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);
		
		setSpecialData(new String[][]{    {"\r", " "},
			{"\n", " "},
			{"\\", "\\\\u005C"},
			{"\"", "\\\\\\\""},
			{"'", "\\\\\\'"},
			{null,null}});
	}
	
	/**
	 * SingleLineTextField Field constructor
	 */
	public SingleLineTextField(int resourceId, int index, Viewable parentViewable, String name, Domain domain, String cssClass, String promptCssClass) {
		
		super(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);

		setStyle((short) 2);
		setReadOnly("True");
		setSpecialData(new String[][]{    {"\r", " "},
										  {"\n", " "},
										  {"\\", "\\\\u005C"},
										  {"\"", "\\\\\\\""},
										  {"'", "\\\\\\'"},
										  {null,null}});

		if (isTracingDetails())
			Trace.record(128, "SingleLineTextField", "   resourceId=" + resourceId + "  index=" + index);
	}

	
	
	
	
	/**
	 * Read-only field; input is ignored
	 */
	public final void populateVpa(Object edittedValueObj) {

		if (isTracingDetails())
			Trace.record(
				0,
				"SingleLineTextField.populateVPA",
			 "resourceId=" + getResourceId() + ":  We shouldn't be here - updating a readonly field!");

		return;
	}

}
