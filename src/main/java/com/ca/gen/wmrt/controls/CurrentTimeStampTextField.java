/*
 * Text field for the current-timestamp system attribute: it registers as a "Field", sets style
 * 100, and on each call to getSystemAttributeData asks TIRDAT2 for the system timestamp.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.editpatterns.Domain;

public class CurrentTimeStampTextField extends SystemAttributeTextField
{
	static {
		ClassTypeMap.map.put(CurrentTimeStampTextField.class.getName(), "Field");
	}

public CurrentTimeStampTextField(int resourceId_,
						 int index_ ,
						 Viewable parent_ ,
						 String name_ ,
						 Domain domain_,
						 String cssClass_,
						 String promptCssClass_)
{
  super(resourceId_,
	index_, 
	parent_,
	name_,
	domain_,
	cssClass_,
	promptCssClass_);

  setStyle((short) 100);

  if (isTracingDetails())
	  Trace.record(128, "CurrentTimeStampTextField", "  resourceId="+ resourceId_ + "   index=" + index_);
}
/* Create CurrentTimeStamp System attribute */
protected final String getSystemAttributeData()
{
  // The StringAttr from getInstance is filled by TIRDAT2.getSystemTimestamp and handed back in its
  // string form.
  StringAttr sysVar = StringAttr.getInstance();
  TIRDAT2.getSystemTimestamp(sysVar);
  return sysVar.toString();
}
}
