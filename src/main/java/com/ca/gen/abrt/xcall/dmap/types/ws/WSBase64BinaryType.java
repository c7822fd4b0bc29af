package com.ca.gen.abrt.xcall.dmap.types.ws;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.dmap.types.TypeHelper;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.DatatypeConverter;

/**
 * Holds raw bytes. The XML form is base64 text, and the GEN string form is the bytes decoded as
 * UTF-8.
 */
public class WSBase64BinaryType extends WSType {

    protected byte[] m_data = TypeHelper.getEmptyByteArray();

    public int getTypeId()
    {
        return BASE64BINARY;
    }

    /**
     * Returns the underlying byte array for this object
     * @return the data for this object
     */
    public byte[] getValue()
    {
        return m_data;
    }

    /**
     * Returns an instance of this class
     * 
     * @return a new instance of this class.
     */
    public static WSBase64BinaryType getInstance()
    {
        return new WSBase64BinaryType();
    }

    //
    // XML data type support
    //

    public String getXmlData() throws XCallException
    {
    	return DatatypeConverter.printBase64Binary(m_data);
    }

    //
    // GEN Character data type support
    //

    public String getGenStringTypeData(int length, boolean padded) throws XCallException
    {
        String result = null;
        
        try {
            // The length check below counts characters of the decoded text, not bytes.
            result = new String(m_data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
        }

        if (result.length() > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);

        if (padded)
            result += TypeHelper.getSpaces(length - result.length());

        return (result);
    }
    
    public byte[] getGenBlobTypeData(int length) throws XCallException
    {
        // For BLOB targets, length is a byte count. The stored array itself is returned, so the
        // caller shares it.
        if (m_data.length > length)
            throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);

        return m_data;
    }

    //
    // XML data type support
    //
    public void setXmlData(String data) throws XCallException
    {
        m_data = DatatypeConverter.parseBase64Binary(data);
    }

    //
    // GEN Character data type support
    //
    protected void setGenStringTypeData(String data) throws XCallException
    {
        try {
            // Stores UTF-8 bytes, so a multi-byte character makes the array longer than the
            // string: "é" is 1 character but 2 bytes.
            m_data = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new XCallException(XCallErrorInfo.INVALID_VALUE);
        }
    }
    
    //
    // GEN BLOB data type support
    //
    protected void setGenBlobTypeData(byte[] data) throws XCallException
    {
        // Keeps the caller's array by reference.
        m_data = data;
    }
}
