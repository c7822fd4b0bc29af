package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;
import com.ca.gen.abrt.xcall.ws.WSXCall;

//** <b>xsd:QName</b> type for WebServices with ErrorOnTruncate semantic.  
class WSQNameType2 extends WSQNameType {

	
    /**
     * Creates an instance of this class.
     * @return created instance
     */
    public static WSQNameType2 getInstance() {
        return new WSQNameType2();
    }
	
	 /**
     * {@inheritDoc}
     * <br/> Values that are too long are cut to <code>length</code> unless ErrorOnTruncate is set.
     */
    public String getGenStringTypeData(int length, boolean padded) throws XCallException {
    	// With ErrorOnTruncate set for text, the base class rejects overlong values instead of
    	// cutting.
    	if (WSXCall.ErrorOnTruncate(GENTEXT_TYPE)) {
    		return super.getGenStringTypeData(length,padded);
    	} 
		String ret = null;
		if (m_data.length() > length) {
			// Keeps the first length chars; a cut value already fills length and is not padded.
			ret = m_data.substring(0,length);
		} else {
			ret = m_data;
			if(padded)
			ret += TypeHelper.getSpaces(length - ret.length());
		}
		
	 	return ret ;
	}
}
