package com.ca.gen.odc.coopflow.tcpip;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class holds the name or address of a TCPIP server to connect to,
 * together with its port and the list of IP addresses the name resolves to.
 */


public class TCPIPAddress {
		
	/**
	 * Starts empty and is replaced by the constructor, so a built instance always holds the name
	 * it was given.
	 */
	private String        	hostName   			= "";
	private Integer        	port   				= 0;

	/**
	 * Keeps the exact array returned by the lookup; the constructor leaves it null only by
	 * throwing.
	 */
	private InetAddress[] addressArray = null;	

	
	public TCPIPAddress(final String hostName_in, 
						final int port_in) throws CSUException {
		
		super();

		// Assign the host name member variable this value.
		setHostName(hostName_in);

		// Once again, we are assuming that the TCPIP port number
		// is only within the defined ranges of a short value ...
		setPort(new Integer(port_in));
		
		// Obtain the "Inet" array of all the addresses that this 
		// application may connect to.
		try {
			// A successful lookup returns at least one address, so a built instance never holds an
			// empty array.
			addressArray = InetAddress.getAllByName(hostName_in);			
			setInetAddressArray(addressArray);
		} catch (UnknownHostException uhe) {
		// The "getAllByName" static method of the InetAddress class may
		// throw an UnknownHostException if the IP address of the host
		// could not be determined. We will transfer this exception to a
		// CSUException.
			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
				Trace.record(Trace.MASK_COOPFLOW,
						"TCPIPAddress::TCPIPAddress",
						"Received an UnknownHostException. " + "hostName= " + hostName_in + ")");
				Trace.record(Trace.MASK_COOPFLOW,
						"TCPIPAddress::TCPIPAddress",
						"Exception Message: (" + uhe.getMessage() + ")");
			}
			
			// Callers see only CSUException; the lookup's own exception is not chained, only its
			// message is kept.
			throw new CSUException("TCPIPAddress::TCPIPAddress",
					               "Received an UnknownHostException (" + uhe.getMessage() + ")");
		} catch (SecurityException se) {
			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
				Trace.record(Trace.MASK_COOPFLOW,
						"TCPIPAddress::TCPIPAddress",
						"Received a SecurityException (" + se.getMessage() + ")");
			}
			
			throw new CSUException("TCPIPAddress::TCPIPAddress",
					               "Received a SecurityException (" + se.getMessage() + ")");
		}
	}
	
	public final String getHostName() {return (hostName); }
	public final void setHostName(final String hostName_in) {
		hostName = hostName_in; 
	}

	public final Integer getPort() {
		// don't inadvertantly return the member variable 
		// i.e. make a copy of the int primitive in a new
		// integer on the stack and return that copy.
		return new Integer(port.intValue());
	}
	/**
	 * Unboxing a null port throws NullPointerException. No range check is made here.
	 */
	public final void setPort(final Integer port_in) {
		// needs to parse original as it is not known the size
		// of port_in ...
		port = port_in.intValue();
	}

	/**
	 * Returns the stored array itself, so TCPIPConnection and this object share the same entries.
	 */
	public final InetAddress [] getInetAddressArray() {
		return addressArray;
	}

	public final void setInetAddressArray(final InetAddress [] addressArray_in) {
		addressArray = addressArray_in;
	}

	
}
