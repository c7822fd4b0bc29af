package com.ca.gen.odc;

/**
* This class represents each ITP definition
* from the transaction map
* in the ODC Resource Registry.
*/
public class ITPIPTranEntry extends TCPIPTranEntry {
	/**
	 * This operation is the default constructor.
	 */
	public ITPIPTranEntry() {
		super();
	}

	/**
	 * This operation gets the specific communication type for this entry.
	 * <p>
	 * @return	communication type
	 */
	public final String getCommType() {
		return "ITP";
	}

	/**
	 * This operation gets the class name of the message object for this entry.
	 * <p>
	 * @return	message object class
	 */
	public final String getMsgobjClass() {
		return "com.ca.gen.odc.msgobj.cfb.CFBITPDynamicMessage";
	}
}
