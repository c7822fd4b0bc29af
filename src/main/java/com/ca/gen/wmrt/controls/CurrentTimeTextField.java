/*
 * Text field whose system-attribute text is the current time, read from the system clock on every
 * call instead of being kept in the control.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.wmrt.editpatterns.Domain;

public class CurrentTimeTextField extends SystemAttributeTextField
{
	static {
		// Runs once at class load, mapping this class to the "Field" type name.
		ClassTypeMap.map.put(CurrentTimeTextField.class.getName(), "Field");
	}

public CurrentTimeTextField(int resourceId_,
						 int index_ ,
						 Viewable parent_ ,
						 String name_ ,
						 Domain domain_ ,
	                     String cssClass_,
	                     String promptCssClass_)
{
  super(resourceId_,
	index_, 
	parent_,
	name_  ,
	domain_, 
	cssClass_,
	promptCssClass_);

  setStyle((short) 106);

  if (isTracingDetails())
	  Trace.record(128, "CurrentTimeTextField", "  resourceId="+ resourceId_ + "    index=" + index_);
}
/* Create CurrentTime System attribute */
protected final String getSystemAttributeData()
{
	IntAttr sysVar = IntAttr.getInstance();
	// The system time goes into a new integer attribute in hour-minute-second form, and that
	// attribute's string form is returned.
	TIRDAT2.getSystemTime(sysVar, TIRDAT2.TF_HHMMSS);
	return sysVar.toString();
}
}
