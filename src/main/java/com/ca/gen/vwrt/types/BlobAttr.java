package com.ca.gen.vwrt.types;

import java.io.Serializable;

/**
 * Attribute holding a byte array limited to a maximum length.
 */
public class BlobAttr extends BaseAttr implements Cloneable, Serializable {

	private byte[] value;
	private int maxLength;
	
	public static final int MAX_LENGTH = Integer.MAX_VALUE;
	protected static final byte[] DEFAULT_VALUE = new byte[0];
	
	private final static BlobAttr[] freeArray = new BlobAttr[20];
	private static int freeCount = 0;
	
	public BlobAttr() {
		super();
		value = DEFAULT_VALUE;
		maxLength = 0;
	}
	
	public BlobAttr(int maxLength) {
		super();
		value = DEFAULT_VALUE;
		
		if(maxLength <= 0) {
			this.maxLength = 0;
		}
		else {
			this.maxLength = Math.min(maxLength, MAX_LENGTH);
		}
	}
	
	public static byte[] getDefaultValue() {
		return DEFAULT_VALUE;
	}
	
	public static BlobAttr getInstance(int maxLength) {
		if (freeCount == 0) {
			return new BlobAttr(maxLength);
		}
		synchronized (freeArray) {
			if (freeCount > 0) {
				BlobAttr result = freeArray[--freeCount];
				freeArray[freeCount] = null;
				if(maxLength <= 0) {
					result.maxLength = 0;
				}
				else {
					result.maxLength = Math.min(maxLength, MAX_LENGTH);
				}
				
				return result;
			}
			else {
				return new BlobAttr(maxLength);
			}
		}
	}
	
	public static BlobAttr getInstance(byte[] x, int maxLength) {
		BlobAttr result = getInstance(maxLength);
		result.setBytes(x);
		return result;
	}
	
	public static BlobAttr getInstance(BlobAttr x, int maxLength) {
		BlobAttr result = getInstance(maxLength);
		result.setBlobAttr(x);
		return result;
	}
	
	public static byte[] valueOf(byte[] x, int maxLength) {
		if(x == null || maxLength <= 0) {
			return DEFAULT_VALUE;
		}
		
		byte[] result;
		BlobAttr temp = getInstance(maxLength);
		if(temp.getMaxLength() >= x.length) {
			result = x;
		}
		else {
			temp.setBytes(x);
			result = temp.getBytes();
		}
		
		temp.freeInstance();
		return result;
	}
	
	public static byte[] valueOf(BlobAttr x, int maxLength) {
		BlobAttr temp = getInstance(x, maxLength);
		byte[] result = temp.getBytes();
		temp.freeInstance();
		return result;
	}
	
	public static byte[] toBytes(byte[] x, int maxLength) {
		return valueOf(x, maxLength);
	}
	
	public static String toString(byte[] x, int maxLength) {
		return String.format("{BLOB;maxlength=%d;length=%d}", maxLength, x == null ? 0 : x.length);
	}
	
	public static String toString(byte[] x) {
		return String.format("{BLOB;length=%d}", x == null ? 0 : x.length);
	}
	
	public Object clone() {
		return BlobAttr.getInstance(this, maxLength);
	}
	
	public void reset() {
		value = DEFAULT_VALUE;
	}
	
	public byte[] getBytes() {
		return value;
	}

	public void setBytes(byte[] x) {
		if(x != null) {
			int copyLength = Math.min(x.length, getMaxLength());
			value = new byte[copyLength];
			System.arraycopy(x, 0, value, 0, copyLength);
		}
	}
	
	public BlobAttr getBlobAttr() {
		return this;
	}
	
	public void setBlobAttr(BlobAttr x) {
		if(x != null) {
			if(x.getLength() <= getMaxLength()) {
				value = x.value;
			}
			else {
				int copyLength = getMaxLength();
				value = new byte[copyLength];
				System.arraycopy(x.value, 0, value, 0, copyLength);
			}
		}
	}
	
	public byte[] get() {
		return getBytes();
	}

	public void set(byte[] x) {
		setBytes(x); 
	}
	
	public int getLength() {
		return value.length;
	}
	
	public int getMaxLength() {
		return maxLength;
	}
	
	public String getString() {
		return toString();
	}
	
	public String toString() {
		return String.format("{BLOB;maxlength=%d;length=%d}", getMaxLength(), getLength());
	}
	
	/**
	* Comparison is not supported for BlobAttr; this method always
	* throws a RuntimeException.
	*/
	public int compareTo(Object x) {
		throw new RuntimeException("Unsupported operation");
	}
	
	/**
	* Equality is not supported for BlobAttr; this method always
	* throws a RuntimeException.
	*/
	public boolean equals(Object x) {
		throw new RuntimeException("Unsupported operation");
	}
	
	/**
	  * Sets this acceptable for reuse: adds it to the free list if there is room
	  * and resets its value.
	  */

	public void freeInstance()
	{
		synchronized (freeArray) {
			if(freeCount < freeArray.length) {
				freeArray[freeCount++] = this;
			}
			reset();
		}
	}
	
	/**
	* Extend the byte array of this BlobAttr by appending a segment of a byte array.
	* The segment of the byte array to append is specified by the starting byte offset <code>offset</code>
	* and the length <code>count</code>.  Nothing is appended if x is null, count is not positive,
	* or the result would exceed the maximum length.
	* @param x byte array.
	* @param offset starting byte offset to extract segment from x.
	* @param count subarray length extracted from x.
	* @return boolean <code>true</code> if all the specified bytes are copied
	* in this BlobAttr, and <code>false</code> otherwise.
	*/
	public boolean appendBytes(byte[] x, int offset, int count) {
		if(value != null && x != null && count > 0) {
			if(getLength() + count > maxLength) {
				return false;
			}
			
			byte[] old = value;
			int oldLength = getLength();
			value = new byte[getLength() + count];
			System.arraycopy(old, 0, value, 0, oldLength);
			System.arraycopy(x, offset, value, oldLength, count);
			return true;
		}
		
		return false;
	}

	/**
	* Replace the value of this BlobAttr with a segment of the byte array x.
	* The segment is specified by the starting byte offset <code>start</code>
	* and the length <code>length</code>.  Nothing is changed if x is null or
	* length is not positive.
	* @param x byte array.
	* @param start starting byte offset of the segment in x.
	* @param length subarray length.
	* @return boolean <code>true</code> if the segment has been copied into this BlobAttr,
	* and <code>false</code> otherwise.
	*/
	public boolean subBytes(byte[] x, int start, int length) {
		if(value == null || x == null || length <=0) {
			return false;			
		}
		
		value = new byte[length];
		System.arraycopy(x, start, value, 0, length);
		return true;	
	}
}
