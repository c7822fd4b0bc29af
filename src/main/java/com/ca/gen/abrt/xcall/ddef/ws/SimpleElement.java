/*
 * Models a leaf XML element with a validated XML type id and its own list of attributes in
 * insertion order. It keeps no child list, so getElementByName always returns null.
 */
package com.ca.gen.abrt.xcall.ddef.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.util.LinkedList;
import java.util.List;

public class SimpleElement extends Element
{
	private int					m_xmlTypeId;	// primitive type ID
	private List<Attribute>		m_attrs;
	
	public SimpleElement(Element parent, int uid, String name, String nameSpace, int xmlTypeId, int minOccurs, int maxOccurs, boolean nillable)
		throws XCallException
	{
		super(parent, uid, name, nameSpace, minOccurs, maxOccurs, nillable);

		// The type is checked after the base constructor, so a bad name or bad occurrence bounds
		// is reported before a bad type.
		if (!(isValidXmlType(xmlTypeId)))
		{
			throw new XCallException(XCallErrorInfo.INVALID_XMLTYPE);
		}

		m_attrs = new LinkedList<>();
		m_xmlTypeId = xmlTypeId;
	}

	public int getXmlTypeId()
	{
		return m_xmlTypeId;
	}
	
	public List<Attribute> getAttributes()
	{
		return m_attrs;
	}
	
	public void addAttribute(Attribute a)
	{
		m_attrs.add(a);
	}

}
