package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;

/**
 * <b>xsd:QName</b> type for WebServices.  
 *  
 */
public class WSQNameType extends WSType {
	/** Holds the value */
	protected String m_data = "\'";;
	
	/** {@inheritDoc} */
	public int getTypeId() { return QNAME; }
	
	/**
	 * Retrieves internal value (ignores precision).
	 * @return value of the type
	 */
	public String getValue() { return m_data; }
	
	/**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSQNameType getInstance() {
        return new WSQNameType();
    }
    
	/**
	 * {@inheritDoc}
	 */
	public String getXmlData() throws XCallException {
		// Returned as stored; the QName form is not checked on get or set.
		return m_data;
	}

	/**
	 * {@inheritDoc}
	 * <br/> Values longer than <code>length</code> are rejected.
	 */
	public String getGenStringTypeData(int length, boolean padded) throws XCallException {
		String ret = null;
		// Length counts chars; a value of exactly length passes.
		if (m_data.length() > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		} 
		ret = m_data;
		if(padded) {
			ret += TypeHelper.getSpaces(length - ret.length());
		}
	 	return ret ;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setXmlData(String data) throws XCallException {
	// Null is refused with NULL_VALUE; any other text is stored unchecked.
	if(data == null) {
		throw new XCallException(XCallErrorInfo.NULL_VALUE);
	}
	m_data = data;		
	}
	
	 /**
     * {@inheritDoc}
     */
    protected void setGenStringTypeData(String data) throws XCallException {
			m_data=data;
	}
}
