/*
 * Base node of the web-service data-definition tree, holding parent, id, name, namespace,
 * occurrence bounds and nillability, with the last four validated at construction. The child and
 * attribute accessors here return null or do nothing; subclasses that keep lists override them.
 * The constructor stores the parent without adding the new node to the parent's list, so callers
 * must also call the parent's addElement or addAttribute. getRGVLevel and getRGVLevelMaxOccurs
 * walk upward through getParent, while getElementByName searches downward through getElements.
 */
package com.ca.gen.abrt.xcall.ddef.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.ws.WSType;

import java.util.List;

public abstract class Element
{
    private int 			m_id;
    private String 			m_name;
    private String 			m_nameSpace;
    private int 			m_minOccurs;
    private int 			m_maxOccurs;
    private boolean 		m_nillable;
    private Element 		m_parent;
    
    public Element(Element parent, int uid, String name, String nameSpace, int minOccurs, int maxOccurs, boolean nillable)
		throws XCallException
    {
    	m_parent = parent;
    	m_id = uid;
    
    	// The checks run in the order name, namespace, occurs, and only the first failure is
    	// reported.
    	if (!(isValidName(name)))
    	{
    		throw new XCallException(XCallErrorInfo.INVALID_NAME);
    	}
    	if (!(isValidNameSpace(nameSpace)))
    	{
    		throw new XCallException(XCallErrorInfo.INVALID_NAMESPACE);
    	}
    	if (!(isValidOccurs(minOccurs, maxOccurs)))
    	{
    		throw new XCallException(XCallErrorInfo.INVALID_OCCURS);
    	}

    	m_name = name;
    	m_nameSpace = nameSpace;
    	m_minOccurs = minOccurs;
    	m_maxOccurs = maxOccurs;
    	m_nillable = nillable;
    }

    public int getId()
    {
    	return m_id;
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public String getNameSpace()
    {
        return m_nameSpace;
    }
    
    public int getMinOccurs()
    {
        return m_minOccurs;
    }
    
    public int getMaxOccurs()
    {
        return m_maxOccurs;
    }
    
    public boolean getNillable()
    {
        return m_nillable;
    }

    public Element getParent()
    {
        return m_parent;
    }
    
    /**
     * The value -1 means the node has no XML type of its own; typed subclasses override this.
     */
    public int getXmlTypeId()
    {
    	return -1;
    }
    
    public List<Attribute> getAttributes()
    {
        return null;
    }

    public List<Element> getElements()
    {
        return null;
    }

    /**
     * Searches direct children only and returns the first whose name equals the argument, or null
     * when nothing matches or the node keeps no child list. Child names are never null after
     * construction, so a null argument simply matches nothing.
     */
    public Element getElementByName(String name)
    {
    	List<Element> elems = getElements();
    	if (elems != null)
    	{
    		for (Element elem : elems)
    		{
    			if (elem.getName().equals(name))
    			{
    				return elem;
    			}
    		}
    	}
    	
    	return null;
    }
    
    public void addAttribute(Attribute a)
    {
    }
    
    public void addElement(Element e)
    {
    }
    
    protected boolean isValidName(String name)
    {
        // Both null and empty names are rejected, whereas the namespace check below rejects only
        // null, so an empty namespace is accepted.
        if ((name == null) || (name.isEmpty()))
        {
            return false;
        }
        
        return true;
    }
    
    protected boolean isValidNameSpace(String nameSpace)
    {
        if (nameSpace == null)
        {
            return false;
        }
        
        return true;
    }
    
    // maxOccurs of -1 means unbounded
    protected boolean isValidOccurs(int minOccurs, int maxOccurs)
    {
        // Examples: (0, -1) passes as unbounded, (3, -1) passes, (0, 0) fails because maxOccurs is
        // zero, and (2, 1) fails because min exceeds max.
        if ((maxOccurs == 0) || ((maxOccurs != -1) && (minOccurs > maxOccurs)))
        {
            return false;
        }
        
        return true;
    }
    
    protected boolean isValidXmlType(int xmlTypeId)
    {
    	return WSType.isValidWSType(xmlTypeId);
    }
 
    /**
     * Counts this node and every ancestor that repeats, meaning maxOccurs above one or unbounded.
     * For example, an element with max 5, under a parent with max 1, under a grandparent with -1,
     * gives 2.
     */
    public int getRGVLevel()
    {
        Element elem = this;
        int RGVCount = 0;

        while(elem != null)
        {
            if ((elem.getMaxOccurs() > 1) || (elem.getMaxOccurs() == -1))
            {
                RGVCount++;
            }
            
            elem = elem.getParent();
        }

        return RGVCount;
    }

    /**
     * Returns the maxOccurs of the nearest repeating node, starting with this one, so the result
     * is -1 when that node is unbounded and 0 when no node in the chain repeats. For the chain of
     * 5, 1 and -1 it returns 5.
     */
    public int getRGVLevelMaxOccurs()
    {
        Element elem = this;
        int maxOccurs = 0;

        while(elem != null)
        {
            if ((elem.getMaxOccurs() > 1) || (elem.getMaxOccurs() == -1))
            {
                maxOccurs = elem.getMaxOccurs();
                break;
            }
            
            elem = elem.getParent();
        }

        return maxOccurs;
    }

}
