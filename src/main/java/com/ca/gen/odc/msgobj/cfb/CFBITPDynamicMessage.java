package com.ca.gen.odc.msgobj.cfb;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.msgobj.IDynamicMessage;
import com.ca.gen.odc.msgobj.IOutMessage;

import java.io.UnsupportedEncodingException;

/**
 *  IMS CFB Header Block
 * <pre>
		LLLL       Total length of IMS message (including this header) 
		IRMLEN     Length of IMS Header  
		IRMRSV     I/O Reserved 
		IRMIDUP    Transaction ID (upper part) 
		IRMIDLOW   Transaction ID (lower part)
		IRMRES     Reserved 
		IRMF5      Reserved
		IRMTIMER   Timer
		IRMOSCT    Reserved by IMS 
		IRMES      Reserved for VTAM
		IRMCLIENTID  Client-id for output message routing (Not used in CFB ITP message)
		
		This class uses a 32-byte buffer for IMS HEADER:
		
			1. LLLL: Total length of the message
		
			2. IRMLEN: IMS header length (x'001C')
										(The length of IMS header including first 4 bytes)
			3. IRMRSV: Reserved (x'0000')
		
			4. IRMIDUP: Transaction id (x'C3C1C7D9')
		
			5. IRMILOW: Client id (x'C9E3C3D7')
		
			6. IRMRES: Reserved by IMS (x'00000000')
		
			7. IRMF5: Reserved (x'00')
		
			8. IRMTIMER: Timer (x'00')
		
			9. IRMOSCT: Reserved by IMS (x'10')
		
			10. IRMES: Reserved by VTAM (x'00')
		
			11. IRMCLIENTID: Client ID (spaces)
												   	
	  </pre>                     	 
 */
public  class CFBITPDynamicMessage  extends  CFBDynamicMessage implements IDynamicMessage{

	/**
	 * Buffer holding the outgoing ITP message
	 */
	protected ByteArray messageBufferITP = new ByteArray();
	
	/**
	 * Lengths and offsets of the IMS header
	 */
	protected static final int IMS_HEADER_LLLL_LEN = 4;
	protected static final int IMS_HEADER_IRMLEN_LEN = 2;
	protected static final int IMS_HEADER_IRMRSV_LEN = 2;
	protected static final int IMS_HEADER_IRMIDUP_LEN = 4;
	protected static final int IMS_HEADER_IRMIDLOW_LEN = 4;
	protected static final int IMS_HEADER_IRMRES_LEN = 4;
	protected static final int IMS_HEADER_IRMF5_LEN = 1;
	protected static final int IMS_HEADER_IRMTIMER_LEN = 1;
	protected static final int IMS_HEADER_IRMSOCT_LEN = 1;
	protected static final int IMS_HEADER_IRMES_LEN = 1;
	protected static final int IMS_HEADER_IRMCLIENTID_LEN = 8;
	
	/**
	 * 4+2+2+4+4+4+1+1+1+1+8 = 32 bytes, so the header without LLLL is 28 (x'1C').
	 */
	protected static final int IMS_HEADER_SIZE = 
			+ IMS_HEADER_LLLL_LEN 
			+ IMS_HEADER_IRMLEN_LEN 
			+ IMS_HEADER_IRMRSV_LEN 
			+ IMS_HEADER_IRMIDUP_LEN
			+ IMS_HEADER_IRMIDLOW_LEN
			+ IMS_HEADER_IRMRES_LEN
			+ IMS_HEADER_IRMF5_LEN
			+ IMS_HEADER_IRMTIMER_LEN
			+ IMS_HEADER_IRMSOCT_LEN
			+ IMS_HEADER_IRMES_LEN
			+ IMS_HEADER_IRMCLIENTID_LEN;

	/**
	 * The offsets run 0, 4, 6, 8, 12, 16, 20, 21, 22, 23 and 24, so the CFB data starts at 32.
	 */
	protected static final int IMS_HEADER_LLLL_OFFSET = 0;
	protected static final int IMS_HEADER_IRMLEN_OFFSET = IMS_HEADER_LLLL_OFFSET+ IMS_HEADER_LLLL_LEN;
	protected static final int IMS_HEADER_IRMRSV_OFFSET = IMS_HEADER_IRMLEN_OFFSET + IMS_HEADER_IRMLEN_LEN;
	protected static final int IMS_HEADER_IRMIDUP_OFFSET = IMS_HEADER_IRMRSV_OFFSET + IMS_HEADER_IRMRSV_LEN;
	protected static final int IMS_HEADER_IRMIDLOW_OFFSET = IMS_HEADER_IRMIDUP_OFFSET + IMS_HEADER_IRMIDUP_LEN;
	protected static final int IMS_HEADER_IRMRES_OFFSET = IMS_HEADER_IRMIDLOW_OFFSET + IMS_HEADER_IRMIDLOW_LEN;
	protected static final int IMS_HEADER_IRMF5_OFFSET = IMS_HEADER_IRMRES_OFFSET + IMS_HEADER_IRMRES_LEN;
	protected static final int IMS_HEADER_IRMTIMER_OFFSET = IMS_HEADER_IRMF5_OFFSET + IMS_HEADER_IRMF5_LEN;
	protected static final int IMS_HEADER_IRMSOCT_OFFSET = IMS_HEADER_IRMTIMER_OFFSET + IMS_HEADER_IRMTIMER_LEN;
	protected static final int IMS_HEADER_IRMES_OFFSET = IMS_HEADER_IRMSOCT_OFFSET + IMS_HEADER_IRMSOCT_LEN;
	protected static final int IMS_HEADER_IRMCLIENTID_OFFSET = IMS_HEADER_IRMES_OFFSET + IMS_HEADER_IRMES_LEN;
	
	/**
	 * CFB offset for Correlation Block
	 */
	protected static final int IMS_CFB_OFFSET = IMS_HEADER_SIZE;
	
	/**
	 *
	 * @param entry		transaction entry calling the message object
	 * @param outMsg	out message object
	 * @param size 		size of the buffer
	 * @return ims message
	 */
	@Override
	public final byte[] getMessage(ITranEntry entry, IOutMessage outMsg, int size) throws CSUException {
		if (Trace.isTracing(Trace.MASK_MSGOBJ)) {
			Trace.record (Trace.MASK_MSGOBJ, "CFBITPDynamicMessage:getMessaage", "entered (buffersize:" + size + ")");
			Trace.record (Trace.MASK_MSGOBJ, "CFBITPDynamicMessage:getMessaage", "IMS header length = " + (IMS_HEADER_SIZE - IMS_HEADER_LLLL_LEN));
			Trace.record (Trace.MASK_MSGOBJ, "CFBITPDynamicMessage:getMessage", "commID = " + commID);
		}
 		
		// Reset message buffer
		messageBufferITP.reset();

		// Put IRMLEN to indicate how long the IMS OUTPUT header is
		int headerLen = IMS_HEADER_SIZE - IMS_HEADER_LLLL_LEN;
		// IRMLEN is two bytes and only the low byte at offset 5 is written. This holds only while
		// the header length stays below 256, because the high byte at 4 is zero from grow()
		// padding.
		messageBufferITP.setByte(IMS_HEADER_IRMLEN_OFFSET + 1, (byte) headerLen); 

		// Put IRMIDUP and IRMIDLOW
		int uidUpper      = 0xC3C1C7D9;
		// The reserved fields IRMRSV, IRMRES, IRMF5, IRMTIMER and IRMES are never written. They
		// are zero only because grow() pads skipped bytes.
		int uidLower      = 0xC9E3C3D7;
		messageBufferITP.insert(getBytes(uidUpper), IMS_HEADER_IRMIDUP_OFFSET);
		messageBufferITP.insert(getBytes(uidLower), IMS_HEADER_IRMIDLOW_OFFSET);

		// Put IRMOSCT
		messageBufferITP.setByte(IMS_HEADER_IRMSOCT_OFFSET,(byte) 0x10);  // hard code to X'10'
		
		// The client ID block (8 bytes) is filled with spaces
  		messageBufferITP.insert(SPACES12_BYTES, IMS_HEADER_IRMCLIENTID_OFFSET, IMS_HEADER_IRMCLIENTID_LEN);  //Put spaces 

		// First of all, build the actual message
		byte[] msg = super.getMessage(entry, outMsg, size);
		// The message starts at offset 32, which requires the header fields above to fill bytes 0
		// to 31 first. The client ID insert above copies at most 8 of the space bytes, so it
		// cannot reach into this area.
		messageBufferITP.insert(msg, IMS_CFB_OFFSET);
		
		// Put terminating block
		messageBufferITP.insert(getBytes(262144), messageBufferITP.length());

		// Put the length of the entire LLLL plus terminator block
		int lenIMS = messageBufferITP.length(); // All blocks
		// The length is taken after the terminator is appended, so it counts header, message and
		// terminator. Writing at offset 0 does not change length() because those bytes already
		// exist.
		messageBufferITP.insert(getBytes(lenIMS), IMS_HEADER_LLLL_OFFSET);
		
		// Returns a new array of exactly length() bytes, not the internal buffer.
		byte[] outBufArr = messageBufferITP.getBytes();
		if (Trace.isTracing(Trace.MASK_MSGOBJ)) {
			// The returned array is briefly modified during the dump and then restored.
			dumpITPOutMessage(outBufArr);
			Trace.record (Trace.MASK_MSGOBJ, "CFBITPDynamicMessage:getMessage", "exiting");
		}
		
		return outBufArr;
	}
	
	
	/**
	 * Does nothing; the outgoing message is dumped by dumpITPOutMessage
	 */
	@Override
	public void dumpOutMessage(byte[] outBufArr) throws CSUException {
		// Dont dump in CFBITPDynamicMessage
	}
	
	/**
	 * Dumps the outgoing message with the UUID masked out
	 */
	void dumpITPOutMessage(byte[] outBufArr) throws CSUException {
		if (Trace.isTracing(Trace.MASK_MSGOBJ)) {
		
			// Trace
			byte[] savedUuid = new byte[8];
			String work;
			// Offset of the UUID in the outgoing message
			int offset = 85;
			try {
				// Overwrite UUID for tracing so that it does not appear in the trace
				work = "********";
				// The 8 bytes at offset 85 are saved first. If the encoding fails, the array has
				// not yet been overwritten. A message shorter than 93 bytes makes arraycopy throw
				// IndexOutOfBoundsException.
				System.arraycopy(outBufArr, offset, savedUuid, 0, 8);
				System.arraycopy(work.getBytes(headerCodePage), 0, outBufArr, offset, 8);
			} catch (UnsupportedEncodingException e) {
				throw new CSUException("CFBITPDynamicMessage:dumpITPOutMessage", "UnsupportedEncodingException on codepage (" + headerCodePage + ") error (" + e.getMessage() + ")");
			}
			Trace.dump (16, "CFBITPDynamicMessage:dumpITPOutMessage", "outgoing message", outBufArr);
			// Put UUID back into outbuffer
			System.arraycopy(savedUuid, 0, outBufArr, offset, 8);
 		}
 	}
}
