/*
 * Holds an XSD decimal as a BigDecimal and converts it to and from XML text, GEN character
 * strings, and GEN short, long, double and fixed-precision numbers. Each getter checks the stored
 * value against the target's length or digit limits and throws instead of rounding or cutting.
 * Strings that are too long raise VALUE_EXCEEDS_MAXLENGTH and numbers that do not fit raise
 * VALUE_EXCEEDS_MAXDIGITS. The setters parse or convert their input into the single m_data field,
 * and parse failures become INVALID_VALUE.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.vwrt.types.FixedStringAttr;

import java.math.BigDecimal;

public class WSDecimalType extends WSType {

    /**
     * Starts at zero, so a value that was never set reads as 0 in every form.
     */
    protected BigDecimal m_data = BigDecimal.ZERO;

    public int getTypeId()
    {
        return DECIMAL;
    }

    public BigDecimal getValue()
    {
        return m_data;
    }
    
    public static WSDecimalType getInstance()
    {
        return new WSDecimalType();
    }
    
    //
    // XML data type support
    //

    public String getXmlData()
    {
        // toPlainString never uses exponent notation, so a value parsed from "1E+3" is written as
        // "1000".
        return m_data.toPlainString();
    }

    //
    // GEN Character data type support
    //
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
    	// Length counts the plain form, sign and point included: -12.50 needs a length of 6.
    	String strData = m_data.toPlainString();
    	
        if (strData.length() > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
        if (padded)
            strData += FixedStringAttr.getDefaultValue(length - strData.length());
    
        return (strData);
    }

    //
    // GEN numeric short integer data type support
    //
    public short getGenNumericShortTypeData(int digits) throws XCallException
    {
        short result=0;
        
        try
        {
            // shortValueExact rejects both a fraction and an out-of-range value, so 1.5 and 40000
            // each end as VALUE_EXCEEDS_MAXDIGITS. A value that passes must then also satisfy
            // TypeHelper.validateDigitsShort for the given digit count.
            result=m_data.shortValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        }
        if (!TypeHelper.validateDigitsShort(result,digits))
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        return result;
    }
    
    //
    // GEN numeric long integer data type support
    //
    public int getGenNumericLongTypeData(int digits) throws XCallException
    {
        int result=0;
        
        try
        {
            // As in the short case, 2.5 or a value above Integer.MAX_VALUE fails here, before the
            // digit check runs.
            result=m_data.intValueExact();
        }
        catch (ArithmeticException e)
        {
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        }
        
        if (!TypeHelper.validateDigitsLong(result,digits))
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        
        return result;
    }
    
    //
    // GEN double data type support
    //
    public double getGenNumericDoubleTypeData(int precision, int scale) throws XCallException
    {
        double result=m_data.doubleValue();
        // doubleValue turns a magnitude beyond the double range, such as 1E+400, into an infinity,
        // and that is reported as too many digits.
        if (result==Double.POSITIVE_INFINITY || result==Double.NEGATIVE_INFINITY)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        if (!TypeHelper.validateDigitsDouble(result,precision,scale))
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        return result;
    }
    
    //
    // GEN floating/decimal data type support
    //
    public BigDecimal getGenNumericPrecisionTypeData(int precision, int scale) throws XCallException
    {
        // Precision and scale come from the BigDecimal as stored, trailing zeros included. 12.340
        // has precision 5 and scale 3, so it fails for scale 2 even though 12.34 would fit.
        if (m_data.precision()>precision)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        if (m_data.scale()>scale)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXDIGITS);
        return m_data;
    }

    //
    // XML data type support
    //
    public void setXmlData(String data) throws XCallException
    {
        try {
            // The BigDecimal constructor accepts exponent forms such as "1.5E3". It rejects empty
            // strings, surrounding spaces and other text with NumberFormatException.
            m_data = new BigDecimal(data);
    	} catch (NumberFormatException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    	}
    }
    
    //
    // GEN String data type support
    //
    public void setGenStringTypeData(String data) throws XCallException
    {
	// The null test comes first so that a null string gets NULL_VALUE rather than the
	// constructor's error; an empty string is rejected separately as INVALID_VALUE.
	if (data==null)
	    throw new XCallException(XCallErrorInfo.NULL_VALUE);
	if (data.length()==0)
	    throw new XCallException(XCallErrorInfo.INVALID_VALUE);
	try {
	    m_data = new BigDecimal(data);
    	} catch (NumberFormatException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    	}
        // validate runs after the new value is stored, so a subclass override can check the parsed
        // number.
        validate();
    }
    
    //
    // GEN numeric short data type support
    //
    public void setGenNumericShortTypeData(short data) throws XCallException
    {
	try {
	    m_data = new BigDecimal(data);
    	} catch (NumberFormatException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    	}
    }
    
    //
    // GEN numeric long data type support
    //
    public void setGenNumericLongTypeData(int data) throws XCallException
    {
	try {
	    m_data = new BigDecimal(data);
    	} catch (NumberFormatException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    	}
    }
    
    //
    // GEN double data type support
    //
    public void setGenNumericDoubleTypeData(double data) throws XCallException
    {
	try {
	    // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 is stored as 0.1
	    // and not as its full binary expansion. NaN and the infinities raise NumberFormatException
	    // and become INVALID_VALUE.
	    m_data = BigDecimal.valueOf(data);
    	} catch (NumberFormatException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    	}
    }
    
    //
    // GEN floating/decimal data type support
    //
    public void setGenNumericPrecisionTypeData(BigDecimal data) throws XCallException
    {
        // The argument is stored as given and keeps its precision and scale, which the GEN getters
        // then check.
        m_data = data;
    } 

}
