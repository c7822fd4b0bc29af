package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.DatatypeConverter;

/**
 * <b>xsd:hexBinary</b> type for WebServices.  
 *  
 */
public class WSHexBinaryType extends WSType {
	/** Holds the value */
	protected byte[] m_data = TypeHelper.getEmptyByteArray();
	
	/** {@inheritDoc} */
	public int getTypeId() { return HEXBINARY; }
	
	/**
	 * Retrieves internal value (ignores precision).
	 * @return value of the type 
	 */
	public byte[] getValue() { return m_data; }
	/**
	 * Creates an instance of this class.
	 * @return created instance
	 */
	public static WSHexBinaryType getInstance() {
		return new WSHexBinaryType();
	}

	/**
	 * {@inheritDoc}
	 * <br/> Value is written as hexadecimal text.
	 */
	public String getXmlData() throws XCallException {
		// Each byte becomes two uppercase hex digits, e.g. bytes 0x0A 0xFF give "0AFF"; an empty
		// array gives an empty string.
		return DatatypeConverter.printHexBinary(m_data);
	}


	/**
	 * {@inheritDoc}
	 * <br/> Bytes are decoded as UTF-8; a result longer than <code>length</code> is rejected.
	 */
	public String getGenStringTypeData(int length, boolean padded) throws XCallException {
		String val = null;
		try {
			// UTF-8 is always available on the platform, so the catch only satisfies the checked
			// exception.
			val = new String(m_data, "UTF-8");//Hmm, UTF8 is bad for preserving binary data  
		} catch (UnsupportedEncodingException e) {
			throw new XCallException(XCallErrorInfo.INVALID_VALUE);
		}
		// The limit counts decoded chars, not bytes: two bytes forming one non-ASCII character
		// count as 1.
		if (val.length() > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}
		if (padded) {
		    val += TypeHelper.getSpaces(length - val.length());
		}
		return val;
	}
	
	/**
	 * {@inheritDoc}
	 * <br/> Data longer than <code>length</code> is rejected.
	 */
	public byte[] getGenBlobTypeData(int length) throws XCallException {
		
		// The internal array itself is returned, not a copy.
		final byte[] b = m_data;
		
		if (b.length > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}
		
		return b;
	}
	
	/**
	 * {@inheritDoc}
	 * <br/> Value is parsed from hexadecimal text.
	 */
	public void setXmlData(final String val) throws XCallException {
		// Input must hold an even number of hex digits; the parser's IllegalArgumentException is
		// not mapped to an XCallException here.
		m_data = DatatypeConverter.parseHexBinary(val);
	}


	
    /**
     * {@inheritDoc}
     */
    protected void setGenStringTypeData(String val) throws XCallException {
    	try {
    		m_data = val.getBytes("UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		throw new XCallException(XCallErrorInfo.INVALID_VALUE);
    	}
    	
	}

    /**
     * {@inheritDoc}
     */
    protected void setGenBlobTypeData(byte[] b) throws XCallException {
    		// The caller's array is kept by reference, so later changes to it show through.
    		m_data = b;
	}
}
