/*
 * JAXB adapter that turns java.sql.Time into a six-digit HHmmss string and back. Both directions
 * share one static, strict SimpleDateFormat and synchronize on it, because that formatter is not
 * thread-safe. Null maps to null. When reading, empty input maps to null, short input is padded on
 * the left with zeros, and "000000" maps to null, so a midnight value also reads back as null.
 */
package com.ca.gen.vwrt.adapters;

import java.sql.Date;
import java.sql.Time;
import java.text.SimpleDateFormat;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SqlTimeAdapter extends XmlAdapter<String, Time> {

    /**
     * Six zeros: the padding source and the marker for no time.
     */
    private static final String DEFAULT_VALUE = "000000";
    private static final int DEFAULT_VALUE_LENGTH = DEFAULT_VALUE.length();
    
    /***
     * Static reference to a date formatter used when transforming from 
     * a sqlTime to a XML string.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("HHmmss");

    static {
        dateFormatter.setLenient(false);    // Set to strict in regards to date/time values
    }
    
    public SqlTimeAdapter() { }

    /**
     * Converts from sqlTime to XmlString value
     * @return java.lang.String
     */
    @Override
    public String marshal(Time value) throws Exception {
        String retVal = null;

        if (value != null) {
            synchronized (dateFormatter) {
               // The time's milliseconds are wrapped in a java.sql.Date only for formatting; the
               // pattern prints just hour, minute and second.
               retVal = dateFormatter.format(new Date(value.getTime()));
            }

            int len = retVal.length();

            // Output shorter than six characters gets leading zeros.
            if (len < DEFAULT_VALUE_LENGTH) {
                retVal = DEFAULT_VALUE.substring(len) + retVal;
            }
        }

        return retVal;
    }

    /**
     * Converts from string value to sqlTime.
     * @return java.sql.Time
     */
    @Override
    public Time unmarshal(String value) throws Exception {
        Time retVal = null;
        
        if (value == null || value.equals("")) {
            return retVal;
        }
        else {
            int len = value.length();

            // More than six characters cannot be HHmmss, so the input is rejected.
            if (len > DEFAULT_VALUE_LENGTH) 
                throw new UnmarshalException("Invalid time value " + value);

            if (len < DEFAULT_VALUE_LENGTH) {
                // Left padding, e.g. "93000" becomes "093000", 09:30:00.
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
                
                retVal = new Time(0L);
                // The Time takes exactly the parsed milliseconds.
                retVal.setTime(dbDate.getTime());
            }
            catch (Exception ex) { 
                // Strict parsing rejects out-of-range fields such as an hour of 25 or a minute of
                // 60.
                throw new UnmarshalException("Invalid time value " + value);
            }
        }
    
        return retVal;
    }
}
