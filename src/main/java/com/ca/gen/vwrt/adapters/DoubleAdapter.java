package com.ca.gen.vwrt.adapters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * The DoubleAdapter is a GenApp VWRT implementation for the JAXB XmlAdapter
 * class. It serves to support serializing and deserializing a java.lang.Double
 * to/from an XmlString.
 * 
 * The marshalled form uses plain decimal notation with at least one digit
 * to the right of the decimal separator. For example: 98953000.0
 * 
 * The unmarshalled form accepts any string that Double.parseDouble accepts.
 */
public class DoubleAdapter extends XmlAdapter<String, Double> {

    /***
     * Static reference to a decimal formatter used when transforming from 
     * a Double to a XML string.
     */
    static private DecimalFormat doubleFormatter = null;

    /**
     * Converts from Double to a string value. The string value excludes
     * leading zeroes and always has at least one digit to the right of
     * the decimal separator.
     * @return java.lang.String
     */
    public String marshal(Double value) throws Exception {
        String retVal = null;
        
        if (DoubleAdapter.doubleFormatter == null) {
            DecimalFormatSymbols sep = new DecimalFormatSymbols();
            sep.setDecimalSeparator('.');
            sep.setGroupingSeparator(',');

            DoubleAdapter.doubleFormatter = 
                new DecimalFormat("##################0.0##################", sep);
        }
        
        synchronized (DoubleAdapter.doubleFormatter) {
            retVal = DoubleAdapter.doubleFormatter.format(value);
        }
        
        return retVal;
    }

    /**
     * Converts from string value to a Double value. An empty string
     * is equivalent to zero; any other string must be convertible to
     * a double.
     * @return java.lang.Double
     */
    public Double unmarshal(String value) throws Exception {
        if(value == null || value.equals(""))
            return new Double(0.0);

        try {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException nfex){
            throw new UnmarshalException("DoubleAdapter.unmarshal - Invalid double value: " + value);
        }
    }
}
