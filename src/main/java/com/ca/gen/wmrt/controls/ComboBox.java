package com.ca.gen.wmrt.controls;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.ObjectArray;
import com.ca.gen.wmrt.PermittedValueItem;
import com.ca.gen.wmrt.controls.listboxsupport.ListItem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Drop-down control whose list items and permitted values are built lazily from the button edit
 * strings.
 */
public abstract class  ComboBox extends Group
{
	static {
		// Registers this class under "DropDownList" once, when the class is first loaded.
		ClassTypeMap.map.put(ComboBox.class.getName(), "DropDownList");
	}

	private 	ListItem[]  listitems = null;
	private 	ObjectArray  itemList  = null;
	private 	PermittedValueItem[] pv_items = null ;
	private 	ObjectArray  pvList    = null;
	/**
	 * Constructor with the control name and parent window reference set
	 * @param resourceId integer
	 * @param parent reference to the parent
	 * @param name the control name
     * @param cssClass reference to the css class for this control
	 */
	public ComboBox(int	    resourceId_ , 
	                int         index_   , 
				   Viewable		parent   , 
				   String	name_ , 
	               String      cssClass_ ,
	               String      promptCssClass_)
	{
		super(resourceId_ , index_ , parent , name_ , cssClass_, promptCssClass_);	
		setStyle((short) 6);

		if (isTracingDetails())
		{
			Trace.record(128, "ComboBox", "  resourceId=" + resourceId_ + "  index=" + index_);
		}
	}
/**
 * Builds listitems only once and only when there is at least one button string. With none,
 * itemList stays null.
 */
private void	createListitems()
{
	if (isTracingMethods())
		Trace.record(128, "ComboBox.createListitems ", "Enter");

	int size = getButtonEdit().button_str.length;

	if (listitems == null && 
		size 	  > 0 )
	{
		listitems = new ListItem[size];

		for ( int i = 0 ; i < size ; i++ )
			listitems[i] = new ListItem(this , new Integer(i));
	}
	
	if (isTracingDetails())
		Trace.record(128, "ComboBox.createListitems ", " listitems created. count="+ size );		

	// Also runs after deserialization, when listitems was restored but itemList was not, and
	// re-wraps the restored array.
	if (listitems != null &&
		listitems.length > 0)
		itemList = new ObjectArray(listitems);	

	if (isTracingDetails())	
	{	
		String s = " not null" ;
		if ( itemList == null )
			s = "null";
		Trace.record(128, "ComboBox.createListitems " , "exited. itemList=" + s);
	}
}
	/**
	 * Sets the VPA from the selected index given as a String.
	 * <p>
	 * A negative index (after adjusting for a missing default button)
	 * clears the VPA to a blank for string types, otherwise to null.
	 *
	 * @param obj the VPA data in String format
	 */
		public 
		void	populateVpa(Object obj)
	{
		if (isTracingDetails())
			Trace.record(128, "ComboBox.populateVPA","resourceId="+getResourceId()+",VPA="+((getVPA()==null) ? "null" : getVPA())+", input="+(String)obj);		
		
		// A non-numeric input throws NumberFormatException before the VPA changes.
		int index_ = Integer.parseInt((String)obj);
		// Without a default button the index is one-based. For example, input "3" selects
		// button_str[2] and "0" clears the value.
		if (hasButtonDefault() == false)
			index_-- ;
		if (index_ < 0)
		{
			index_= -1;

			// String-typed values are cleared to a single blank; other types are cleared to null.
			if (getButtonEdit().type == 'S')
			{
				setVPA(" ", null);
			}
			else
			{
				setVPA(null, null);
			}
		}
		else
		{
			setVPA(getButtonEdit().button_str[index_], null);
		}
	}
	/**
	 * Rebuilds pv_items on each call, but callers only call it while pvList is null.
	 */
	private void	createPvitems()
	{
		if (isTracingMethods())
			Trace.record(128, "ComboBox.createPvitems ", "Enter");
		int count = 0;

		String button_str[] = getButtonEdit().button_str ;

		if (button_str != null &&
			button_str.length > 0 )
		{
			count     = button_str.length;
			
			pv_items = new PermittedValueItem[count];

			for ( int i = 0 ; i < count ; i++ )
			{
				pv_items[i] = new PermittedValueItem(this , new Integer(i) , 0);
			}
		}

		if (isTracingDetails())
			Trace.record(128, "ComboBox.createPvitems ", "ended. count=" + count );

		if (pv_items != null &&
			pv_items.length > 0)
		{
			pvList = new ObjectArray(pv_items);
		}

		if (isTracingMethods())
		{
			String s = "not null";
			
			if (pvList == null)
				s = "null";
			Trace.record(128, "ComboBox.createPvitems ", "Exit - pvList="+s);			
		}
	}
	/*
		 * @return Object returns the list item at the given index.
		 *
		 */
	
		public final  Object 	ListItem(Integer index)
	{
		return ((ObjectArray) ListItems()).Item(index);
	}
	/**
		 * Method invoked to get the collection of ListItem objects
		 * for the ListBox.
		 *
		 * @return Object
		 */

		public final  Object	ListItems()
	{
		if ( itemList == null )
		{
			createListitems();
		}

		if (isTracingDetails())
		{
			String s = "not null" ;
			if ( itemList == null )
				s = "null";

			Trace.record(128, "ComboBox.ListItems" ,"called. itemList=" + s);
		}

		return itemList ;
	}
	/**
		 * @return the array of permitted value objects
		 * 
		 */
	
	public final  Object	ListPermittedValues()
	{	
		if (pvList == null)
		{
			createPvitems();
		}

		if (isTracingDetails())
		{
			String s = "not null" ;
			if ( pvList == null )
				s = "null";

			Trace.record(128, "ComboBox.ListPermittedValues" ,"called pvList="+ s);
		}			

		return pvList ;
	}
	/**
	 * Only the two arrays are written; itemList and pvList are rebuilt on first access after
	 * reading.
	 */
	private 
		void  writeObject(java.io.ObjectOutputStream aStream) throws java.io.IOException 
		{ 
			aStream.writeObject(listitems);
			aStream.writeObject(pv_items);
		}
	/**
	 * Must read in the same order as writeObject writes: listitems, then pv_items.
	 */
	private 
		void  readObject(java.io.ObjectInputStream  aStream)  throws java.io.IOException, ClassNotFoundException 
		{ 
			listitems    = (ListItem[]) aStream.readObject();
			pv_items = (PermittedValueItem[]) aStream.readObject();			
		}
}
