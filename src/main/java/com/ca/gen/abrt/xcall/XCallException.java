/*
 * Pairs a short error id with a message passed up to ABException, keeping its own copy of the
 * message so that getMessage returns it.
 */
package com.ca.gen.abrt.xcall;

import com.ca.gen.abrt.ABException;

public class XCallException extends ABException
{
    private short       m_errorId;
    private String      m_message= "";
    private String      m_function= "";
    
    public XCallException(short errorId)
    {
        super();
        m_errorId = errorId;
    }

    public XCallException(short errorId, String message)
    {
        super(message);
        m_errorId = errorId;
        m_message = message;
    }

    public XCallException(short errorId, String severity, String message)
    {
        super(severity, message);
        m_errorId = errorId;
        m_message = message;
    }

    public short getErrorId()
    {
        return m_errorId;
    }
    
    /**
     * Returns the locally stored message rather than the inherited one, so an exception built from
     * an id alone reports an empty string.
     */
    public String getMessage()
    {
        return m_message;
    }    

    public void setFunction(String function)
    {
        m_function = function;
    }
}
