package com.ca.gen.odc.coopflow.tcpip;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.semaphore.CSUEventSemaphore;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.odc.coopflow.RequestToken;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public class TCPIPConnection implements Runnable {

	/**
	 * the current IP address to use in connection to 
	 * server. This will be reassigned for each connection attempt to
	 * the ip address that is being tried 
	 */
	private InetAddress address = null;

	/**
	 * This boolean value determines the type of connection over the TCPIP 
	 * network:<br>
	 * <ul>
	 * <li>true: persistent connections.
	 * <li>false: transient connections.
	 * </ul> 
	 */
	private boolean clientPersistence = true;

	/**
	 * This TCPIPAddress holds this connections server address members
	 */
	private TCPIPAddress tcpipAddress = null;

	/**
	 * The server name may resolve to more than one IP address,
	 * ipv4 or ipv6. This array holds all the addresses taken
	 * from the TCPIPAddress of this connection. 
	 */
	private InetAddress [] inetAddressArray = null;

	/**
	 * This integer receives the TCPIPConnections port value.<br>
	 */
	private int port_m = 0;
	
	/**
	 * This boolean determines whether a TCPIPConnection
	 * is in use or is the connection is "for hire"
	 */
	private boolean inUse = false;
	
	/**
	 * isValid indicates whether the instantiation "knows" one of the 
	 * parameters to used in generating the socket can not be opened 
	 * successfully. Therefore, the socket should not be attempted to be 
	 * opened.<br>
	 */
	private boolean isValid = false;
		
	/**
	 * This TCPIP socket will be used for communication between client
	 * machines and a persistent OGL Java server.<br>
	 */
	private Socket socket = null;
	
	/**
	 * This boolean value determines if TCPIPConnection is in loopback mode.
	 * <ul>
	 * <li>true: loopback mode.
	 * <li>false; normal mode.
	 * </ul>
	 */
	private boolean loopback = false;
	
	/**
	 * Copy of the last message read, returned again by readData in loopback mode.
	 */
	private byte [] loopbackData;

	/**
	 * 
	 * This object is used to communicate request information
	 * between the Coopflow Java runtime and this TCPIPConnection.
	 */
	private RequestToken reqtok = null;
	
	/**
	 * Each instantiation of a TCPIPConnection will have a run method to handle 
	 * asynchronous communication. However, each instance will not create and 
	 * start is asynch thread until requested to do so.
	 */
	private Thread recvThread = null;

	/**
	 * Async thread monitors activity on semaphore. Once it is active it will
	 * try to read the data from the server (asking for information from the
	 * flow type).
	 */
    private CSUEventSemaphore      recvThreadMutex = null; 


	/**
	 * This constructor creates a Persistent connection by default and is not in 
	 * loopback mode.<br>
	 */
	public TCPIPConnection (final InetAddress address_p,
							final Integer port_p) {
	    this (address_p, port_p, false, true);
	}
	
	/**
	 * Constructor defining whether connection is to be in loopback and persistence 
	 * mode.<br>
	 */	
	public TCPIPConnection (final InetAddress address_p,
			                final Integer port_p,
							final boolean loopback_p, 
							final boolean clientPersistence_p) {
		super();
		
		// Sets the address of the server that this connection instance is
		// for.  This call will result in an invocation of the setAddress
		// method.
		setAddress(address_p);
		
		// The given address is the only one to try when opening the socket.
		setInetAddressArray(new InetAddress [] { address_p });
		
		// Obtain and assign the port number that this TCPIPConnection instance
		// is for.  This will results in an invocation on the setPort method.
		// Don't bother with the integer constructor as the given value will be
		// used to initialize a unsigned short ...
		setPort(port_p);
		
		// Set whether specified connection is to be in loopback mode or not.
		setLoopback(loopback_p);
		
		// Set whether specified connection is to be a persistent connection.
		setClientPersistence(clientPersistence_p);
		
		// This should be null should we ever to void 
		// unintentional actions on a real thread!
		recvThread = null;
		
		// Set validity of connection to true.
		setIsValid(true);
	}

	/**
	 * Constructor defining whether connection is to be in loopback and persistence 
	 * mode.<br>
	 */	
	public TCPIPConnection (final TCPIPAddress tcpipAddress_p,
			                final Integer port_p,
							final boolean loopback_p, 
							final boolean clientPersistence_p) {
		super();
		
		// Obtain and assign the port number that this TCPIPConnection instance
		// is for.  This will results in an invocation on the setPort method.
		// Don't bother with the integer constructor as the given value will be
		// used to initialize a unsigned short ...
		setPort(port_p);
		
		// Set whether specified connection is to be in loopback mode or not.
		setLoopback(loopback_p);
		
		// Set whether specified connection is to be a persistent connection.
		setClientPersistence(clientPersistence_p);
		
		// This should be null should we ever to void 
		// unintentional actions on a real thread!
		recvThread = null;
		
		// Sets this TCPIP addressing information. This call will result in an 
		// invocation of the setTCPIPAddress method.
		setTCPIPAddress(tcpipAddress_p);
		
		setInetAddressArray(tcpipAddress_p.getInetAddressArray());
		
		// Set validity of connection to true.
		setIsValid(true);
	}
	
	/**
	 * activate the receive thread 
	 * 
	 */
    public void activateRecvThread() throws CSUException {
        try {
            recvThreadMutex.post("Activate thread");
        } catch (InterruptedException ie) {
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
                Trace.record(
                	Trace.MASK_COOPFLOW, 
            		"TCPIPConnection::activateRecvThread",
                    "Received an InterruptedException (error: " +
                    ie.getMessage() + ")");
            }
			throw new CSUException(
				"TCPIPConnection::activateRecvThread",
				"Received an InterruptedException (" + ie.getMessage() + ")"
			);
         }
    }
	
	
	/**
	 * Closes socket<br>
	 */
	public final void closeSocket () throws CSUException {
		
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				
				if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
					Trace.record(
						Trace.MASK_COOPFLOW, 
						"TCPIPConnection::closeSocket",
						"Attempt to close failed (error: " + e.getMessage() + ")"
					);					
				}
				// In any case, everything following the successful connection to the server
				// should set the socket member variable to null.
				// This indicates that the connection to 
				// the server is closed or dead.
				setSocket(null);
				throw new CSUException (
					"TCPIPConnection::closeSocket",
					"Failed to successfully close the connection (" + e.getMessage() + ")"
				);				
			}
			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
				Trace.record(
					Trace.MASK_COOPFLOW, 
					"TCPIPConnection::closeSocket",
					"Socket successfully closed"
				);					
			}
			// In any case, everything following the successful closing of the socket
			// should set the socket member variable to null.
			// This indicates that the currently open connection to 
			// the server is closed or dead.
			setSocket(null);
		}		
	}
	
	/**
	 * The equals method determines if the two instances of this class
	 * pertain to the address and port.  If they are determined to
	 * be equal then true is returned.  Otherwise, false is returned.
	 */
	public final boolean equals (final TCPIPConnection connection_in)
	{
		// If the connection objects have the same port and IP address, return true.
		if (port_m == connection_in.port_m && address.equals(connection_in.address))
			return true;

		return false;
	}

	/**
	 * This version of equals itself accepts the inet address
	 * and a port number instead of a TCPIPConnection.  Again,
	 * if true the both the address and port are the same
	 * for this instance and the parameters passed.  Otherwise,
	 * false is returned.
	 */
	public final boolean equals (final InetAddress inetAddress_p, 
			                     final Integer port_p)
	{
		// If the connection objects have the same port and IP address, return true.
		if (port_m == port_p.intValue() && address.equals(inetAddress_p))
			return true;

		return false;
	}
	
	/**
	 * This version of equals accepts a TCPIPAddress
	 * instead of a TCPIPConnection.  True is returned if
	 * both the host name and port of the given address are the same
	 * as those of this connection's TCPIPAddress.  Otherwise,
	 * false is returned.
	 */
	public final boolean equals (final TCPIPAddress tcpipAddress_p)
	{
		// If the addresses have the same port and host name, return true.
		if ((tcpipAddress_p.getPort().intValue() == tcpipAddress.getPort().intValue()) && 
			(tcpipAddress_p.getHostName().equals(tcpipAddress.getHostName())))
			return true;

		return false;
	}

	/**
	 * Returns IP address for the TCPIPConnection<br>
	 */
	public final InetAddress getAddress () 
	{
		return address;
	}
	
	/**
	 * Returns the TCPIPAddress for the TCPIPConnection<br>
	 */
	public final TCPIPAddress getTCPIPAddress () 
	{
		return tcpipAddress;
	}
	
	/**
	 * Returns IP addresses for the TCPIPConnection<br>
	 */
	public final InetAddress [] getInetAddressArray () 
	{
		return inetAddressArray;
	}
	
	/**
	 * Returns boolean value defining type of TCPIPConnection.<br>
	 * true:  Persistent connection<br>
	 * false: Transient connection<br>
	 */		 
	public final boolean getClientPersistence () 
	{
		return clientPersistence;
	}
	
	/**
	 * Returns boolean value defining whether TCPIPConnection is in use.<br>
	 * true:  in-use<br>
	 * false: not in-use<br>
	 */		 
	public final boolean getInUse () 
	{
		return inUse;
	}
		
	/**
	 * Returns boolean value defining whether underlying structure is valid.<br>
	 * true:  valid<br>
	 * false: invalid<br>
	 */		 
	public final boolean getIsValid () 
	{
		return isValid;
	}
		
		
	/**
	 * Returns boolean value defining whether TCPIPConnection is in loopback mode.<br>
	 * true:  Loopback mode<br>
	 * false: Not in loopback mode<br>
	 */		 
	public final boolean getLoopback () 
	{
		return loopback;
	}
		
	/**
	 * Returns port assigned to the TCPIPConnection<br>
	 */
	public final Integer getPort () 
	{
		// Needed to put this in to protect the internal
		// value. This was done in case the nature of
		// primitives, for example a primitive within a
		// variable passed to make a copy of the address.
		// Therefore, why don't do if for consistency sake.
		return new Integer(port_m);
	}
	
	/**
	 * Returns the socket assigned to the TCPIPConnection<br>
	 */
	public final Socket getSocket () 
	{
		return socket;
	}

	/**
	 * Opens socket to the parameter established in the TCPIPConnection constructor.<br>
	 */
	public final void openSocket () 
		throws CSUException {
		
		boolean openingSuccessful = false;
		String connectError = "";
		String ipFamily="";
						
		// Upon entering this method the socket member variable should be null.
		// Therefore, we can depend on it to indicate that a live connection
		// exists to the server.  It will be reset to null should a successful 
		// attempt at opening the connection to the server be ever closed or 
		// fail to open successfully.
		if (socket == null) {
			
			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
				Trace.record(
					Trace.MASK_COOPFLOW, 
					"TCPIPConnection::openSocket",
					"Attempting to connect to socket on server: " + "\"" +   
					this.tcpipAddress.getHostName() + "\". Port: " + this.tcpipAddress.getPort()
				);
				
				Trace.record(
					Trace.MASK_COOPFLOW, 
					"TCPIPConnection::openSocket",
					" Number of possible IP Addresses: " + this.inetAddressArray.length
				);
			}

			/*
			* A single TCPIP name may resolve to more than one IP address, ipv4 or ipv6.
			* Each address in the inetAddressArray is tried, starting at the last array
			* entry back to zero, until a connection succeeds or the list is exhausted.
			* The error of the last failed attempt is used in the exception thrown
			* should the entire list be tried without success.
			*/
			final int maxInetAddressCount = (inetAddressArray.length - 1);
			
			for (int i = maxInetAddressCount; i >= 0; i--) {
				
				address = inetAddressArray[i];
				
				if (address instanceof Inet6Address) {
					ipFamily="IPv6";
				} else if (address instanceof Inet4Address) {
					ipFamily="IPv4";
				} else {
					ipFamily="Unknow IP Family";					
				}

						
				if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
					Trace.record(
						Trace.MASK_COOPFLOW, 
						"TCPIPConnection::openSocket",
					"Attempt connection to server IP address:" + ":" + address.toString() +
					" for " + ipFamily 
					);
				}



				// Opening of a socket to a server. This occurs once only for persistent connects
				// and many times for transient connects.
				try {
					setSocket(new Socket(address, port_m));
				} catch (IOException ioe) {
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(
								Trace.MASK_COOPFLOW, 
								"TCPIPConnection::openSocket",
							"IOException: Attempt to open failed (error: " +
							ioe.getMessage() + ")"
							);					
					}
					// In any case, everything following the successful connection to the server
					// should set the socket member variable to null.
					// This indicates that the connection to 
					// the server is closed or dead.
					setSocket(null);
					connectError = ioe.getMessage();
					continue;
				}
				try {
					// We need to set a read timeout in order to recover from any loss of 
					// connection due to some network failure or otherwise.
					socket.setSoTimeout(120000);
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(
								Trace.MASK_COOPFLOW, 
								"TCPIPConnection::openSocket",
							"Set SoTimeout to 120000"
							);					
								
					}
				} catch (SocketException se) {
					// Close the currently open connection to the server and
					// attempt another IP if there is one...
					this.closeSocket();
					connectError = se.getMessage();
					
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(
							Trace.MASK_COOPFLOW, 
							"TCPIPConnection::openSocket",
							"SocketException: Failed to successfully set the SoTimeout (error: " +
							se.getMessage() + ")"
						);					
					}
					// Re-enter the loop ...
					continue;
				}
				try { 
					
					/**
					 * There is a need to disable the use of the Nagle algorithm on the socket.
					 * Otherwise, the client Socket will wait to concatenate smaller
					 * portions of data for transmission. We have a situation here where
					 * data is being transmitted in a stop and wait protocol such that
					 * response times are impacted as a two way statement is possible here. 
					 * However, the receiving of data is also performed within a Java
					 * thread. So presetting this option encapsulates and compensates for
					 * the read taking place in an extra thread in the client, and not
					 * the purporse which Nagle was designed for.
					 */
                    			socket.setTcpNoDelay(true);
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(
								Trace.MASK_COOPFLOW, 
								"TCPIPConnection::openSocket",
							"Set TcpNoDelay to true"
						);					
					}
				} catch (SocketException se) {
					// Should an exception be generated here, there must be an error with this 
					// computers TCP/IP stack. So, again we want to close the currently open
					// connection to the server and attempt another IP if there is one...
					this.closeSocket();
					connectError = se.getMessage();
					
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(
							Trace.MASK_COOPFLOW, 
							"TCPIPConnection::openSocket",
							"SocketException: Failed to successfully set the TcpNoDelay (error: " +
							se.getMessage() + ")"
						);					
					}
					// Re-enter the loop ...
					continue;
				}
				// Flag to indicate that we have a socket opened and working ...
				openingSuccessful = true;
				break;
			}

			// Should the open be unsuccessful, an exception is throw indicating the 
			// error that occured. The error that is picked up here will be from the 
			// last attempt to open a connection over TCPIP.
			if (openingSuccessful == false) {
				throw new CSUException (
					"TCPIPConnection::openSocket",
					"Failed to successfully open the connection (error: " +
					connectError + ")"
				);				
			} 
			else {				
				if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
					Trace.record(
							Trace.MASK_COOPFLOW, 
							"TCPIPConnection::openSocket",
						"Socket successfully opened: " + socket +" for " + ipFamily 
						);	
				}
			}
		}
	}

	/**
	 * Needed to read the message that has been received from the server.  The first
	 * four bytes of the message hold its total length in big endian order, including
	 * the four length bytes themselves, which are kept at the start of the returned
	 * buffer.
	 * In loopback mode the last message read is returned again as a copy.
	 */
	public final byte [] readData () throws CSUException {
        
		if (loopback && loopbackData != null) {
			byte [] loopbackArray = new byte[loopbackData.length];
			System.arraycopy(loopbackData, 0, loopbackArray, 0, loopbackData.length);
			return loopbackArray;
		}
		
		byte [] buffer = null;
		byte [] bufferLength = new byte[4];
		int numRead = 0;        
		
        try {
			for (;;) {
				try {
					numRead = socket.getInputStream().read(bufferLength);
				} catch (InterruptedIOException iioe) {
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(Trace.MASK_COOPFLOW, 
							         "TCPIPConnection::readData", 
							         "Received InterruptedIOException, giving up");
					}
					
					throw iioe;
				}
							
				if (numRead == -1) 
		           	// The socket input stream has been closed.
		           	throw new CSUException ("TCPIPConnection::readData",
		           						    "Connection unexpectantly closed by server");                        
		    	else
		        	break;
			}
			
			if (numRead != 4) 
	        	// It is a failed read if fewer than the four length bytes were read.
	        	throw new CSUException ("TCPIPConnection::readData",
							 			"Failed to read length bytes properly " +
							 			"(bytes read=" + numRead + ")");

		   int bufferlen = ((bufferLength[3] & 0xFF) +
	                    		  ((bufferLength[2] & 0xFF) << 8) +
	                		      ((bufferLength[1] & 0xFF) << 16) +
	                		      ((bufferLength[0] & 0xFF) << 24));
	       
	       buffer = new byte[bufferlen];
	       
	       // Now that we know how long the message is, restore the first four bytes to 
	       // the original buffer.
	       buffer[0] = bufferLength[0];
	       buffer[1] = bufferLength[1];
	       buffer[2] = bufferLength[2];
	       buffer[3] = bufferLength[3];
	       
	       // Just a temp result indicator for each itteration of the 
	       // read/retry loop.
	       int tempCount = 0;

	       for (;;) {
				// Number of bytes still expected before this read.
				int remaining = bufferlen - numRead;
				try {
					tempCount = socket.getInputStream().read(buffer, numRead, remaining);
				} catch (InterruptedIOException iioe) {
					if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
						Trace.record(Trace.MASK_COOPFLOW, 
							    	"TCPIPConnection::readData", "Received InterruptedIOException, giving up");
					}
					
					throw iioe;
				}
				
				if (tempCount == -1) 
			    	// The socket input stream has been closed.
			    	throw new CSUException ("TCPIPConnection::readData",
			    							"Connection unexpectantly closed by server");                        
				else {
					numRead += tempCount;
					
					if (tempCount < remaining) {
						// If there is more to read continue, 
						// otherwise, get out
						if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
							Trace.record(Trace.MASK_COOPFLOW, 
					    				 "TCPIPConnection::readData", "Only read " + tempCount + "bytes, expected " + remaining
					    				 + ", retrying");
						}
					} else 
						break;
				}
	       }
	       
	       if (numRead < bufferlen) {
				// Fewer bytes than the message length were received.
				throw new CSUException ("TCPIPConnection::readData",
								    	"Failed to read data successfully " +
								    	"(expected= " + bufferlen + " read=" + numRead + ")");
	       }
	       
	       if (loopback) {
		    	loopbackData = new byte[numRead];
		    	System.arraycopy(buffer, 0, loopbackData, 0, numRead);
	       }
		} catch (IOException ioe) {
			throw new CSUException ("TCPIPConnection::readData",
									"Error attempting to read data (" + ioe.getMessage() + ")");
		}
		
		return buffer;
	}  		

	public final void run () {
		// These calls are performed to decipher any errors that may
		// occur during the asynchronous process of reading in
		// the message received from the server.
        try {
            // Set up semaphore for the read thread
            waitForRecvThreadActivation();
            
   		    byte[] readMessage = readData();		

            if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
                Trace.dump(
                    Trace.MASK_COOPFLOW, 
                    "TCPIPConnection::run", 
                    "incoming message", 
                    readMessage);
            }
            
            reqtok.hookData(0, readMessage);

			// A value of -1 in byte 32 of the reply, or a transient client,
			// closes the connection to the server.
			if ("-1".equals(String.valueOf(readMessage[32])) || ! clientPersistence)
			{
				if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
					Trace.record(
						Trace.MASK_COOPFLOW, 
						"TCPIPConnection::run()", 
						"Transient connection detected"
					);
				}

				try {
				    closeSocket();
				} catch (CSUException e) {
				    reqtok.setErrCondition(e);
				}
			}
			else
			{
				if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
					Trace.record(
						Trace.MASK_COOPFLOW, 
						"TCPIPConnection::run()", 
						"Persistent connection detected"
					);
				}
			}
            
		} catch (CSUException e) {
			reqtok.setErrCondition(e);
            try {
            	// Should there be any problems reading from here .... 
            	// we should always close the connection should a 
            	// problem occur. There will be no opportunity
            	// to access this connection afterwards ....
            	// and the thread will terminate 
            	// .... !!
			    closeSocket();
			} catch (CSUException e1) {
                reqtok.setErrCondition(e1);

				return;
			}			
		} 
		finally {
            // Signals that the reply message is available
 			try {
 	            reqtok.replyMsgIsAvailable();
			} catch (CSUException e) {
				reqtok.setErrCondition(e);
			}

            if (! clientPersistence)
            {
    			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
				Trace.record(
					Trace.MASK_COOPFLOW, 
					"TCPIPConnection::run()", "Transient client connection. Operation complete, exiting async thread."
				);
    			}
                setIsValid(false);
            }
			
    		if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
			Trace.record(
				Trace.MASK_COOPFLOW, 
				"TCPIPConnection::run()", "Set InUse to false: index: "
			);
    		}
			recvThread = null;
            recvThreadMutex = null;
            setInUse(false);
 		}
	}	
	
	/**
	 * Sets host address (IP address or DNS name) for the TCPIPConnection<br>
	 */
	public final void setAddress (final InetAddress inetAddress_p) 
	{
		address = inetAddress_p;
	}
	
	/**
	 * Sets type of TCPIPConnection, persitute or transient.<br>
	 * true:  Persistent connection<br>
	 * false: Transient Connection<br>
	 */
	public final void setClientPersistence (final boolean clientPersistence_p) 
	{
		clientPersistence = clientPersistence_p;
	}
	
	/**
	 * Sets host TCPIP set of addresses (name and port) for the TCPIPConnection<br>
	 */
	public final void setTCPIPAddress (final TCPIPAddress tcpipAddress_p) 
	{
		tcpipAddress = tcpipAddress_p;
	}
	
	/**
	 * Sets the host IP addresses for the TCPIPConnection<br>
	 */
	public final void setInetAddressArray (final InetAddress [] inetAddressArray_p) 
	{
		inetAddressArray = inetAddressArray_p;
	}
	
	/**
	 * Sets validity of TCPIPConnection.<br>
	 */
	public final void setIsValid(final boolean isValid_p)
	{
		isValid = isValid_p;
	}
       
       	/**
	 * Sets use status of TCPIP connection.<br>
	 */
	public final void setInUse(final boolean inUse_p)
	{
		// A false value for the inUse variable indicates a free tcpip connection 
		// This connection is being returned or, in other words, free.
		// Therefore, always clear the request token to null to release it's resources
		// upon release of the connection for other use.
		if (inUse_p == false) {
			reqtok = null;
		}
		
		inUse = inUse_p;
	}
	
	/**
	 * Sets loopback mode for TCPIPConnection.<br>
	 */
	public final void setLoopback(final boolean loopback_p)
	{
		loopback = loopback_p;
	}
	
	/**
	 * Sets host port address for the TCPIPConnection<br>
	 */
	public final void setPort (final Integer port_m_p) 
	{
		port_m = port_m_p;
	}
	
	/**
	 * Set socket to specified parameter.<br>
	 */
	public final void setSocket (final Socket socket_p)
	{
		socket = socket_p;
	}
    
	/**
	 * start receive thread and activate it 
	 * 
	 */
    public final void startReceiveThread() throws CSUException {
        if (recvThread == null) {
            recvThread = new Thread(this);
            recvThreadMutex = new CSUEventSemaphore();
            recvThread.start();
        }
        
        activateRecvThread();
    }
    
	// Store socket data from Coopflow. 
	// This is used when socket is reused.
	public final void storeFlowData(final RequestToken tok_m_p) {
		reqtok = tok_m_p;	
	}

    public void waitForRecvThreadActivation() throws CSUException {
        try {
            recvThreadMutex.wait("wairForReceiveThreadActivation");
        } catch (InterruptedException ie) {
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
                Trace.record(
                	Trace.MASK_COOPFLOW, 
                	"TCPIPConnection::waitForRecvThreadActivation",
                    "Received an InterruptedException (error: " +
                    ie.getMessage() + ")");
            }
			throw new CSUException(
				"TCPIPConnection::waitForRecvThreadActivation",
				"Received an InterruptedException (" + ie.getMessage() + ")"
			);
        }
    }
    /**
     * Writes a byte array of data to a socket.<br>
     */
    public final void writeData (final byte [] data_p) throws CSUException {
    	
    	if (data_p == null) {
			throw new CSUException (
				"TCPIPConnection::writeData",
				"null data passed for writing"
			);    		
    	}


	if (loopback && loopbackData != null) {
	    return;
	}    	
    	
    	try {
			                 	
    		socket.getOutputStream().write(data_p);
            socket.getOutputStream().flush();
        }
        catch (IOException e) {
        	
			if (Trace.isTracing(Trace.MASK_COOPFLOW)) {			
				Trace.record(4096,
							 "TCPIPConnection::writeData",
							 "Write failed, closing connection: " + e.getMessage());
			}			
		
			throw new CSUException (
				"TCPIPConnection::writeData",
				"Failed to write data successfully " +
				"(" + e.getMessage() + ")"
			);
        }    	
    }
}
