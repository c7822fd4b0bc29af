package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.FixedStringAttr;

import java.math.BigDecimal;

/**
 * Boolean mapped to and from GEN text and numeric types; numeric targets get 1 for true and 0 for
 * false.
 */
public class WSBooleanType extends WSType {

    protected boolean m_data = false;

    public int getTypeId()
    {
        return BOOLEAN;
    }

    /**
     * Returns an instance of this class
     * @return a new instance of this class.
     */
    public final static WSBooleanType getInstance()
    {
        return new WSBooleanType();
    }

    //
    // XML data type support
    //

    public void setXmlData(String data) throws XCallException
    {
        // Accepts only the four xsd:boolean lexical forms. Matching is case-sensitive and nothing
        // is trimmed, so " true" and "TRUE" fail here.
        if (data.equals("true") || data.equals("1"))
            m_data = true;
        else
        if (data.equals("false") || data.equals("0"))
            m_data = false;
        else
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    }

    //
    // XML data type support
    //

    public String getXmlData()
    {
    	return m_data ? "true" : "false";
    }

    /**
     * Helper method used to check if all characters in the string are numeric characters
     *   
     * @param data - the string to check
     * @return true if all characters are numeric
     */
    protected final static boolean isAllDigits(String data)
    {
    	// The + needs at least one character, and only ASCII 0-9 count as digits.
    	return data.matches("[0-9]+");
    }

    /**
     * Helper method used to check if all characters in the string are zeros
     *   
     * @param data - the string to check
     * @return true if all characters are zeros
     */
    protected final static boolean isAllZeros(String data)
    {
    	return data.matches("0+");
    }

    //
    // GEN Character data type support
    //
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
        // Uppercase, unlike the lowercase XML form. A length below 4 always fails, and a length of
        // 4 fails for false.
        String strData = m_data ? "TRUE" : "FALSE";

        if(strData.length() > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);

        if(padded)
            strData += FixedStringAttr.getDefaultValue(length - strData.length());
        
        return strData;
    }

    //
    // GEN numeric short integer data type support
    //
	public short getGenNumericShortTypeData(int digits) throws XCallException
	{
        // digits is ignored because 0 and 1 fit any digit count.
        return (short)(m_data ? 1:0);
	}
    
    //
    // GEN numeric long integer data type support
    //
    public int getGenNumericLongTypeData(int digits) throws XCallException
    {
        return m_data ? 1:0;
    }
    
    //
    // GEN double data type support
    //
    public double getGenNumericDoubleTypeData(int precision, int scale) throws XCallException
    {
        return m_data ? 1:0;
    }
    
    //
    // GEN floating/decimal data type support
    //
    public BigDecimal getGenNumericPrecisionTypeData(int precision, int scale) throws XCallException
    {
        return m_data ? BigDecimal.ONE : BigDecimal.ZERO;
    }

    //
    // GEN String data type support
    //
    protected void setGenStringTypeData(String data) throws XCallException
    {
        // Trimmed and lowercased, so " TRUE ", "t" and "F" are accepted, unlike in setXmlData.
        String trimmed = data.trim().toLowerCase();

        if(trimmed.equals("true") || trimmed.equals("t"))
        {
            m_data = true;
        }
        else
        if(trimmed.equals("false") || trimmed.equals("f"))
        {
            m_data = false;
        }
        else
        if(isAllDigits(trimmed))
        {
            // "000" gives false and "007" gives true. Digit strings of any length are accepted
            // because they are never parsed as numbers.
            if(isAllZeros(trimmed))
            	m_data = false;
            else
            	// any other digit string maps to true
            	m_data=true;
        }
        else
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    }
    
    //
    // GEN numeric short data type support
    //
    protected void setGenNumericShortTypeData(short data) throws XCallException
    {
        m_data = data != 0;
    }
    
    //
    // GEN numeric long data type support
    //
	protected void setGenNumericLongTypeData(int data) throws XCallException
    {
        m_data = data != 0;
    }
    
    //
    // GEN double data type support
    //
	protected void setGenNumericDoubleTypeData(double data) throws XCallException
    {
        // -0.0 compares equal to 0.0, so it gives false; NaN gives true.
        m_data = data != 0.0;
    }
    
    //
    // GEN floating/decimal data type support
    //
	protected void setGenNumericPrecisionTypeData(BigDecimal data) throws XCallException
    {
        // signum ignores scale, so 0.00 counts as false, where equals(BigDecimal.ZERO) would not.
        m_data = data.signum() != 0;
    }
	

}
