package com.ca.gen.exits.msgobj.cfb;

import com.ca.gen.csu.exception.CSUException;

/**
 * This class implements the CFBDynamicMessageHandling methods
 * The default runs with no encryption. It needs to be regenerated to
 * have correct functionality
 * 
 */
public class CFBDynamicMessageEncryptionExit {
	
	public static final byte ENCRYPTION_YES = 0x01;
	public static final byte ENCRYPTION_NO = 0x00;
	
	private static final CFBDynamicMessageEncryptionExit[] freeArray =
			new CFBDynamicMessageEncryptionExit[20];

	private static int countFree = 0;

	public static CFBDynamicMessageEncryptionExit getInstance(
	                                                           String encrKey,
	                                                           String encrIV,
	                                                           String seedFile,
	                                                           Object receiveBuffer) throws CSUException {
		// allocate (new or from the pre-allocated buffer)
        CFBDynamicMessageEncryptionExit newInstance;

        if (countFree <= 0) {
            newInstance = new CFBDynamicMessageEncryptionExit();
        } else {
            synchronized(freeArray) {
                if (countFree <= 0) {
                    newInstance = new CFBDynamicMessageEncryptionExit();
                } else {
                    newInstance = freeArray[--countFree];
                    freeArray[countFree] = null;
                }
            }
        }
        newInstance.init(encrKey, encrIV, seedFile, receiveBuffer);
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
    
    private CFBDynamicMessageEncryptionExit() {
    	return;
    }
    
    private void init(String encrKey, String encrIV, String seedFile, Object receiveBuffer) {
        return;
    }
	 
	
    /**
     * get the key based encryption of the buffer. The default returns the buffer unchanged.
     * @param buff
     * 	unencrypted byte array(buffer)
     * @param length
     * 	length of the data in the buffer
     * @return
     *  encrypted byte array 
     * @exception com.ca.gen.csu.exception.CSUException
     */
    public byte[] encryptData(byte[] buff, int length) throws CSUException {
   		return buff;
	}
	
	/**
     * obtain the correct encryption type.
     * @return
     * 	encryption type: NO or YES 
     * @exception com.ca.gen.csu.exception.CSUException
     */
	public byte doEncryption() throws CSUException {
		byte encryption;		


		encryption = ENCRYPTION_NO;

		return encryption;
	}

 }
