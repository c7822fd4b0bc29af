/*
 * Status bar control that stores its layout settings and, on demand, gathers the window's fields
 * and literals whose parent has the same name as this bar. Fields() and Literals() each build
 * their list on the first call and then return the cached list, so later changes to the window are
 * not seen. Field and Literal lookups by name go straight to the parent window. Only the four
 * layout values are written when serialized.
 */
package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.wmrt.ObjectMap;
import com.ca.gen.wmrt.Window;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public	class StatusBar extends Control {
	
	static {
		ClassTypeMap.map.put(StatusBar.class.getName(), "StatusBar");
	}
	

	private	char			location;
	private	short			minSpace;
	private	short			maxSpace;
	private	short			margin;
	/**
	 * Keyed by Integer 1..n in the order the window lists its fields; fieldsList wraps this map.
	 */
	private Map				fieldsMap	= null;
	private ObjectMap		fieldsList	= null;
	private	Map				literalsMap	= null;
	private ObjectMap		literalsList= null;
	
	 /**
	 *	Constructor
	 */
	public StatusBar(int resourceId, int index, Viewable parentViewable, String name
							, char location, short minSpace, short maxSpace, short margin, String cssClass) {
	
		super(resourceId, index, parentViewable, name, null, cssClass, null);
		
		this.location = location;
		this.minSpace = minSpace;
		this.maxSpace = maxSpace;
		this.margin = margin;
		
		setStyle((short) 14);
	}
	
	/**
	 * The bar holds no value of its own, so input is ignored.
	 */
	public final void populateVpa(Object edittedValueObj) {
		
		return;
	}

	private void createFieldsList() {

		// The parent must be a Window; any other parent type makes this cast throw
		// ClassCastException.
		ObjectMap allFields	= (ObjectMap)((Window)parent).Fields();
		int count		= allFields.Count();

		Viewable viewableField	= null;
		Viewable	tmpParent	= null;
		int			fcnt		= 0;

		if (fieldsMap != null)
			fieldsMap = null;

		fieldsMap	= new HashMap(5);

		// Window items are fetched by 1-based position, from 1 up to and including Count().
		for (int i = 1; i < count + 1; i++) {

			viewableField = (Viewable) allFields.Item( new Integer(i));
			
			if (viewableField != null) {

				tmpParent = viewableField.getParent();
				
				// Ownership is decided by parent name, ignoring case, not by object identity.
				// Example: window fields 1..4, with fields 2 and 4 parented by this bar, give
				// {1=field2, 2=field4}.
				if (tmpParent != null && tmpParent.getName().equalsIgnoreCase(this.getName())) {
					fcnt++;
					fieldsMap.put(new Integer(fcnt), (Control)viewableField);
				}


			}

		}
				
		fieldsList = new ObjectMap(fieldsMap);
	}

	private void createLiteralsList() {

		ObjectMap allLiterals	= (ObjectMap)((Window)parent).Literals();
		int count		= allLiterals.Count();

		Viewable viewableLiteral	= null;
		Viewable tmpParent			= null;
		int			fcnt			= 0;

		if (literalsMap != null)
			literalsMap = null;

		literalsMap	= new HashMap(5);

		for (int i = 1; i < count + 1; i++) {

			viewableLiteral = (Viewable) allLiterals.Item( new Integer(i));
			
			if (viewableLiteral != null) {

				tmpParent = viewableLiteral.getParent();
				
				if (tmpParent != null && tmpParent.getName().equalsIgnoreCase(this.getName())) {
					fcnt++;
					literalsMap.put(new Integer(fcnt), (Control)viewableLiteral);
				}

			}

		}
				
		literalsList = new ObjectMap(literalsMap);
	}
	
	/**
	 * Field property
	 */
	public final Object Field(String fieldName)  throws CSUException
	{
		Object rc = null;

		// The search covers the whole window, so a field that is not on this bar can also be
		// returned.
		Window win = (Window)parent;
		return win.Field(fieldName);

	}

	/**
	 * Fields property
	 */
	public final Object Fields()
	{

		if (fieldsList == null) {
			createFieldsList();
		}

		return fieldsList;
	}

	/**
	 * Literal property
	 */
	public final Object Literal(String literalName) throws CSUException
	{
		Object rc = null;


		Window win = (Window)parent;
		return win.Literal(literalName);
	}

	/**
	 * Literals property
	 */
	public final Object Literals()
	{

		if (literalsList == null) {
			createLiteralsList();
		}

		return literalsList;

	}


	/**
	 * Reconstitute parms from serialized stream
	 */
	private void readObject(ObjectInputStream input)
		throws IOException, ClassNotFoundException {
		
		// Reads must use the same order and types that writeObject uses. The maps and lists are
		// not in the stream, so after reading they are built again by the next Fields() or
		// Literals() call.
		location		= input.readChar();
		minSpace		= input.readShort();
		maxSpace		= input.readShort();
		margin			= input.readShort();
	}

	/**
	 * Serialize out parms
	 */
	private void writeObject(ObjectOutputStream output) throws IOException
	{
		output.writeChar(location);
		output.writeShort(minSpace);
		output.writeShort(maxSpace);
		output.writeShort(margin);
	}


}
