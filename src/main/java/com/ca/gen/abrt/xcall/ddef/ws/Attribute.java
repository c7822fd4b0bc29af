/*
 * Models an XML attribute whose type id must pass the XML type check and that cannot own
 * attributes itself.
 */
package com.ca.gen.abrt.xcall.ddef.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;

import java.util.List;

public class Attribute extends Element
{
    private int				m_xmlTypeId;	// the XML type ID

    public Attribute(Element parent, int uid, String name, String nameSpace, int xmlTypeId, boolean nillable)
		throws XCallException
    {
    	// Occurrence is fixed at one and one, so an attribute never counts toward getRGVLevel or
    	// getRGVLevelMaxOccurs.
    	super(parent, uid, name, nameSpace, 1, 1, nillable);
    	
    	if (!(isValidXmlType(xmlTypeId)))
    	{
    		throw new XCallException(XCallErrorInfo.INVALID_XMLTYPE);
    	}

    	m_xmlTypeId = xmlTypeId;
    }

    public int getXmlTypeId()
    {
    	return m_xmlTypeId;
    }

    /**
     * Returns null, as the base class does, and addAttribute below ignores its argument, so nested
     * attributes are never stored.
     */
    public List<Attribute> getAttributes()
    {
        return null;
    }
    
    public void addAttribute(Attribute a)
    {
    }
}
