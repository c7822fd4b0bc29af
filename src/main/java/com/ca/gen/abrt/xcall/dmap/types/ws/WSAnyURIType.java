package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;

/**
 * Stores an anyURI value as plain text; neither setter checks URI syntax, so any string is kept as
 * given.
 */
public class WSAnyURIType extends WSType {

    /**
     * Starts non-null so the getters work before any setter runs.
     */
    protected String m_data = "";

    public int getTypeId()
    {
        return ANYURI;
    }

    public String getValue()
    {
        return m_data;
    }

    public static WSAnyURIType getInstance()
    {
        return new WSAnyURIType();
    }

    //
    // XML data type support
    //
    public String getXmlData() throws XCallException
    {
        return (m_data);
    }
    
    //
    // GEN data type support
    //

    /**
     * Attempts to return the data as a string.
     * 
     * @param length - the desired length of the character sting.
     * @param padded - if true then pad to length else return as is.
     * @return the contained data as a Java string.
     * 
     * @throws XCallException if unable to convert the data
     */
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
        String result = null;

        // Oversized values fail rather than being cut. Padding only ever adds, so a padded result
        // is exactly length characters.
        if (m_data.length() > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);

        result = m_data;
        if (padded)
            result += TypeHelper.getSpaces(length - result.length());

        return (result);
    }
    
    //
    // XML data type support
    //
    public void setXmlData(String data) throws XCallException
    {
        m_data = data;
    }

    //
    // GEN data type support
    //
    protected void setGenStringTypeData(String data) throws XCallException
    {
        m_data = data;
    }
}
