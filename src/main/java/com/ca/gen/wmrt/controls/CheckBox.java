/*
 * Base for check box controls: subclasses supply an edit pattern of button strings and the on and
 * off codes. The two setters map a true/false input or the view text onto those strings. Codes
 * index button_str one-based, so code 1 selects button_str[0].
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.DynamicAttr;
import com.ca.gen.wmrt.editpatterns.ButtonEdit;

public abstract class CheckBox extends Control
{

	static {
		ClassTypeMap.map.put(CheckBox.class.getName(), "CheckBox");
	}

	public CheckBox(int     resourceId_,
					 int    index_     ,
					 Viewable parent_  ,
					 String name_      ,
					 String cssClass_)
	{

		super(resourceId_, index_, parent_, name_, null, cssClass_, null) ;
		setStyle((short) 11);
		if (isTracingDetails())
			Trace.record(128, "CheckBox", " resourceId=" + resourceId_ + " index=" + index_);
	}
public abstract ButtonEdit	getButtonEdit();
public abstract	short		getButtonOnValue();
public abstract	short		getButtonOffValue();
public final	void		Click()
{
}
public final	void		populateVpa(Object obj)
{
	if (isTracingDetails())
		Trace.record(0, "CheckBox.populateVPA","resourceId="+getResourceId()+" input="+obj);

	short i = 0;

	// Any input other than "true" after trimming, such as "false" or "TRUE", picks the off code.
	i = (((String)obj).trim()).equals("true") ? getButtonOnValue() : getButtonOffValue();
	super.setVPA(getButtonEdit().button_str[i - 1]);		


}
public final	void		setVPA(String viewData_, DynamicAttr dynAttr_)
{
	short	value = getButtonOffValue();

	if (isTracingDetails())
		Trace.record(0, "CheckBox.setVPA"," Export view=>"+viewData_+"<");

	// Null view data keeps the off code; otherwise only text equal to the on string after trimming
	// selects on, so unknown text reads as off.
	if (viewData_ != null)
		value = ((viewData_.trim()).equals(getButtonEdit().button_str[getButtonOnValue() - 1])) ? getButtonOnValue() : value;

	super.setVPA(getButtonEdit().button_str[value - 1], dynAttr_);

}
}
