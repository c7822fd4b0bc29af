/*
 * Literal control that takes no user input. It registers itself with a window under its resource
 * id and index, so the window can find it by either.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.Window;

public	class StaticText extends Control
				implements Literal {

	static {
		ClassTypeMap.map.put(StaticText.class.getName(), "Literal");
	}

				
	public StaticText(int resourceId, int index, Viewable parentViewable, String name, String cssClass) {
	
		super(resourceId, index, parentViewable, name, null, cssClass, null);

		setObjectType("Literal");
		setStyle((short) 18);

		if (isTracingDetails())
			Trace.record(128, "StaticText", "  resourceId=" + resourceId + " index=" + index);

	}


	/**
	 * Literal text has no value to edit, so any input passed in is dropped.
	 */
	public void populateVpa(Object inputText) {

		return;
	}


	/**
	 * Does nothing
	 */
	public void addWindowControl() {
	}


	/**
	 * addWindowControl
	 */
	public void addWindowControl(Window currWin) {

		// An existing parent is kept; only a literal that has no parent yet adopts the given
		// window.
		if (this.parent == null)
			this.setParent(currWin);

		Integer index = new Integer(getIndex());

		currWin.getIdToResourceIdMap().put(new Integer(getResourceId()), index);
		currWin.putControlMap(index, this);
	}

	
}
