/*
 * Keeps a web-service string value as text and converts it both ways against Gen types. The Gen
 * numeric, date, time and timestamp getters hand the text to the matching Gen type's valueOf for
 * parsing. The setters turn Gen values into text: numbers through their toString forms, and dates,
 * times and timestamps as zero-padded digit strings. Blob conversion encodes and decodes as UTF-8.
 * String and blob getters reject values longer than the target length; WSStringType2 relaxes this.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenDateType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericDoubleType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericLongType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericPrecisionType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenNumericShortType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenTimeType;
import com.ca.gen.abrt.xcall.dmap.types.gen.GenTimestampType;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public class WSStringType extends WSType {
	/**
	 * Starts as a one-character string until setXmlData or one of the Gen setters replaces it.
	 */
	protected String m_data = "'";
	
	@Override
	public int getTypeId() {
		return STRING;
	}

	public String getValue() {
		return m_data;
	}

	public static WSStringType getInstance() {
		return new WSStringType();
	}

	public String getXmlData() throws XCallException {
		return m_data;
	}

	/**
	 * Gen string conversion routine
	 */	
	public String getGenStringTypeData(int tlength, boolean pad) throws XCallException {
		String result = null;

		// The length is counted in chars, so "ABCDEF" with tlength 4 throws, while "AB" with
		// tlength 5 and pad set gives "AB" followed by three spaces.
		if (m_data.length() > tlength) {
			/* The string value is longer than the target and no overflow is allowed */
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		} else {
			result = m_data;
			if (pad) {
				result += TypeHelper.getSpaces(tlength - result.length());
			}
		}

		return result;
	}
	
	/**
	 * Gen Numeric:short conversion routine
	 */				
	public short getGenNumericShortTypeData(int digits) throws XCallException {
		// Parsing, digit limits and errors for malformed text are left entirely to
		// GenNumericShortType.valueOf.
		return GenNumericShortType.valueOf(m_data, digits);	
	}
	
	/**
	 * Gen Numeric:long conversion routine
	 */		
	public int getGenNumericLongTypeData(int digits) throws XCallException {
		return GenNumericLongType.valueOf(m_data, digits);
	}

	/**
	 * Gen numeric:double conversion routine
	 */	
	public double getGenNumericDoubleTypeData(int length, int rfraction) throws XCallException {
		return GenNumericDoubleType.valueOf(m_data, length, rfraction);
	}
	
	/**
	 * Gen numeric:precision conversion routine
	 */		
	public BigDecimal getGenNumericPrecisionTypeData(int length, int rfraction) throws XCallException {
		return GenNumericPrecisionType.valueOf(m_data, length, rfraction);
	}	
	
	/**
	 * Gen date conversion routine
	 */		
	public int getGenDateTypeData() throws XCallException {
		return GenDateType.valueOf(m_data);
	}
	
	/**
	 * Gen time conversion routine
	 */			
	public int getGenTimeTypeData() throws XCallException {
		return GenTimeType.valueOf(m_data);		
	}
	
	/**
	 * Gen timestamp conversion routine
	 */			
	public String getGenTimestampTypeData() throws XCallException {
		return GenTimestampType.valueOf(m_data);		
	}
	
	public byte[] getGenBlobTypeData(int tlength) throws XCallException {
		byte[] result;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch only satisfies
			// the checked exception.
			result = m_data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		
		// The limit applies to encoded bytes, not chars: "é" takes two bytes, so it fails with
		// tlength 1.
		if (result.length > tlength) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}
		return result;
	}	
	
	/**
	 * Set methods
	 */
	public void setXmlData(String p_data) throws XCallException {
		// Rejecting null here keeps m_data non-null for the length checks and parsers that run
		// later.
		if (p_data == null) {
			/* NULL String passed. */
			throw new XCallException(XCallErrorInfo.NULL_VALUE);
		}
		m_data = p_data;
	}

	protected void setGenStringTypeData(String data) throws XCallException {
		m_data = data;		
	}	
	
	protected void setGenNumericShortTypeData(short data) throws XCallException {
		m_data = Short.toString(data);
	}
	
	protected void setGenNumericLongTypeData(int data) throws XCallException {
		m_data = Integer.toString(data);
	}

	protected void setGenNumericDoubleTypeData(double data) throws XCallException {
		// Double.toString may produce scientific notation such as 1.0E7, unlike the precision
		// setter below.
		m_data = Double.toString(data);		
	}	
	
	protected void setGenNumericPrecisionTypeData(BigDecimal data) throws XCallException {
		// toPlainString() avoids scientific notation
		m_data = data.toPlainString();
	}

	protected void setGenDateTypeData(int data) throws XCallException {
		// Zero-pads to eight digits, so 5 becomes "00000005".
		m_data = String.format("%08d", data);
	}
	
	protected void setGenDateTypeData(int year, int month, int day) throws XCallException {
		// Year is padded to four digits and month and day to two, so 7, 3, 9 gives "00070309".
		m_data = String.format("%04d%02d%02d", year, month, day);
	}	

	protected void setGenTimeTypeData(int data) throws XCallException {
		m_data = String.format("%06d", data);
	}
	
	protected void setGenTimeTypeData(int hours, int minutes, int seconds) throws XCallException {
		// Each part is padded to two digits, so 9, 5, 0 gives "090500".
		m_data = String.format("%02d%02d%02d", hours, minutes, seconds);
	}	
	
	protected void setGenTimestampTypeData(String data) throws XCallException {
		m_data = data;		
	}	
	
	protected void setGenTimestampTypeData(int year, int month, int day, int hours, int minutes, int seconds, int mseconds) throws XCallException {
		// Produces twenty digits for in-range parts: year, then two each for month, day, hours,
		// minutes and seconds, then six for the microseconds.
		m_data = String.format("%04d%02d%02d%02d%02d%02d%06d", year, month,day,hours,minutes,seconds,mseconds);		
	}		

	protected void setGenBlobTypeData(byte[] data) throws XCallException {
		try {
			// Decodes the Gen blob bytes as UTF-8 text, the inverse of getGenBlobTypeData.
			m_data = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
	}	
}
