/*
 * Holds an XSD date value in the year-to-microsecond fields inherited from WSInternalDateTimeType.
 * It converts that value between XML text, GEN date and timestamp values, and GEN character
 * strings. Only the year, month and day appear in the XML and string forms. The setters also fill
 * the time fields, and the GEN getters pass all seven fields to GenDateTimeTypeHelper, so a time
 * that arrives with the input still reaches the GEN timestamp. GEN text is parsed with
 * TimestampAttr.toSQLTimestamp and XML text with DatatypeConverter.parseDateTime.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateTimeTypeHelper;
import com.ca.gen.vwrt.types.TimestampAttr;

import java.sql.Timestamp;
import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

public class WSDateType extends WSInternalDateTimeType {

    public int getTypeId()
    {
        return DATE;
    }

    public String getValue()
    {
		// Yields the 10-character CCYY-MM-DD form; the time fields are not shown.
		return String.format("%04d-%02d-%02d",
				m_year, m_month, m_day);
    }
    
    public static final WSDateType getInstance()
    {
        return new WSDateType();
    }
    
    //
    // XML data type support
    //

    public String getXmlData() throws XCallException
    {
    	return getValue();
    }

    /**
     *  GEN target data type supported
     */  
	public int getGenDateTypeData() throws XCallException
    {
		// Builds the helper from all seven fields and keeps only its date part.
		return GenDateTimeTypeHelper.getInstance(m_year, 
				m_month, 
				m_day, 
				m_hours, 
				m_minutes, 
				m_seconds, 
				m_microseconds).getDate();
    }  

	public String getGenTimestampTypeData() throws XCallException
    {
		// The time fields are passed as well, so a time set by setXmlData, setGenStringTypeData or
		// setGenTimestampTypeData shows up in the timestamp.
		return GenDateTimeTypeHelper.getInstance(m_year, 
				m_month, 
				m_day, 
				m_hours, 
				m_minutes, 
				m_seconds, 
				m_microseconds).getTimestamp();
    }

    //
    // GEN Character data type support
    //
    
    /**
     * Attempts to return the data as a string in CCYYMMDD format.
     */
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
		// The 8-character CCYYMMDD string fits only when length is at least 8: 7 throws, and 10
		// with padding adds two spaces.
		String result = String.format("%04d%02d%02d",	m_year, m_month, m_day);

        if(result.length() > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);

        if(padded)
        	result += TypeHelper.getSpaces(length - result.length());

		return result;
    }

    //
    // XML data type support
    //

    /**
     * Attempts to initialize the underlying data by extracting the components of 
     * the date and time from the string.
     * 
     * @param data - a standard XSD date string in the format 
     *        CCYY-MM-DDThh:mm:ss.ffffff[Z|((+|-)thh:mm)]            
     * @throws XCallException
     */  
    public void setXmlData(String data) throws XCallException
    {
    	try {
			// Calendar holds milliseconds, so the microsecond field receives whole milliseconds,
			// and 123 ms is stored as 123000. A string that cannot be parsed surfaces as
			// IllegalArgumentException and becomes INVALID_VALUE, and fields are assigned only
			// after parsing succeeds.
			Calendar c = javax.xml.bind.DatatypeConverter.parseDateTime(data);

			m_year = c.get(Calendar.YEAR);
			m_month = c.get(Calendar.MONTH) + 1;			// 1 based (Jan = 1)
			m_day = c.get(Calendar.DAY_OF_MONTH);
			
			m_hours = c.get(Calendar.HOUR_OF_DAY);
			m_minutes = c.get(Calendar.MINUTE);
			m_seconds = c.get(Calendar.SECOND);
			m_microseconds = c.get(Calendar.MILLISECOND) * 1000;  // milliseconds -> microseconds
		} catch (IllegalArgumentException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
    }
        
    //
    // GEN data type support
    // 
	protected void setGenStringTypeData(String data) throws XCallException
    {
    	Timestamp ts = null;

		try {
			// An exception from the parser and a null result both map to INVALID_VALUE. No field
			// is touched before the parse succeeds, so a bad string leaves the old value.
			ts = TimestampAttr.toSQLTimestamp(data);
		} catch(IllegalArgumentException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		catch(RuntimeException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
    	
        if(ts == null)
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);

        m_year = ts.getYear() + 1900;   // years since 1900 -> calendar year
        m_month = ts.getMonth() + 1;    // 0 based -> 1 based (Jan = 1)
        m_day = ts.getDate();
        
        m_hours = ts.getHours();
        m_minutes = ts.getMinutes();
        m_seconds = ts.getSeconds();
        // Dividing by 1000 truncates: 999999999 nanoseconds become 999999 microseconds.
        m_microseconds = ts.getNanos() / 1000;
    }  


	/**
	 * Only the date fields change; the existing time fields are kept and still reach
	 * getGenTimestampTypeData.
	 */
	protected void setGenDateTypeData(int data_y, int data_m, int data_d) throws XCallException
    {
		m_year = data_y;
		m_month = data_m;
		m_day = data_d;
    }


	/**
	 * Stores all seven parts without checks, and the last argument becomes the microsecond field
	 * as given.
	 */
	protected void setGenTimestampTypeData(int data_y, int data_m, int data_d, int data_h, int data_mm, int data_s, int data_ms ) throws XCallException
    {
		m_year = data_y;
		m_month = data_m;
		m_day = data_d;
		m_hours = data_h;
		m_minutes = data_mm;
		m_seconds = data_s;
		m_microseconds = data_ms;
    }
    
}
