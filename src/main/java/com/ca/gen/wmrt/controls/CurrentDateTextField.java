/*
 * Text field whose system-attribute text is today's date, built fresh on each request rather than
 * stored, so repeated calls can differ once the date changes.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.wmrt.editpatterns.Domain;

public class CurrentDateTextField extends SystemAttributeTextField
{
	static {
		// Runs once at class load, mapping this class to the "Field" type name.
		ClassTypeMap.map.put(CurrentDateTextField.class.getName(), "Field");
	}

public CurrentDateTextField(int resourceId_,
						 int index_ ,
						 Viewable parent_ ,
						 String name_ ,
						 Domain domain_ ,
						 String cssClass_,
						 String promptCssClass_)
{
  super(resourceId_,
	index_ ,
	parent_ ,
    name_ ,  
	domain_ ,
	cssClass_,
	promptCssClass_);

  setStyle((short) 107);

  if (isTracingDetails())
  {
	Trace.record(128, "CurrentDateTextField", "   resourceId="+ resourceId_ + "   index=" + index_);
  }
}
/* Create CurrentDate System attribute */
protected final String getSystemAttributeData()
{
  IntAttr sysVar = IntAttr.getInstance();
  // The system date is written into a new integer attribute in year-month-day form, and that
  // attribute's string form is returned.
  TIRDAT2.getSystemDate(sysVar, TIRDAT2.DF_YYYYMMDD);
  return sysVar.toString();
}
}
