/*
 * JAXB adapter that turns java.sql.Date into an eight-digit yyyyMMdd string and back. Both
 * directions share one static, strict SimpleDateFormat and synchronize on it, because that
 * formatter keeps mutable parse state. Null maps to null. When reading, empty input maps to null,
 * short input is padded on the left with zeros, and the all-zero string also maps to null.
 */
package com.ca.gen.vwrt.adapters;

import java.sql.Date;
import java.text.SimpleDateFormat;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SqlDateAdapter extends XmlAdapter<String, Date>{

    /**
     * All-zero value: it is the source of padding zeros and the marker for no date.
     */
    private static final String DEFAULT_VALUE = "00000000";
    private static final int DEFAULT_VALUE_LENGTH = DEFAULT_VALUE.length();
    
    /***
     * Static reference to a date formatter used when transforming from 
     * a sqlDate to a XML string.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");

    static {
        dateFormatter.setLenient(false);    // Set to strict in regards to date/time values
    }
    
    public SqlDateAdapter() { }

    /**
     * Converts from sqlDate to XmlString value
     * @return java.lang.String
     */
    @Override
    public String marshal(Date value) throws Exception {
        String retVal = null;

        if (value != null) {
            synchronized (dateFormatter) {
               retVal = dateFormatter.format(new Date(value.getTime()));
            }

            int len = retVal.length();

            // Output shorter than eight characters gets leading zeros, e.g. seven characters
            // receive one "0".
            if (len < DEFAULT_VALUE_LENGTH) {
                retVal = DEFAULT_VALUE.substring(len) + retVal;
            }
        }

        return retVal;
    }

    /**
     * Converts from string value to sqlDate.
     * @return java.sql.Date
     */
    @Override
    public Date unmarshal(String value) throws Exception {
        Date retVal = null;

        if (value == null || value.equals("")) {
            return retVal;
        }
        else {
            
            int len = value.length();

            // Anything longer than eight characters cannot be a yyyyMMdd value, so it is rejected
            // before parsing.
            if (len > DEFAULT_VALUE_LENGTH) 
                throw new UnmarshalException("Invalid date value " + value);

            if (len < DEFAULT_VALUE_LENGTH) {
                // Left padding, e.g. "2240101" becomes "02240101", year 224, January 1.
                value = DEFAULT_VALUE.substring(len) + value;
            }
            
            if (value.equals(DEFAULT_VALUE)) {
                return retVal;
            }

            try {
                java.util.Date dbDate = null;                
                synchronized (dateFormatter) {
                   dbDate = dateFormatter.parse(value);
                }            

                // Copies the parsed milliseconds into a new java.sql.Date.
                retVal = new Date(0L);
                retVal.setTime(dbDate.getTime());
            }
            catch (Exception ex) { 
                // Strict parsing makes out-of-range fields, such as a month of 13, fail here
                // instead of rolling over.
                throw new UnmarshalException("Invalid date value " + value);
            }
        }
    
        return retVal;
    }
}
