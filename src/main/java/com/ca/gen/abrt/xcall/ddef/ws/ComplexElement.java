/*
 * Models an XML element that holds child elements and attributes in two lists, each kept in
 * insertion order.
 */
package com.ca.gen.abrt.xcall.ddef.ws;

import com.ca.gen.abrt.xcall.XCallException;

import java.util.LinkedList;
import java.util.List;

public class ComplexElement extends Element
{
	private List<Element>    m_elems;
	private List<Attribute>  m_attrs;
	
	public ComplexElement(Element parent, int uid, String name, String nameSpace, int minOccurs, int maxOccurs, boolean nillable)
		throws XCallException
	{
		super(parent, uid, name, nameSpace, minOccurs, maxOccurs, nillable);

		m_elems = new LinkedList<>();
		m_attrs = new LinkedList<>();
	}
	
	/**
	 * Hands out the live list, so changes made by callers affect this element, and
	 * getElementByName walks it in order.
	 */
	public List<Element> getElements()
	{
		return m_elems;
	}

	public List<Attribute> getAttributes()
	{
		return m_attrs;
	}

	public void addElement(Element e)
	{
		m_elems.add(e);
	}
	
	public void addAttribute(Attribute a)
	{
		m_attrs.add(a);
	}
}
