/*
 * Read-only field that shows the system id returned by UserExit.getSystemId.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.wmrt.editpatterns.Domain;

public class SystemIdTextField extends SystemAttributeTextField {
	
	static {
		ClassTypeMap.map.put(SystemIdTextField.class.getName(), "Field");
	}

	

	/**
	 * Constructor
	 */
	public SystemIdTextField(int resourceId, int index, Viewable parentViewable, String name, Domain domain, String cssClass, String promptCssClass) {
		
		super(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);
		
		// Runs after the base constructors, so 101 replaces the 2 set by SingleLineTextField and
		// the 100 set by SystemAttributeTextField.
		setStyle((short) 101);
		
		if (isTracingDetails())
			Trace.record(
				128,
				"SystemIdTextField",
				"  resourceId=" + resourceId + "  index=" + index);


	}

	/**
	 * Implements the abstract method
	 */
	protected final String getSystemAttributeData() {
		
		// The exit is called on every request; the value is not cached.
		return UserExit.getSystemId();

	}
}
