/*
 * Builds a tree of web service data items (complex elements, simple elements and attributes) that
 * callers add one at a time under caller-chosen uids. Every item goes into a flat list, which is
 * used for uid and equivalence lookups. Items with no parent also go into a root list, and each
 * child is handed to its parent. A parent must already be in the flat list, so callers must add
 * parents before their children. Each instance registers in DataDef's global list when it is
 * built, so it can be found again by that id.
 */
package com.ca.gen.abrt.xcall.ddef.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.DataDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a web service data definition.
 */
public class WSDataDef extends DataDef
{
    /**
     * Every item added, in insertion order; getElement scans it linearly.
     */
    private List<Element>   m_elements;
    /**
     * Only items added with parentUid 0; attributes never land here because they always need a
     * parent.
     */
    private List<Element>   m_rootElements;

    /**
     * Private, so instances come from getInstance; super() puts this object in DataDef's global
     * list and gives it the next id.
     */
    private WSDataDef() 
    {
		super();
		
		m_elements = new ArrayList<Element>();
		m_rootElements = new ArrayList<Element>();
    }

    public static WSDataDef getInstance()
    {
    	return new WSDataDef();
    }
    
	/**
	 * Returns null if no DataDef has this id; throws ClassCastException if the id belongs to a
	 * DataDef that is not a WSDataDef.
	 */
	public static WSDataDef getInstance(int id)
	{
		return (WSDataDef)DataDef.get(id);
	}
    
	public List<Element> getElements()
	{
		return m_elements;
	}
    
	public List<Element> getRootElements()
	{
		return m_rootElements;
	}
	
	/**
	 * Returns the first item with this uid, or null; the add methods reject duplicate uids, so at
	 * most one can match.
	 */
	public Element getElement(int id)
	{
		Element retElem = null;

		for(Element elem : m_elements)
		{
			if (elem.getId() == id)
			{
				retElem = elem;
				break;
			}
		}
		
		return retElem;
	}
	
	/**
	 * Searches the roots only, with an exact, case-sensitive name match; returns null if none
	 * matches.
	 */
	public Element getRootElementByName(String rootElementName)
	{
		Element retElem = null;
		List<Element>elems = getRootElements();

		for(Element elem : elems)
		{
			if (elem.getName().equals(rootElementName))
			{
				retElem = elem;
				break;
			}
		}
		
		return retElem;
	}
	
	/**
	 * Finds an item here with the same name and the same kind as elem, where elem may come from
	 * another definition. Simple elements and attributes must also share the XML type id, while
	 * complex elements match by name alone. Because elem's kind is tested by its simple class
	 * name, only those exact class names can match.
	 */
	public Element getEquivalentElement(Element elem)
	{
	    Element retElem = null;
		String  className = elem.getClass().getSimpleName();
	    
        for(Element e : m_elements)
        {
            // the names must match, and so must the object types
            if (e.getName().equals(elem.getName()))
            {
                if (e instanceof ComplexElement)
                {
                    if (className.equals("ComplexElement"))
                    {
                        retElem = e;
                        break;
                    }
                }
                else
                if (e instanceof SimpleElement)
                {
                    if (className.equals("SimpleElement"))
                    {
                        if (e.getXmlTypeId() == 
                            elem.getXmlTypeId())
                        {
                            retElem = e;
                            break;
                        }
                    }
                }
                else
                if (e instanceof Attribute)
                {
                    if (className.equals("Attribute"))
                    {
                        if (e.getXmlTypeId() == 
                            elem.getXmlTypeId())
                        {
                            retElem = e;
                            break;
                        }
                    }
                }
            }
        }
        
        return retElem;
	}
	
    // pass in a parent uid of 0 if there is no parent.  else, the parent uid must already exist
    public void addComplexElement(int parentUid, int uid, String name, String nameSpace, int minOccurs, int maxOccurs, boolean nillable)
    	throws XCallException
    {
    	// The duplicate check runs before the parent checks, so a uid clash is reported even when
    	// the parent is also bad.
    	if (getElement(uid) != null)
    	{
    		throw new XCallException(XCallErrorInfo.DUPLICATE_UID);
    	}

    	Element parent = null;
    	
    	// if parentUid is non-zero, the parent should already exist!
    	if (parentUid != 0)
    	{
    		parent = getElement(parentUid);
    		
    		if (parent == null)
    		{
    			throw new XCallException(XCallErrorInfo.BAD_PARENT_UID);
    		}
    		// A simple element or an attribute cannot hold child elements.
    		if (!(parent instanceof ComplexElement))
    		{
    			throw new XCallException(XCallErrorInfo.PARENT_NOT_ELEMENT_TYPE);
    		}
    	}
    	
    	ComplexElement e = new ComplexElement(parent, uid, name, nameSpace,minOccurs, maxOccurs, nillable);
    	// The item is listed before it is linked, so later calls can use its uid as a parent.
    	m_elements.add(e);
    	
    	if (parent == null)
    	{
    		m_rootElements.add(e);
    	}
    	else
    	{
    		parent.addElement(e);
    	}
    }
    
    /**
     * Same checks, in the same order, as addComplexElement; xmlTypeId is also passed to the new
     * item.
     */
    public void addSimpleElement(int parentUid, int uid, String name, String nameSpace, int xmlTypeId, int minOccurs, int maxOccurs, boolean nillable)
    	throws XCallException
    {
    	if (getElement(uid) != null)
    	{
    		throw new XCallException(XCallErrorInfo.DUPLICATE_UID);
    	}

    	Element parent = null;
    	
    	// if parentUid is non-zero, the parent should already exist!
    	if (parentUid != 0)
    	{
    		parent = getElement(parentUid);
    		
    		if (parent == null)
    		{
    			throw new XCallException(XCallErrorInfo.BAD_PARENT_UID);
    		}
    		if (!(parent instanceof ComplexElement))
    		{
    			throw new XCallException(XCallErrorInfo.PARENT_NOT_ELEMENT_TYPE);
    		}
    	}
    	
    	SimpleElement e = new SimpleElement(parent, uid, name, nameSpace, xmlTypeId, minOccurs, maxOccurs, nillable);
    	m_elements.add(e);
    	
    	if (parent == null)
    	{
    		m_rootElements.add(e);
    	}
    	else
    	{
    		parent.addElement(e);
    	}
    }
    
    public void addAttribute(int parentUid, int uid, String name, String nameSpace, int xmlTypeId, boolean nillable)
    	throws XCallException
    {
    	if (getElement(uid) != null)
    	{
    		throw new XCallException(XCallErrorInfo.DUPLICATE_UID);
    	}

    	// the parent has to exist!  and the parent CAN'T be an attribute!
    	Element parent = getElement(parentUid);
    		
    	// Unlike the element methods, parentUid 0 gets no special case: unless some item has uid
    	// 0, the lookup fails here, so an attribute can never be a root.
    	if (parent == null)
    	{
    		throw new XCallException(XCallErrorInfo.BAD_PARENT_UID);
    	}
    	// Either a simple or a complex element may own attributes.
    	if (parent instanceof Attribute)
    	{
    		throw new XCallException(XCallErrorInfo.PARENT_NOT_ELEMENT_TYPE);
    	}
    	
    	Attribute e = new Attribute(parent, uid, name, nameSpace, xmlTypeId, nillable);
    	m_elements.add(e);
    	// Linked through the parent's attribute path rather than addElement.
    	parent.addAttribute(e);
    }
    
}
