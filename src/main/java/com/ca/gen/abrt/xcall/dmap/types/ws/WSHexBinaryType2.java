package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

//** <b>xsd:hexBinary</b> type for WSWebServices with ErrorOnTruncate semanthic.  
class WSHexBinaryType2 extends WSHexBinaryType {

    /**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSHexBinaryType2 getInstance() {
        return new WSHexBinaryType2();
    }
    /**
     * {@inheritDoc}
     * <br/> Values that are too long are cut to <code>length</code> unless ErrorOnTruncate is set.
     */
    public String getGenStringTypeData(int length, boolean padded) throws XCallException {
            	// With ErrorOnTruncate set for text, the base class rejects overlong values
            	// instead of cutting them.
            	if (WSXCall.ErrorOnTruncate(GENTEXT_TYPE)) {
        		return super.getGenStringTypeData(length,padded);
        	} 
        	String val = null;
        	try {
        		val = new String(m_data, "UTF-8");//Hmm, UTF8 is bad for preserving binary data
        	} catch (UnsupportedEncodingException e) {
        		throw new XCallException(XCallErrorInfo.INVALID_VALUE);
        	}
        	if (val.length() > length) {
        		// Cut by char count, so "ABCDE" with length 3 gives "ABC"; a cut value already
        		// fills length and is not padded.
        		val = val.substring(0,length); 
        	} else if (padded) {
        	    val += TypeHelper.getSpaces(length - val.length());
        	}

        	return val;
        }

    /**
     * {@inheritDoc}
     * <br/> Data that is too long is cut to <code>length</code> unless ErrorOnTruncate is set.
     */
    public byte[] getGenBlobTypeData(int length) throws XCallException {
        	if (WSXCall.ErrorOnTruncate(GENLOB_TYPE)) {
        		return super.getGenBlobTypeData(length);
        	} 
        	
        	final byte[] b = m_data;
        	
        	if (b.length > length) {
        		// Returns a new array holding the first length bytes; the short path returns the
        		// internal array itself.
        		return Arrays.copyOfRange(b, 0, length);
        	}
        	
        	return b;
        }
}
