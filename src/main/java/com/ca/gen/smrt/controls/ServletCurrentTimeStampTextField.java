package com.ca.gen.smrt.controls;

import com.ca.gen.smrt.browser.Browser;
import com.ca.gen.vwrt.types.StringAttr;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.CurrentTimeStampTextField;
import com.ca.gen.wmrt.controls.Viewable;
import com.ca.gen.wmrt.editpatterns.Domain;

public class ServletCurrentTimeStampTextField extends CurrentTimeStampTextField implements IServletControl {

	static {
		ClassTypeMap.map.put(ServletCurrentTimeStampTextField.class.getName(), "Field");
	}
	
    public ServletCurrentTimeStampTextField(int x, int y, Viewable owner, String name, Domain inDomain, String inCaption, String inDynAttr) {
		super(x, y, owner, name, inDomain, inCaption, inDynAttr);
	}

	public StringBuffer getState(Browser BW, StringBuffer rString, String deleted) {
		return BW.getControlState(this, getValidParentName(), getValidName(), getDynAttr(), rString, deleted);
	}

	public String getType() {
		return "EntryField";
	}

	public String getValue() {
		StringAttr wkSA = StringAttr.getInstance(getSystemAttributeData());
        String returnString = handleSpecialChars(getDomain().editForOutput(wkSA, getParentWindow().getUserExit()));
		wkSA.freeInstance();
		return returnString;
	}

	/**
	 * getUpdater - 
	 * @param stringBuffer - current StringBuffer object.
	 * @param deleted - flag that indicates whether the control has been removed.
	 * 
	 * @return current StringBuffer object.
	 */
	public StringBuffer getUpdater(Browser BW, StringBuffer stringBuffer, String deleted) {
		return BW.getCommonUpdater(getValidParentName(), getValidName(), stringBuffer, deleted);
	}
}
