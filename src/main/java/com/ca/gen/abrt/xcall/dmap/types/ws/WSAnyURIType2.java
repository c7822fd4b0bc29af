package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;

/**
 * If WSXCall.ErrorOnTruncate reports true for the GEN text type, the strict parent behaviour
 * applies. Otherwise oversized values are cut instead of failing.
 */
class WSAnyURIType2 extends WSAnyURIType
{

	/**
	 * @return a new instance of this type
	 */
	static public WSAnyURIType2 getInstance()
	{
		return new WSAnyURIType2();
	}
	
    /**
     * Attempts to return the data as a string.
     * 
     * @param length - the desired length of the character sting.
     * @param padded - if true then pad to length else return as is.
     * @return the contained data as a Java string.
     * 
     * @throws XCallException if unable to convert the data
     */
	@Override
    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
		if(WSXCall.ErrorOnTruncate(GENTEXT_TYPE))
			return super.getGenStringTypeData(length, padded);
			
		// truncate the data to the requested length instead of failing
		String result = null;
		// A truncated result is never padded; it already has exactly length characters.
		if (m_data.length() > length)
			result = m_data.substring(0, length);
		else
		{
			result = m_data;
	        if (padded)
	            result += TypeHelper.getSpaces(length - result.length());
		}

        return result;
    }

}
