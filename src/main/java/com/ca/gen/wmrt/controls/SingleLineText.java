package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.editpatterns.Domain;

/**
 * A single line text class is both a field and literal with initial value = output text
 */
public class SingleLineText extends SingleLineTextField {

	static {
		ClassTypeMap.map.put(SingleLineText.class.getName(), "Field");
	}

	/**
	* Constructor
	*/
	public SingleLineText(int resourceId, int index, Viewable parentViewable, String name, Domain domain, String cssClass, String promptCssClass) {
		super(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);

		// Style 3 overrides the style 2 set by SingleLineTextField, but the read-only flag from
		// that constructor stays in force.
		setStyle((short) 3);

		if (isTracingDetails())
			Trace.record(128, "SingleLineText", "   resourceId=" + resourceId + "  index=" + index);
	}

}
