package com.ca.gen.exits.msgobj.cfb;

import com.ca.gen.csu.exception.CSUException;

/**
 * This class implements the CFBDynamicMessageHandling methods with
 * defaults. The message profile table is the expected place to be consulted
 * on the need of encryption, decryption or encoding. But for more dynamic
 * behaviour this class should be used.
 * 
 */
public class CFBDynamicMessageDecryptionExit {
	
	public static final byte DECRYPTION_YES = 0x01;
	public static final byte DECRYPTION_NO = 0x00;
	
	private static final CFBDynamicMessageDecryptionExit[] freeArray =
			new CFBDynamicMessageDecryptionExit[20];

	private static int countFree = 0;

	public static CFBDynamicMessageDecryptionExit getInstance(Object commBuff) throws CSUException {
		// allocate (new or from the pre-allocated buffer)
        CFBDynamicMessageDecryptionExit newInstance;

        if (countFree <= 0) {
            newInstance = new CFBDynamicMessageDecryptionExit();
        } else {
            synchronized(freeArray) {
                if (countFree <= 0) {
                    newInstance = new CFBDynamicMessageDecryptionExit();
                } else {
                    newInstance = freeArray[--countFree];
                    freeArray[countFree] = null;
                }
            }
        }
        newInstance.init(commBuff);
        return newInstance;
	} 

	public void freeInstance() {
		// return that object to the pre-allocated buffer
		synchronized(freeArray) {
	        if (countFree < freeArray.length) {
	            freeArray[countFree++] = this;
	        }
	    }
		
		return;
	}
    
    private CFBDynamicMessageDecryptionExit() {
    	return;
    }
    
    private void init(Object commBuff) {
        return;
    }
	 
	
    /**
     * get the key based decryption of the buffer. The default returns the buffer unchanged.
     * @param buffer
     * 	encrypted byte array(buffer)
     * @param length
     * 	length of the data in the buffer
     * @return
     *  unencrypted byte array 
     * @exception com.ca.gen.csu.exception.CSUException
     */
    public byte[] decryptData(byte[] buffer, int length) throws CSUException {
    
    	return buffer;			
    }
	
	/**
     * obtain the correct decryption type.
     * @return
     * 	decryption type: NO or YES 
     * @exception com.ca.gen.csu.exception.CSUException
     */
	public byte doDecryption()

	throws CSUException {
		byte decryption;		
				
		//
		// User Code block 1 start
		// add your logic below
		decryption = DECRYPTION_NO;

		// User Code block 1 end
		//
		return decryption;
	}
    
    
 }
