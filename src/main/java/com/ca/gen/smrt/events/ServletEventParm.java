/*
 * Extends event parameter handling so that object-typed arguments get a ServletOLEControl built
 * from the argument key and the parent window's component whose resource id matches this
 * parameter.
 */
package com.ca.gen.smrt.events;

import com.ca.gen.smrt.controls.ServletOLEControl;
import com.ca.gen.vwrt.types.ObjectAttr;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.events.EventParm;

public class ServletEventParm extends EventParm
{

	public ServletEventParm(
		int id,
		String name,
		short type,
		String argumentValue,
		String argumentName,
		short argumentPassMode,
		char flow,
		short occNo,
		Window parent)
	{
		super(id, name, type, argumentValue, argumentName, argumentPassMode, flow, occNo, parent);
	}

	protected void processObjectAttr(ObjectAttr oa, String key)
	{
		ServletOLEControl control = null;
		// Stops at the first match; if none matches, control stays null and is still passed to the
		// new ServletOLEControl.
		Object[] values = parent.getComponentMap().values().toArray();
		for (int i = 0; i < values.length; i++)
		{
			if ( ((ServletOLEControl)values[i]).getResourceId() == resourceId )
			{
				control = (ServletOLEControl)values[i];
				break;
			}
		}
		oa.setObject(new ServletOLEControl(key, control));
	}

}
