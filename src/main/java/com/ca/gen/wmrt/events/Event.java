package com.ca.gen.wmrt.events;

import com.ca.gen.wmrt.WindowRequest;

import java.io.Serializable;

// The representation of an Event on any view.
public class Event implements Serializable, EventTypes
{

	// the ID of the resource binding to which is bound to this event
	private int resourceId;

	// the type of the event (for example, OpenEvent or Command)
	private String eventType;

	// the name of the event handler specification, as defined in the object repository
	// NOT the handler specification itself
	private String eventHandler;

	// the name of the method that should be called to handle the events
	private String command;
    
	private char importExport;

	public Event( int resourceId, 
	              String eventType, 
	              String eventHandler, 
	              String command, 
	              char importExport,
	              boolean commit,
	              int  eventPosition,
	              short eventFrequency,
	              char eventFiredAllow,
	              short XADCode)
	{
		this.resourceId = resourceId;
		this.eventType = eventType;
		this.eventHandler = eventHandler;
		this.command = command;
		this.importExport = importExport;
	}
    
	/**
	 * @param	winReq	window request for later decision about copy action
	 * @param	event	current (active) event
	 * @return	copy action necessary: true/false
	 */
	public static boolean copyInputToOutput(WindowRequest winReq, Event event)
	{ 
		boolean copy = true;  // default is to copy

		if (!((event != null) && (event.importExport == 'Y'))) 
		{
			// mode is not set to import/export
	        
			if ((event != null) && (event.importExport == 'N') ) // explicitely INput, skip output
				copy = false;
	        
			String eventType = winReq.getEventType();
			if ((eventType != null) && (eventType.equals("Changed")) )
				copy = false;   
		}
		return copy;
	}
	// public accessors
	public String getCommand()
	{
		return command;
	}
    
	public String getEventHandler()
	{
		return eventHandler;
	}
    
	public String getEventType()
	{
		return eventType;
	}
    
	public int getResourceId()
	{
		return resourceId;
	}
	public char getImportExport() { return importExport; }
	// public methods
	public boolean equals(int rid, String typ)
	{
		return rid == resourceId && typ.equalsIgnoreCase(eventType);
	}

	// this routine locates the event bound to a resource and event type
	public static final Event findEvent(int resourceId, String eventType, Event[] events)
	{
		// if the array pointer is null, no events have been set for this view
		if (events != null)
		{
			for (int index = 0; index < events.length; index++)
			{
				if (events[index].equals(resourceId, eventType))
				{
					return events[index];
				}
			}
		}
		return null;
	}
}
