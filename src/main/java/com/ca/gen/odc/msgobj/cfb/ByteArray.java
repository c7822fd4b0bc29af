package com.ca.gen.odc.msgobj.cfb;

import com.ca.gen.csu.trace.Trace;

/**
 *  The ByteArray class is used to buffer bytes into a byte array.
 *  This is used to keep track of the outgoing IMS message buffer.
 *  
 *  The buffer (byte array) will expand as larger byte arrays are necessary.
 *
 */
public class ByteArray {
	/**
	 * This is the length of the default size of the allocated buffer.
	 */
	private static final int DEFAULT_SIZE	= 4096;

	/**
	 * This is the byte array that contains the data (buffer)
	 */
	private byte[] buffer = null;
	
	/**
	 * This is the current length which is smaller or equal to the 
	 * actual length of the buffer.
	 */
	private int currentLength = 0;
	
	/**
	 * Default constructor
	 */
	public ByteArray() {
		init(DEFAULT_SIZE);
	}
	
	/**
	 * Special constructor
	 */
	public ByteArray(int size) {
		init(size);
	}
	
	/**
	 * Only the capacity is set; the length stays 0 until a write. A size of 0 still works because
	 * grow() then allocates pos + 1 bytes, but a negative size throws NegativeArraySizeException.
	 */
	private final void init(int size) {
		buffer = new byte[size];
	}
	
	public final void reset() {
		// The capacity is kept. Old bytes are zeroed by grow() when the length is extended again,
		// so they never reappear.
		currentLength = 0;
	}
	
	public final int length() {
		return currentLength;
	}
	
	/**
	 * Set a byte in a certain position of the buffer
	 * @param pos		position (0-based)
	 * @param ch		byte
	 */
	public final void setByte(int pos, byte ch) {
		grow(pos);
		buffer[pos] = ch;
	}
	
	
	/**
	 * Get a byte from a certain position of the buffer
	 * @param pos		position (0-based)
	 * @return ch		byte
	 */
	public final byte getByte(int pos) {
		// Reading past the current length also extends the length and returns 0, so a read can
		// change length().
		grow(pos);
		return buffer[pos];
	}
	

	/**
	 * Get all the bytes from the buffer.
	 */
	public final byte[] getBytes() {
		return getBytes(0, currentLength);
	}
	
	
	/**
	 * Get the bytes from a position up to the current length
	 * @param startPos		start position (0-based)
	 * @return byte[]		byte array
	 */
	public final byte[] getBytes(int startPos) {
		// A startPos beyond the current length gives a negative count and new byte[] throws
		// NegativeArraySizeException.
		return getBytes(startPos, currentLength - startPos);
	}
	
	
	/**
	 * Get a certain number of bytes starting at a position
	 * @param startPos		start position (0-based)
	 * @param length		length of bytes to be retrieved
	 * @return byte[]		byte array
	 */
	public final byte[] getBytes(int startPos, int length) {
		
		// Grow always to avoid checking the length
		grow(startPos + length - 1);

		// A length of 0 returns an empty array, since grow(startPos - 1) does nothing when
		// startPos is within the current length.
		byte[] buf = new byte[length];
		for (int pos = 0; pos < length; pos++)
			buf[pos] = buffer[startPos + pos];
		return buf;
	}
	
	
	/**
	 * Private method to grow the buffer.
	 */
	private final void grow(int pos) {
		// Check if growing is not needed
		if (pos < currentLength)
			return;
		
		// Grow the buffer
		if (pos >= buffer.length) {
			// Grows by half, e.g. 4096 becomes 6144. If pos lies further out, e.g. 10000, the new
			// size is exactly pos + 1 (10001).
			int newLength  = (int) (buffer.length * 1.5);
			if (newLength <= pos)
				newLength = pos + 1;
			if (Trace.isTracing(Trace.MASK_MSGOBJ))
				Trace.record (Trace.MASK_MSGOBJ, "ByteArray:grow", "Growing the byte array to a length of (" + newLength + ")");
				
			byte[] newBuffer = new byte[newLength];
			// Only bytes up to currentLength are copied. The loop below zeroes every byte from
			// currentLength to pos in either case.
			System.arraycopy(buffer, 0, newBuffer, 0, currentLength); 
			buffer = newBuffer;
		}
		
		// Padd the section between the current length and the new one being added
		for (int i = currentLength; i <= pos; i++)
			buffer[i] = 0;
			
		// Set new current length
		currentLength = pos + 1;
	}
	
	
	/**
	 * Insert bytes from a byte array at a certain offset
	 * @param arr				byte array containing the data
	 * @param startPos			start position (0-based) in this internal buffer
	 * @return int				Total number of bytes added
	 */
	public final int insert(byte[] arr, int startPos) {
		if (arr == null)
			return 0;
		return insert(arr, startPos, arr.length);
	}
	
	
	/**
	 * Insert bytes from a byte array at a certain offset
	 * @param arr				byte array containing the data
	 * @param startPos			start position (0-based) in this internal buffer
	 * @param length			maximum length to be put in buffer
	 * @return int				Total number of bytes added (maybe less than length if the array is shorter)
	 */
	public final int insert(byte[] arr, int startPos, int length) {
		if (arr == null)
			return 0;

		// Calculate size to copy
		int copyLen = arr.length;
		// Copies min(arr.length, length) bytes. An empty array copies nothing and leaves the
		// length as it is.
		if (copyLen > length)
			copyLen = length;
			
		// Grow to allow room for copy
		grow(startPos + copyLen - 1);
		
		// Copy array
		System.arraycopy(arr, 0, buffer, startPos, copyLen);
		return copyLen;
	}
	
	
	/**
	 * Trim the ByteArray to a certain length (if less than length)
	 * @param len		new internal length
	 * Note: The buffer is not reduced in size
	 */
	public final void trim(int len) {
		if (currentLength > len) {
			// A longer len is ignored, so trim never extends the data.
			currentLength = len;
		}
	}

}
