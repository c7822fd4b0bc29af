/*
 * JAXB adapter between java.sql.Timestamp and a twenty-digit string: fourteen digits of
 * yyyyMMddHHmmss, then six digits of microseconds. Writing formats the seconds part with a shared,
 * strict SimpleDateFormat, appends microseconds only when nanos are positive, and pads on the
 * right with zeros to twenty characters. Reading pads short input on the right, not the left as
 * the date and time adapters do, treats all zeros as null, parses the first fourteen digits, and
 * takes the last six as microseconds.
 */
package com.ca.gen.vwrt.adapters;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SqlTimestampAdapter extends XmlAdapter<String, Timestamp>{

    private static final String DEFAULT_VALUE = "00000000000000000000";
    private static final int DEFAULT_VALUE_LENGTH = DEFAULT_VALUE.length();
    
    /**
     * Width of the microsecond field; used to left-pad the microsecond digits.
     */
    private static final String DEFAULT_NANOSECONDS = "000000";
    private static final int DEFAULT_NANOSECONDS_LENGTH = DEFAULT_NANOSECONDS.length();
    
    /***
     * Static reference to a date formatter used when transforming from 
     * a sqlTimestamp to a XML string.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
 
    static {
        dateFormatter.setLenient(false);    // Set to strict in regards to date/time values
    }

    public SqlTimestampAdapter() { }
    
    /**
     * Converts from sqlTimestamp to XmlString value
     * @return java.lang.String
     */
    @Override
    public String marshal(Timestamp value) throws Exception {
        String retVal = null;
        
        if (value != null) {
            synchronized (dateFormatter) {
               retVal = dateFormatter.format(new Date(value.getTime()));
            }

            int nanoSeconds = value.getNanos();
            if (nanoSeconds > 0) {
                StringBuffer ns = new StringBuffer();
                // Integer division drops sub-microsecond digits: 5,000,000 nanos becomes 5000,
                // padded to "005000"; 999 nanos becomes "000000".
                ns.append(nanoSeconds / 1000);
                ns.insert(0, DEFAULT_NANOSECONDS.substring(0, DEFAULT_NANOSECONDS_LENGTH - ns.length()));

                retVal += ns.toString();
            }
          
            int len = retVal.length();
            // When nanos are zero, the fourteen formatted characters get six trailing zeros.
            if (len < DEFAULT_VALUE_LENGTH) {
                retVal += DEFAULT_VALUE.substring(len);
            }
        }

        return retVal;
    }

    /**
     * Converts from string value to sqlTimestamp.
     * @return java.sql.Timestamp
     */
    @Override
    public Timestamp unmarshal(String value) throws Exception {
        if(value == null || value.equals("")) return null;
        else {
            int len = value.length();
            if (len > DEFAULT_VALUE_LENGTH) 
                throw new UnmarshalException("Invalid timestamp value " + value);

            // Right padding, e.g. "20240101" becomes "20240101000000000000", midnight of January
            // 1, 2024.
            if (len < DEFAULT_VALUE_LENGTH)
                value += DEFAULT_VALUE.substring(len);

            if (value.equals(DEFAULT_VALUE))
                return null;

            try {
                Timestamp retVal = new Timestamp(0L);
                java.util.Date dbDate = null; 

                synchronized (dateFormatter) {
                    // Only the first fourteen characters go to the formatter; the pattern has no
                    // microsecond field.
                    dbDate = dateFormatter.parse(value.substring(0, 14));
                }
                
                retVal.setTime(dbDate.getTime());
                // setNanos runs after setTime because setTime resets nanos from the milliseconds;
                // "000250" gives 250,000 nanos.
                retVal.setNanos(Integer.parseInt(value.substring(14, value.length())) * 1000);
                return retVal;
            }
            catch (Exception ex) { 
                // Also catches NumberFormatException when the last six characters are not digits.
                throw new UnmarshalException("Invalid timestamp value " + value);
            }
        }
    }
}
