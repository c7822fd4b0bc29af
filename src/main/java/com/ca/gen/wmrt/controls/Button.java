/*
 * Holds one dialog button's resource id, value, default flag and CSS class, with getters for all
 * but the id, and serializes them by hand.
 */
package com.ca.gen.wmrt.controls;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Button
implements Serializable 
{
    private int resourceId;
    private short value;
    private boolean isDefault;
	private String cssClass = null;
	
	public Button(int resourceId_, short value_, short isDefault_, String cssclass) {
		super();
		resourceId = resourceId_;
		value = value_;
		// Only the code 1 marks the default button; 0 or any other value leaves it off.
		isDefault = (isDefault_ == 1);
		this.cssClass = cssclass;
	}

	public final short getValue() {
		return value;
	}

	public final boolean isDefault() {
		return isDefault;
	}
	public String getCssClass(){
		return this.cssClass;
	}
/**
 * The fields go out as flag, id, value, then CSS class, and readObject must read them in that same
 * order; a null class is written and read back as null.
 */
private void writeObject(ObjectOutputStream aStream) throws IOException { 
	aStream.writeBoolean(isDefault);
	aStream.writeInt(resourceId);
	aStream.writeShort(value);
	aStream.writeObject(this.cssClass);
}
private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
	isDefault = aStream.readBoolean();
	resourceId = aStream.readInt();
	value = aStream.readShort();
	this.cssClass = (String)aStream.readObject();
}
}
