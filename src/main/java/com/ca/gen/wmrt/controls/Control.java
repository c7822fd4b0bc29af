package com.ca.gen.wmrt.controls;

import com.ca.gen.vwrt.types.DynamicAttr;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.editpatterns.Domain;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class  Control extends Viewable
{
	static final DynamicAttr DEFAULT_DYNATTR = DynamicAttr.getInstance();

	public static final String NORMAL	= "3a    ";

	private int index;
	private short style;
  	private String[][] specialData; 
	private String VPA = null;
	private DynamicAttr dynAttr = null;
	private Domain domain = null;

	/**
	 *  Constructor for Control class
	 *  Called to Initialize a Control object
	 *
	 * @param       resourceId_ Control Id
	 * @param       index_		index of control
	 * @param       parent_		Parent object
	 * @param       name_		Control name.
	 * @param       domain_		Pattern for control
	 * @param       cssClass_	Css Class name for the control..
	 * @param       promptCssClass_	Css Class name for controls prompt (or half of the control for split ones).
	 */
	public Control(int 		resourceId_ ,
	               int   	index_		,
				   Viewable parent_ ,
				   String 	name_	 ,
	               Domain   domain_,
	               String   cssClass_,
	               String   promptCssClass_)
	{
		setResourceId(resourceId_);	
		setParent(parent_);
		setIndex(index_);
		domain   = domain_;
		Parent   = parent_;

		setName(name_);
		this.setCssClass(cssClass_);
		this.setPromptCssClass(promptCssClass_);

		addWindowControl();		
	}
public void		initialize()
{
}

public final String	getValidParentName()
{
	return getParentWindow().name();
}

	protected final String	handleSpecialChars(String text)
	{
		if (specialData == null || text == null)
			return(text);

		if (text.length() == 0)
			return(text);

		int loc = 0;
		for (loc = 0; specialData[loc][0] != null; loc++)
		{
			int search_loc;
			int repl_loc;

			char [] searchData;

			searchData = specialData[loc][0].toCharArray();
			repl_loc = specialData[loc][1].length();

			for (search_loc = text.indexOf(new String(searchData), 0); search_loc != -1; search_loc = text.indexOf(new String(searchData), search_loc + repl_loc))
			{
				/* ------------------------------------------------------------------- */
				/* All this String shuffling to gain flexibility of replacement        */
				/* string / pattern length without the need for specific code or       */
				/* generated data                                                      */
				/* ------------------------------------------------------------------- */
				text = text.substring(0, search_loc) + specialData[loc][1] + text.substring(search_loc + specialData[loc][0].length());
			}
		}

		return(text);
	}
	public abstract void		populateVpa(Object obj);

public  void		setFocus()
{
}
/**
 * Control.setVPA(String, DynAttr)
 * 
 * Method invoked by the view to set the control VPA
 * <p>
 * Stores the VPA and the DynamicAttr passed into the method;
 * a null DynamicAttr is replaced by the default one.
 *
 * @param    viewData_	The View Data.
 * @param    dynAttr_	The Dynamic Attribute.
 * 
 */
public void		setVPA( String viewData_, DynamicAttr dynAttr_)
{
	VPA = viewData_;
	
	if (null != dynAttr_)
	{
		dynAttr = dynAttr_;
	}
	else
		dynAttr = DEFAULT_DYNATTR;		
}
/**
 * Control.getVPA
 * 
 * Returns the View Projection
 * 
 * @return String 
 * 
 */
public String getVPA()
{
	return VPA;
}
public void			updateDynAttrs()
{
}
	public final void	clearCursor()
{
	if (dynAttr != null)
		if (dynAttr.getCursor())
			dynAttr.setCursor(false);
}

	public final void setVPA(String v)
	{
		VPA = v;
	}

	public final void setDomain(Domain domain_)
	{
		domain = domain_;
	}

	public final Domain		getDomain()
	{
		return domain;
	}

	public final DynamicAttr		getDynAttr()
	{
		return dynAttr;
	}

	public final short getStyle()
	{
		return style;
	}

	public final void	setStyle(short s)
	{
	style = s;
	}

public final void	Redraw()
{
}
	public final boolean	isTracingMethods()
	{
		return (getParentWindow() != null ? getParentWindow().isTracingMethods() : false);
	}

	public final boolean isTracingDetails()
	{
		return (getParentWindow() != null ? getParentWindow().isTracingDetails() : false);
	}

	public final Window	getParentWindow()
	{
		Window parentWindow = null;

		if (getParent() != null)
			parentWindow = getParent().getParentWindow();

		return(parentWindow);
	}
/**
 * Control.addWindowControl
 * 
 * Method to add reference of the control to the parent window 
 * <p>
 * Calls methods to update ControlMap, IdToResourceIdMap and the
 * windows collection.
 */
	public void addWindowControl()
	{
		Window parent = getParentWindow();
		Integer key = new Integer(this.getIndex());

		parent.getIdToResourceIdMap().put(new Integer(getResourceId()), key);
		parent.putControlMap(key, this);
		parent.addObject(this);
	}
public void				addWindowControl(Window windowSelf_)
{
}
/**
 * Control.isLiteral
 * 
 * Returns true if this control is a Literal (or a subclass of it).
 */
	public final boolean isLiteral()
	{
		return Literal.class.isAssignableFrom(this.getClass());
	}
/**
 * Control.getOptionalQuote
 * 
 * Method used by the datapacket to set the optional quote field
 * (used with HTML) to the variable used in this control.
 * Here this value is the generic double quote applicable for 
 * text inputs and outputs except Literal etc. 
 */
	public String getOptionalQuote() {
		return "\"" ;
	}
/**
 * Control.getType
 * 
 * Method used by the datapacket for the type of the control.
 * For input and outputs is always an empty string
 */
	public String getType() {
		return "";
	}
 /**
  * Control.getValue
  * 
  * DataPacket method for getting the value of the control.
  * The generic version always returns an empty string.
  */
	public String getValue() {
		return "";
	}
	/**
	 * Control.getAdditionData
	 * 
	 * DataPacket method for getting any additional data from 
	 * this control when it submits back to the server, this 
	 * is the generic implementation. 
	 * Returns an empty string.
	 * 
	  */
	public String getAdditionData() {
		return "";
	}
	/**
	 * Control.setIndex
	 * 
	 * Setter method for the control field index.
	 * 
	 */
	public final void setIndex(int index_) {
		this.index = index_;
	}
	/**
	 * Control.getIndex
	 * 
	 * Getter method for index of the control.
	 * 
	 * @return int value of this controls index field.
	 */
		public final int getIndex() {
			return this.index;
		}

/**
 * Control.setSpecialData(Object)
 * 
 * Setter method for 2d array of Strings.
 * This is the array of special characters and their
 * replacements used by handleSpecialChars.
 * 
 * @param specialData_  The special characters and values to 
 * need to replace for this control.
 * 
 */
	public final void setSpecialData(String[][] specialData_) {
	 this.specialData = specialData_;
	}

// Serialize def:
private void	 writeObject(ObjectOutputStream aStream) throws IOException
{ 
	aStream.writeInt(index);
	aStream.writeShort(style);
	aStream.writeObject(specialData);
	aStream.writeObject(VPA);
	aStream.writeObject(dynAttr);
	aStream.writeObject(domain);
}

private void 	readObject(ObjectInputStream  aStream)  throws IOException, ClassNotFoundException 
{ 
	index = aStream.readInt();
	style = aStream.readShort();
	specialData = (String[][]) aStream.readObject();
	VPA = (String) aStream.readObject();
	dynAttr = (DynamicAttr)aStream.readObject();
	domain = (Domain) aStream.readObject();
}

}
