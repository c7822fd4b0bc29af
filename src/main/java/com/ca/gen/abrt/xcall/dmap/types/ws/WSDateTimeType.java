/*
 * Holds an XSD dateTime value as separate year-to-microsecond fields inherited from
 * WSInternalDateTimeType. It converts that value between XML text, GEN date, time and timestamp
 * values, and GEN character strings. XML input goes through setXmlDataUsingCalendar and GEN text
 * through TimestampAttr.toSQLTimestamp, while the GEN date, time and timestamp setters copy their
 * parts straight into the fields. Every getter rebuilds its result from the current fields, so a
 * value set through one route can be read through any other.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateTimeTypeHelper;
import com.ca.gen.vwrt.types.TimestampAttr;

import java.sql.Timestamp;

public class WSDateTimeType extends WSInternalDateTimeType {

    public int getTypeId()
    {
        return DATETIME;
    }

    public String getValue()
    {
		// Produces the 26-character CCYY-MM-DDThh:mm:ss.ffffff form when each field fits its
		// width; a year above 9999 widens the output, because %04d only pads and never cuts.
		return String.format("%04d-%02d-%02dT%02d:%02d:%02d.%06d",
				m_year, m_month, m_day, m_hours, m_minutes, m_seconds, m_microseconds);
    }
    
    public static final WSDateTimeType getInstance()
    {
        return new WSDateTimeType();
    }
    
    //
    // XML data type support
    //

    public String getXmlData() throws XCallException
    {
    	return getValue();
    }

    //
    // GEN target Date/Time data type supported types
    //

	public int getGenDateTypeData() throws XCallException
    {
		// Each GEN getter builds a GenDateTimeTypeHelper from all seven fields and takes one part
		// of it, so date and time come from the same stored value.
		return GenDateTimeTypeHelper.getInstance(m_year, 
				m_month, 
				m_day, 
				m_hours, 
				m_minutes, 
				m_seconds, 
				m_microseconds).getDate();
    }

	public int getGenTimeTypeData() throws XCallException
    {
		return GenDateTimeTypeHelper.getInstance(m_year, 
				m_month, 
				m_day, 
				m_hours, 
				m_minutes, 
				m_seconds, 
				m_microseconds).getTime();
    }

	public String getGenTimestampTypeData() throws XCallException
    {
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
     * Attempts to return the data as a string in CCYYMMDDHHMMSSFFFFFF format.
     */
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
		// The string is 20 characters long. A length of 19 throws, 20 returns it as is, and 25
		// with padding appends five spaces.
		String strData = String.format("%04d%02d%02d%02d%02d%02d%06d",
			                           m_year, m_month, m_day, m_hours, m_minutes, m_seconds, m_microseconds);

        if(strData.length() > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);

        if(padded)
            strData += TypeHelper.getSpaces(length - strData.length());
        
        return strData;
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
        setXmlDataUsingCalendar(data);
    }
    
    //
    // GEN data type support
	// 
	protected void setGenStringTypeData(String data) throws XCallException
    {
		Timestamp ts = null;
		
		try {
			// Any runtime failure in parsing becomes INVALID_VALUE, as does a null result. The
			// fields are written only after a successful parse, so a rejected string leaves the
			// previous value in place.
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
        m_month = ts.getMonth() + 1; 	// 0 based -> 1 based (Jan = 1)
        m_day = ts.getDate();
        m_hours = ts.getHours();
        m_minutes = ts.getMinutes();
        m_seconds = ts.getSeconds();
        // Integer division drops the sub-microsecond digits: 123456789 nanoseconds are stored as
        // 123456 microseconds.
        m_microseconds = ts.getNanos() / 1000;
    }
	
	/**
	 * Only the date fields change and the time fields keep what they held, so this call and
	 * setGenTimeTypeData together build a full value; no range checks are made here.
	 */
	protected void setGenDateTypeData(int data_y, int data_m, int data_d) throws XCallException
    {
		m_year = data_y;
		m_month = data_m;
		m_day = data_d;
    }

	protected void setGenTimeTypeData(int data_h, int data_m, int data_s) throws XCallException
    {
		m_hours = data_h;
		m_minutes = data_m;
		m_seconds = data_s;
    }

	/**
	 * The last argument is stored unchanged as the microsecond field.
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
