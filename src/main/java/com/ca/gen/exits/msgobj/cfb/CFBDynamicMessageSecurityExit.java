package com.ca.gen.exits.msgobj.cfb;

import com.ca.gen.csu.exception.CSUException;

/**
 * This class implements the CFBDynamicMessageHandling methods with
 *  default runs with no provider. It needs to be regenerated to
 *  have correct security.
 * 
 */
public class CFBDynamicMessageSecurityExit {
	
	public static final byte SECURITY_NO = 0x00;
	public static final byte SECURITY_STANDARD = 0x01;
	public static final byte SECURITY_ENHANCED = 0x02;
	
	private static final CFBDynamicMessageSecurityExit[] freeArray =
			new CFBDynamicMessageSecurityExit[20];

	private static int countFree = 0;

	public static CFBDynamicMessageSecurityExit getInstance(
	                                                           String redoXI,
	                                                           String redoXmit,
	                                                           String appTrace,
	                                                           String CMTrace,
	                                                           Object receiveBuffer) throws CSUException {
		// allocate (new or from the pre-allocated buffer)
        CFBDynamicMessageSecurityExit newInstance;

        if (countFree <= 0) {
            newInstance = new CFBDynamicMessageSecurityExit();
        } else {
            synchronized(freeArray) {
                if (countFree <= 0) {
                    newInstance = new CFBDynamicMessageSecurityExit();
                } else {
                    newInstance = freeArray[--countFree];
                    freeArray[countFree] = null;
                }
            }
        }
        newInstance.init(redoXI, redoXmit, appTrace, CMTrace, receiveBuffer);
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
    
    private CFBDynamicMessageSecurityExit() {
    	return;
    }
    
    private void init(String redoXI, String redoXmit, String appTrace, String CMTrace, Object receiveBuffer) {
        return;
    }
	 
	
    /**
     * return security token. The default returns an empty array.
     * @param operationId
     * 	System.Msg.CFB_oper.action_block
     * @return
     *  byte array of the security token
     * @exception com.ca.gen.csu.exception.CSUException
     */
    public byte[] getSecurityToken(int operationId) throws CSUException {
    	byte[] seed = new byte[0];    	
				
		//
		// User Code block 1 start
		// add your logic below

		// User Code block 1 end
		//    
		return seed;	
				
    }
	
	/**
     * obtain the correct security.
     * @return
     * 	security type: NO, STANDARD, ENHANCED 
     * @exception com.ca.gen.csu.exception.CSUException
     */
	public byte getSecurityType() throws CSUException {
		byte security = SECURITY_NO;		
				
		//
		// User Code block 1 start
		// add your logic below

		// User Code block 1 end
		//
		return security;
	}
	
	/**
     * select if non-proxy security should be used- user id and password.
     *  
     * @return
     * 	true/false
     * @exception com.ca.gen.csu.exception.CSUException
     */
	public boolean useCMSecurity()
		throws CSUException {

		boolean CMSecurity = false;		
				

		//
		// User Code block 1 start
		// add your logic below

		// User Code block 1 end
		//
		return CMSecurity;
	}
	

 }
