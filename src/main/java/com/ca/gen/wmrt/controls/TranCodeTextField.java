/*
 * Read-only field that shows the clear-screen value of the parent window's procedure step.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.editpatterns.Domain;

public class TranCodeTextField extends SystemAttributeTextField {
	
	static {
		ClassTypeMap.map.put(TranCodeTextField.class.getName(), "Field");
	}

	

	/**
	 * Constructor
	 */
	public TranCodeTextField(int resourceId, int index, Viewable parentViewable, String name, Domain domain, String cssClass, String promptCssClass) {
		
		super(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);
		
		// Replaces the 2 set by SingleLineTextField and the 100 set by SystemAttributeTextField.
		setStyle((short) 104);
		
		if (isTracingDetails())
			Trace.record(
				128,
				"TranCodeTextField",
				"  resourceId=" + resourceId + "   index=" + index);


	}


	/**
	 * Implements the abstract method
	 */
	protected final String getSystemAttributeData() {
		
		String tranCode = null;

		// Any exception along this call chain, such as a missing window or step, is swallowed, and
		// null is returned instead.
		try {
			tranCode = getParentWindow().getProcedureStep().getClearScreen();
		} catch (Exception e) {
		}
		
		return tranCode;
	}

}
