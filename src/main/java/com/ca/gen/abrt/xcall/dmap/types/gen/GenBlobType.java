package com.ca.gen.abrt.xcall.dmap.types.gen;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.vwrt.types.BlobAttr;

/**
 * Holds a byte array for the BLOB type; the length limit is enforced only when the data is read
 * back through getGenBlobTypeData.
 */
public final class GenBlobType extends GenType {

	private byte[] m_data;
	protected final static GenBlobType DEFAULT_VALUE;
	
	/**
	 * Clone
	 */
	@Override
	public Object clone() {
		
		return new GenBlobType(m_data);
	}

	@Override
	public int getTypeId() {
		
		return BLOB;
	}

	public byte[] getValue() {
		
		return m_data;
	}

	public GenBlobType() {
		
		m_data = BlobAttr.getDefaultValue();
	}
	
	public GenBlobType(byte[] data) {
		
		m_data = BlobAttr.valueOf(data, data.length);
	}

	static {
	
		DEFAULT_VALUE = new GenBlobType(); 
	}

	/**
	 * Static method to get a default instance of this class
	 * @return default instance
	 */
	public static final GenBlobType getDefaultInstance() {
		
		// The same shared instance is returned on every call; use getInstance() when a value must
		// be changed.
		return DEFAULT_VALUE;
	}

	/**
	 * Static method to get an instance of this class
	 * @return instance
	 */
	public static final GenBlobType getInstance() {
	    		
		return new GenBlobType();
	}
	
	/**
	 * Static method to get an instance of this class
	 * @param data value for the instance
	 * @return instance
	 * @throws XCallException  
	 */
	public static final GenBlobType getInstance(byte[] data) 
				throws XCallException {
	    		
		GenBlobType instance = GenBlobType.getInstance();
		
		// set data of the instance
		instance.setGenBlobTypeData(data);
		
		return instance;
	}

	@Override
	protected void setGenBlobTypeData(byte[] data) throws XCallException {
		
		// Null is rejected here with NULL_VALUE, before the array is handed to BlobAttr.
		if (data == null) {
			throw new XCallException(XCallErrorInfo.NULL_VALUE);
		}
		
		m_data = BlobAttr.valueOf(data, data.length);
	}

	@Override
	public byte[] getGenBlobTypeData(int length) throws XCallException {

		// validate received data length
		if (m_data.length > length) {
			throw new XCallException(XCallErrorInfo.VALUE_EXCEEDS_MAXLENGTH);
		}
		
		return m_data;
	}
}
