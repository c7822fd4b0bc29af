package com.ca.gen.wmrt.events;

import com.ca.gen.vwrt.IExportView;
import com.ca.gen.wmrt.Window;

import java.io.Serializable;

	// The representation of an EventParm on any view.
	public class EventParm implements Serializable
	{
// CORE DATA
	protected int resourceId;		// the ID of the resource binding to which is bound to this event
	protected String eventType; 		// the type of the event (for example, OpenEvent or Command)
	protected short index;			// the index of the Event passed back AND resource id within the list
	protected String parameterName;	// the variable name of the Event Parm
   	protected String attributeOffset;	// the offset of the Event attribute
   	protected short attributeLength;	// the length of the Event attribute (characters)
   	protected char attributeType;		// the attribute data type (vaCHAR)
   	protected short decimalPlaces;	// the decimal places of the Event attribute
   	
   	protected Window parent;			// the view to which this Event belongs 
   	
	public EventParm( int resourceId, 
	              String eventType, 
	              short index, 
	              String parameterName,
	              String attributeOffset,
	              short attributeLength,
	              char attributeType,
	              short decimalPlaces,
	              Window parent) 
	{
		this.resourceId = resourceId;
		this.eventType = eventType;
		this.index = index;
		this.parameterName = parameterName;
		this.attributeOffset = attributeOffset;
		this.attributeLength = attributeLength;	
		this.attributeType = attributeType;
		this.decimalPlaces = decimalPlaces;	
		this.parent = parent;
		this.parent.getEventParms().add(this);
	}

	public boolean equals(int rid, String typ)
	{
		return (resourceId == rid) && eventType.equals(typ);
	}

	public void map(IExportView dest, String parmString)
	{
		// do nothing if parm string is empty or null
		if (((parmString == null) || (parmString.length() == 0))) 
			return;
		else
		{
			String beginValue = parameterName + "=";
			int beginIndex = parmString.indexOf(beginValue);
			// parameter not present in the parm string
			if (beginIndex == -1)
				return;
			int value_start = beginIndex + beginValue.length();
			String value_end = ";;";
			int end_index = parmString.indexOf(value_end, value_start);
			String valueString = null;
			if (end_index == -1)
				valueString = parmString.substring(value_start);
			else
				valueString = parmString.substring(value_start, end_index);
			
			if ((valueString == null) || (valueString.length() == 0) || valueString.equalsIgnoreCase("undefined"))
				return;
			else
			{
				// map the Event Parm value to the Entity attribute
				parent.setEventParmAttr(resourceId, eventType, index, valueString);
			}
		}
	}
}
