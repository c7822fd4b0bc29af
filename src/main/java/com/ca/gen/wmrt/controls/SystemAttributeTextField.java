/*
 * Base for read-only fields whose text comes from the runtime rather than from the user; each
 * subclass supplies that text through getSystemAttributeData. The style set here is replaced by
 * the shown subclasses, whose constructors call setStyle after this one.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.wmrt.editpatterns.Domain;

public abstract class SystemAttributeTextField extends SingleLineTextField {

	static {
		ClassTypeMap.map.put(SystemAttributeTextField.class.getName(), "Field");
	}

	

	/**
	 * Constructor
	 */
	public SystemAttributeTextField(int resourceId, int index, Viewable parentViewable, String name, Domain domain, String cssClass, String promptCssClass) {
		
		super(resourceId, index, parentViewable, name, domain, cssClass, promptCssClass);
		
		setStyle((short) 100);
		
	}


	/**
	 * Concrete class must return the data to be displayed
	 */
	protected abstract String getSystemAttributeData()  throws CSUException ;

	/**
	 * updateDynAttrs method
	 */
	public final void updateDynAttrs() {
		
		//TODO implement

		return;
	}

}
