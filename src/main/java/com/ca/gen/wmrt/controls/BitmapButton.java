/*
 * Builds a bitmap button control whose constructor hands the bitmap name to Control both as the
 * bitmap and as its background, and sets style 13. It keeps a segment count and a usage code of
 * its own. When the class loads, its static block files it under the "Button" type in
 * ClassTypeMap. Its custom serialization hooks write only these two fields.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.Window;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BitmapButton extends Control
{
	static {
		ClassTypeMap.map.put(BitmapButton.class.getName(), "Button");
	}

    private short	numberSegments;

    private char	     usage;

	public BitmapButton(int 	resourceId_,  			
						 int    	index_ ,
	                     Viewable   parent_ ,
						 String     name_ ,
	                     String     bitmapName_ ,
						 short	numberSegments_,
						 char	usage_, 
						 String    cssClass_)
	{
		super(resourceId_, index_ , parent_ , name_, null, cssClass_, null); 
		setStyle((short) 13);
		setBitmapName(bitmapName_);
		numberSegments = numberSegments_;
		usage = usage_;
		setBitmapBackground(bitmapName_);

		if (isTracingDetails())
			Trace.record(128, "BitmapButton", "  resourceId="+ resourceId_ + " index=" + index_);
	}
public final	void	Click()
{
}
public final	void SetBitmapBackground(String bitmapName_, String pressed_   , String disabled_   )
{
}
	public final void populateVpa(Object obj)
	{
	}
	/**
	 * The field order here must match readObject: the short first, then the char.
	 */
	private void writeObject(ObjectOutputStream aStream) throws IOException { 
		aStream.writeShort(numberSegments);
		aStream.writeChar(usage);
	}
	private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
		numberSegments = aStream.readShort();
		usage = aStream.readChar();
	}
public final	void initialUpdate(Window win_)
{
}
public final	void updateDynAttrs(Window win_) 
{
}
}
