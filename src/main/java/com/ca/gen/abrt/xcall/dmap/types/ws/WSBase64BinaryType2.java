/*
 * Decodes the stored bytes as UTF-8 text or returns them as a blob, as the parent type does, but
 * cuts an over-long value down to the requested length. When WSXCall.ErrorOnTruncate reports true
 * for the target type, the parent's check runs instead and throws VALUE_EXCEEDS_MAXLENGTH.
 */
package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

class WSBase64BinaryType2 extends WSBase64BinaryType
{

	static public WSBase64BinaryType2 getInstance()
	{
		return new WSBase64BinaryType2();
	}
	
	@Override
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
        String result = null;
		// The flag is checked before decoding, so the strict path decodes the bytes only once,
		// inside the parent.
		if(WSXCall.ErrorOnTruncate(GENTEXT_TYPE))
			return super.getGenStringTypeData(length, padded);
        
        try {
            result = new String(m_data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
        }

        // truncate the data to the requested length instead of failing
        if (result.length() > length)
            result = result.substring(0, length);
        else
        	if (padded)
        		result += TypeHelper.getSpaces(length - result.length());

        return result;
    }
	
	@Override
    public byte[] getGenBlobTypeData(int length) throws XCallException
    {
		if(WSXCall.ErrorOnTruncate(GENLOB_TYPE))
			return super.getGenBlobTypeData(length);
		
		// truncate the data to the requested length instead of failing
        if (m_data.length > length)
        	return Arrays.copyOfRange(m_data, 0, length);

        return m_data;
    }

}
