/*
 * Command button control that registers under the "Button" type when it loads and sets style 20
 * with no domain. Its Click, initialUpdate and populateVpa bodies are empty, and of these only
 * Click is not final.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.Window;

public class CommandButton extends Control
{

	static {
		ClassTypeMap.map.put(CommandButton.class.getName(), "Button");
	}

public CommandButton(int    resourceId_ , 
					  int    index_     ,
	                  Viewable parent_ ,
					  String name_ ,
	                  String cssClass_)
{
	super(resourceId_, index_, parent_, name_, null, cssClass_, null) ;
	setStyle((short) 20);
	
	if (isTracingDetails())
		Trace.record(128, "CommandButton", "  resourceId="+ resourceId_ + " index=" + index_);
}
public void 				Click()
{
}
public final	void		initialUpdate(Window win_)
{
}
public final	void		populateVpa(Object obj)
{
}
}
