/*
 * Sends one cooperative-flow request over TCP/IP and, depending on the request token's type, reads
 * the reply inline, hands reply handling to the connection, or sends without waiting. doCoopFlow
 * picks the operation; doFlow resolves host, port and persistence, lets the exit override them,
 * and claims or creates a connection. It then serializes outMsg, sends with exit-driven retries,
 * and for SYNC loads the reply into inMsg after checking comm ids. Persistent connections are kept
 * in a static list shared by every instance and thread, claimed through an in-use flag.
 * getResponse later collects the reply for an ASYNC_POLL request from its token.
 */
package com.ca.gen.odc.coopflow.tcpip;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.coopflow.tcpip.TCPIPDynamicCoopFlowExit;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.TCPIPTranEntry;
import com.ca.gen.odc.coopflow.IDynamicCoopFlow;
import com.ca.gen.odc.coopflow.RequestToken;
import com.ca.gen.odc.msgobj.IDynamicMessage;
import com.ca.gen.odc.msgobj.InMessage;
import com.ca.gen.odc.msgobj.OutMessage;

import java.util.Vector;

/**
 * Holds no per-instance state; all connection reuse goes through the static hostList, so separate
 * instances share the same persistent connections.
 */
public class TCPIPDynamicCoopFlow implements IDynamicCoopFlow {

  /**
   * Persistent connections shared across all instances and threads; the shown code only appends to
   * it and never removes entries, and adds or claims happen while synchronized on the Vector
   * itself.
   */
  private static Vector hostList = new Vector(20);

  // Empty Constructor
  public TCPIPDynamicCoopFlow() {
  }

  public final void doCoopFlow(ITranEntry entryRpc, RequestToken token,
    OutMessage outMsg, InMessage inMsg, int opCode)
    throws CSUException {
    // SYNC, ASYNC_POLL and ASYNC_FF all go through doFlow, which checks the token's request type
    // itself; GET_RESPONSE collects an earlier ASYNC_POLL reply, and any other code returns
    // silently.
    switch (opCode) {
      case RequestToken.SYNC :
      case RequestToken.ASYNC_POLL :
        doFlow(entryRpc, token, outMsg, inMsg);
        break;
      case RequestToken.GET_RESPONSE :
        getResponse(entryRpc, token, inMsg);
        break;
      case RequestToken.ASYNC_FF :
        doFlow(entryRpc, token, outMsg, inMsg);
        break;
      default :
        break;
    }
  }

  public final void doFlow(ITranEntry entryRpc, RequestToken token,
    OutMessage outMsg, InMessage inMsg)
    throws CSUException {

    if (Trace.isTracing(Trace.MASK_COOPFLOW))
      Trace.record(
        Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
        "entered. request token id: "
          + token.getID()
          + "; label: "
          + token.getLabel()
          + "; pstep: "
          + token.getProcName());

    // The casts require entryRpc to be a TCPIPTranEntry; any other ITranEntry fails here with a
    // ClassCastException before anything is sent.
    String host =
      ((TCPIPTranEntry) entryRpc).getHostName();
    Integer port =
      new Integer(((TCPIPTranEntry) entryRpc).getService());

    boolean clientPersist = true; // this is the default behavior

    String userChoice;
    // Only the first character counts, so "No" or "n" turns persistence off, while null or any
    // other value keeps the default of true.
    userChoice = ((TCPIPTranEntry) entryRpc).getClientPersist();
    if (userChoice != null) {
      userChoice = userChoice.substring(0, 1);
      if (userChoice.equals("N") || userChoice.equals("n"))
        clientPersist = false;
    }

    // Passed unchanged to getMessage and to the SYNC path's setMessage.
    int bufferSize = 16777215;

    if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
      Trace.dump(
        Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
        "HostName (before exit)",
        host);
      Trace.dump(
          Trace.MASK_COOPFLOW,
          "TCPIPDynamicCoopFlow.doFlow",
          "Port (before exit)",
          port);
      Trace.dump(
        Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
        "Client persistence (before exit)",
        Boolean.valueOf(clientPersist));
      Trace.record(
        Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
          "BufferSize (before exit): " + bufferSize);
    }

    // the exit may override host, port and client persistence
    TCPIPDynamicCoopFlowExit exit =
      TCPIPDynamicCoopFlowExit.getInstance(
        host,
        port,
        clientPersist,
        outMsg.getNextLocation(),
        ((TCPIPTranEntry) entryRpc).getProgramID(),
        ((TCPIPTranEntry) entryRpc).getTranCode(),
        ((TCPIPTranEntry) entryRpc).getProcedureName(),
        ((TCPIPTranEntry) entryRpc).getProcedureSourceName(),
        ((TCPIPTranEntry) entryRpc).getModelName(),
        ((TCPIPTranEntry) entryRpc).getModelShortName(),
        ((TCPIPTranEntry) entryRpc).getJavaContext(), 
        ((TCPIPTranEntry) entryRpc).getJavaPackage(), 
        entryRpc.getRuntimeObject1()
    );


    // The exit's values replace the local ones, so everything below uses the overridden host, port
    // and persistence; every return or throw after this point calls freeInstance first.
    host = exit.getHostName();
    port = exit.getPort();
    clientPersist = exit.getClientPersistence();

    if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
      Trace.dump(
        Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
        "HostName (after exit)",
          host);
      Trace.dump(
          Trace.MASK_COOPFLOW,
          "TCPIPDynamicCoopFlow.doFlow",
          "Port (after exit)",
          port);
      Trace.dump(
        Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
        "Client persistence (after exit)",
        Boolean.valueOf(clientPersist));
    }

    // Built after the exit runs, so connection lookup and creation use the overridden host and
    // port.
    TCPIPAddress address = new TCPIPAddress(host, port);
    TCPIPConnection localConn = null;

    if (clientPersist) {
      // search for a connection that is NOT is_in_use
      for (int i = hostList.size() - 1; i >= 0; i--) {

        // Scans from the newest entry back to the oldest; the unlocked in-use test only skips busy
        // entries cheaply, and the repeat test under the lock ensures two threads cannot both
        // claim the same connection.
        localConn = (TCPIPConnection) hostList.elementAt(i);
        // first check one Outside of lock for performance
        if (!localConn.getInUse() && localConn.equals(address))
          //first check matched, attempt to grab the Vector Lock
          synchronized (hostList) {
          // second check after grabbing lock.
          if (!localConn.getInUse()) {
            localConn.setInUse(true);
            localConn.setClientPersistence(clientPersist);
            break;
          }
        }

        // Reached for every entry that was not claimed, so localConn is non-null after the loop
        // only when break ran; an empty list or no free match leaves it null.
        localConn = null;
      }
    }

    if (localConn != null) {
      // got a connection
      if (Trace.isTracing(Trace.MASK_COOPFLOW))
        Trace.record(
          Trace.MASK_COOPFLOW,
          "TCPIPDynamicCoopFlow.doFlow",
          "located a valid connection. Connection index: " + hostList.indexOf(localConn));
    } else { // didn't get a connection, so register a new one

      if (Trace.isTracing(Trace.MASK_COOPFLOW))
        Trace.record(Trace.MASK_COOPFLOW,
          "TCPIPDynamicCoopFlow.doFlow",
          "creating a new connection");

      // Marked in use before being added to hostList, so another thread's search skips it straight
      // away; a non-persistent connection is never added and is used by this call only.
      localConn =
        new TCPIPConnection(
          address,
          port,
          entryRpc.getLoopback(),
          clientPersist);
      localConn.setInUse(true);

      if (clientPersist) {
        synchronized (hostList) {
          hostList.addElement(localConn);
        }
        if (Trace.isTracing(Trace.MASK_COOPFLOW))
          Trace.record(
            Trace.MASK_COOPFLOW,
            "TCPIPDynamicCoopFlow.doFlow",
            "New persistent connection created. Connection index: " + hostList.indexOf(localConn));
      } else {
        if (Trace.isTracing(Trace.MASK_COOPFLOW))
          Trace.record(Trace.MASK_COOPFLOW, "TCPIPDynamicCoopFlow.doFlow",
            "New non persistent connection created.");
      }
    } // this completes the searching/creating of a connection

    if (localConn == null) {
      exit.freeInstance();
      exit = null;
      throw new CSUException(
        "TCPIPDynamicCoopFlow::doFlow",
        "Failed to allocate/find a valid connection");
    }

    /* this code is used to make the buffer or message */

    IDynamicMessage msgobjInstance;
    byte[] buffer;

    // If building the message fails, the claimed connection is released and the exit freed before
    // the exception propagates, so the connection stays reusable.
    try {
      msgobjInstance = entryRpc.getMsgobjInstance();

      if (Trace.isTracing(Trace.MASK_COOPFLOW))
        Trace.dump(
          Trace.MASK_COOPFLOW,
          "TCPIPDynamicCoopFlow::doFlow",
          "Successfully loaded msgobj class:",
          entryRpc.getMsgobjClass());

      buffer = msgobjInstance.getMessage(entryRpc, outMsg, bufferSize);

    } catch (CSUException exc1) { // getMsgobjInstance or getMessage
      localConn.setInUse(false);

      exit.freeInstance();
      exit = null;

      if (!clientPersist) {
        localConn = null;
      }
      throw exc1;
    }

    byte[] readBuffer = null;  // used to store incoming buffer
    int attempt = 0;
    // Each attempt reopens the socket and resends the same buffer; attempt counts from 1, and the
    // loop ends only through break or a throw. For example, if processException returns true for
    // attempts 1 and 2 and false for 3, three sends are tried and the third exception is thrown.
    do {
      attempt++;

      try {
        localConn.openSocket();
        localConn.writeData(buffer);

        // SYNC reads the reply inline; ASYNC_POLL attaches the token to the connection and starts
        // its receive thread; ASYNC_FF only writes.
        if (token.requestType() == RequestToken.SYNC) {
          readBuffer = localConn.readData();
        } else if (token.requestType() == RequestToken.ASYNC_POLL) {
          // hook up the request token to the localConn.
          localConn.storeFlowData(token);
          localConn.startReceiveThread();
        }

        break;
      } catch (CSUException e) {
        // The socket is closed before asking the exit, so a retry starts from openSocket on a
        // fresh socket.
        localConn.closeSocket();
        if (Trace.isTracing(Trace.MASK_COOPFLOW))
          Trace.record(Trace.MASK_COOPFLOW,
            "TCPIPDynamicCoopFlow.doCoopFlow",
            "caught exeception trying to flow " + e.getMessage() + " calling exit");

        if (exit.processException(attempt, e)) {
          if (Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW,
              "TCPIPDynamicCoopFlow.doCoopFlow",
              "exit requested a retry");

          // the infamous retry'ing part
        } else { // the exit has no more tries, so lets release the localConn 
          if (Trace.isTracing(Trace.MASK_COOPFLOW))
            Trace.record(Trace.MASK_COOPFLOW,
              "TCPIPDynamicCoopFlow.doCoopFlow",
              "exit requested no retry");

          exit.freeInstance();
          exit = null;
          // With no retry left, the connection is released so a later search can claim it again.
          localConn.setInUse(false);
          if (!clientPersist) {
            localConn = null;
          }
          throw e; // no more tries left!
        }
      } // end catching CSUException
    } while (true);

    // For ASYNC_POLL neither this block nor the ASYNC_FF block runs, so the connection is still
    // marked in use when doFlow returns.
    if (token.requestType() == RequestToken.SYNC) {

      try {
        try {
          if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
            // Only the first 32768 bytes of a larger reply are traced.
            if (readBuffer.length > 32 * 1024)
              Trace.dump(
                Trace.MASK_COOPFLOW,
                "TCPIPDynamicCoopFlow::doCoopFlow",
                "incoming message (truncated)",
                readBuffer,
                0,
                32 * 1024);
            else
              Trace.dump(
                Trace.MASK_COOPFLOW,
                "TCPIPDynamicCoopFlow::doCoopFlow",
                "incoming message",
                readBuffer);
          }
          int inCommId, outCommId;

          // Parses the reply into inMsg, which must happen before getCommId can read the inbound
          // comm id.
          msgobjInstance.setMessage(entryRpc, inMsg, readBuffer, bufferSize);
          inCommId = msgobjInstance.getCommId(inMsg);
          outCommId = msgobjInstance.getCommId(outMsg);

          // Verify that Inbound CommId is the same as Outbound CommId
          if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
            Trace.record(Trace.MASK_COOPFLOW,
              "TCPIPDynamicCoopFlow::doCoopFlow",
              "In CommId=" + inCommId + " Out CommId=" + outCommId);
          }
          // A mismatch means the reply does not belong to this request; the exception goes to the
          // inner catch, which closes the socket and frees the exit.
          if (inCommId != outCommId) {
            Trace.record(Trace.MASK_COOPFLOW,
              "TCPIPDynamicCoopFlow::doCoopFlow",
              "In Commid: " + inCommId + " does not match Out Commid: " + outCommId + " in buffers");
            Trace.record(Trace.MASK_COOPFLOW,
              "TCPIPDynamicCoopFlow::doCoopFlow",
              "(HEX)In Commid: " + Integer.toHexString(inCommId) + " does not match Out Commid: " + Integer.toHexString(outCommId) + " in buffers");
            throw new CSUException(
              "TCPIPDynamicCoopFlow::doFlow",
              "Inbound commId does not match Outbound Commid:");
          }

          // close the socket if the server sets the connection mode to
          // transient or the client is not persistent

          if ((msgobjInstance.getConnType(inMsg) == 1)
            || (! clientPersist)) {
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
              Trace.record(32, "CFBDynamicTCPIPCoopFlow::doFlow", "TRANSIENT connection encountered");
            }
            // Reached when the reply's connection type is 1 or the client is non-persistent;
            // otherwise the socket stays open so a later search of hostList can reuse it.
            localConn.closeSocket();
          }
          else  {
        	  if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
        		  Trace.record(32, "CFBDynamicTCPIPCoopFlow::doFlow", "PERSISTENT connection encountered");
        	  }
          }
        } catch (CSUException exc1) {
          localConn.closeSocket();
          exit.freeInstance();
          exit = null;
          throw exc1;
        }
      } finally {
        // Runs on success and on failure, so a persistent connection always becomes claimable
        // again after a SYNC flow.
        localConn.setInUse(false);

        if (!clientPersist) {
          localConn = null;
          // The local connection was created for this flow only. There may be other
          // connections available for this host and port in the host list, or none
          // at all. The next time this method is called, a search will be made for
          // a las available connection or a new one will be created.
        }
      } // end finally
    } // end SYNC_RECEIVE

    // No reply is expected, so the connection is released and its socket closed at once.
    if (token.requestType() == RequestToken.ASYNC_FF) {
      if (Trace.isTracing(Trace.MASK_COOPFLOW))
        Trace.record(Trace.MASK_COOPFLOW,
          "TCPIPDynamicCoopFlow:doCoopFlow",
          "Async_FF called ... closing socket");

      localConn.setInUse(false);
      localConn.closeSocket();
      if (!clientPersist) {
        localConn = null;
      }
    }
    if (Trace.isTracing(Trace.MASK_COOPFLOW))
      Trace.record(Trace.MASK_COOPFLOW,
        "TCPIPDynamicCoopFlow.doFlow",
        "returned");

    // Normal exit from doFlow; the exit instance is freed on this path as on every error path.
    exit.freeInstance();
    exit = null;
    return;

  }

  /**
   * Blocks in waitForReplyMsg until the token has a reply, rethrows any error stored on the token,
   * wrapping non-CSUException throwables in a CSUException, then loads the bytes from the token's
   * data slot 0 into inMsg.
   */
  public final void getResponse(ITranEntry entryRpc, RequestToken token, InMessage inMsg)
    throws CSUException {
    String whoAmI = "TCPIPDynamicCoopFlow.getResponse";
    if (Trace.isTracing(Trace.MASK_COOPFLOW)) {
      int ID = token.getID();
      Trace.record(
        0,
        whoAmI,
        "entered. getResponse for request token id: "
          + ID
          + "; label:"
          + token.getLabel()
          + "; pstep: "
          + token.getProcName());
    }

    token.waitForReplyMsg();

    Throwable reason = token.getErrCondition();
    if (reason != null) {
      // A stored CSUException is rethrown as is, so the caller sees the same exception raised
      // during the flow.
      if (reason instanceof CSUException)
        throw (CSUException) reason;
      else {
        Trace.record(0, whoAmI, "Caught Exception: " + reason);
        throw new CSUException(whoAmI, reason.toString());
      }
    }

    // Reached only when no error condition was recorded on the token.
    byte[] bytes = (byte[]) token.unHookData(0);

    IDynamicMessage msgobjInstance;

    msgobjInstance = entryRpc.getMsgobjInstance();

    if (Trace.isTracing(Trace.MASK_COOPFLOW))
      Trace.dump(
        0,
        whoAmI,
        "Successfully loaded msgobj class:",
        entryRpc.getMsgobjClass());

    // Unlike the SYNC path, this three-argument setMessage call passes no buffer size and performs
    // no comm id check.
    msgobjInstance.setMessage(entryRpc, inMsg, bytes);

    bytes = null;

    return;
  }
}
