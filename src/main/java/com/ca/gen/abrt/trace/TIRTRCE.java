/*
 * Attaches an external debugger to the runtime and is called once per traced statement. It keeps a
 * stack with one frame per active action block and decides, by suspend index, defer mode or
 * deferpoints, whether to stop at the current statement. When it stops, it answers the debugger's
 * requests over the debug socket until a break acknowledgement arrives. On first use,
 * establishConnections opens the debug socket and offers a control port; if the debugger connects
 * back, a daemon ControlHandler thread applies suspend, defer-mode and deferpoint commands while
 * the program runs. All shared state lives in the CustomTraceData held by TraceData, and
 * cross-thread updates lock that TraceData object.
 */
package com.ca.gen.abrt.trace;

import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.StateData;
import com.ca.gen.abrt.TraceData;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.IntAttr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Stack;

public final class TIRTRCE {

    protected static final String ASCIICODEPAGE = "8859_1";

	/**
	 * One-byte opcodes that start every message. Codes 20 to 26, 29, 31, 36 and 37 are serviced on
	 * the debug socket during a break. Codes 27 and 28 form the control-channel handshake. Codes
	 * 30 to 37 are read by ControlHandler on the control socket. After BREAK_ACK_MSG_V3, one more
	 * byte carries the completion code.
	 */
	private static final byte BREAK_MSG_V3 = 20;
    private static final byte BREAK_ACK_MSG_V3 = 21;
	private static final byte REQUEST_PAD_TEXT_MSG_V3 = 22;
    private static final byte REQUEST_PAD_VIEW_MSG_V3 = 23;
	private static final byte GET_VIEW_DATA_MSG_V3 = 24;
	private static final byte SET_VIEW_DATA_MSG_V3 = 25;
	private static final byte GET_MULTIPLE_VIEW_DATA_MSG_V3 = 26;
	private static final byte INIT_CONTROL_CHANNEL_MSG_V3 = 27;
	private static final byte INIT_CONTROL_CHANNEL_ACK_MSG_V3 = 28;
	private static final byte REQUEST_STACK_FRAMES_MSG_V3 = 29;
	private static final byte CONTROL_DISCONNECT_MSG_V3 = 30;
	private static final byte REQUEST_SUSPEND_MSG_V3 = 31;
	private static final byte CONTROL_SET_DEFER_MODE_NEVER_MSG_V3 = 32;
	private static final byte CONTROL_SET_DEFER_MODE_ALWAYS_MSG_V3 = 33;
	private static final byte CONTROL_SET_DEFER_MODE_INITIAL_ONLY_MSG_V3 = 34;
	private static final byte CONTROL_SET_DEFER_MODE_SELECTIVE_MSG_V3 = 35;
	private static final byte ADD_DEFERPOINT_MSG_V3 = 36;
	private static final byte REMOVE_DEFERPOINT_MSG_V3 = 37;

	/**
	 * Negative view indices address runtime state values instead of pad view entries; valid ones
	 * run from -1 to -18, and LAST_INDEX is the exclusive lower bound that getViewData and
	 * setViewData check against.
	 */
	private static final int EXIT_STATE_NAME_INDEX = -1;
	private static final int NEXT_LOCATION_INDEX = -2;
	private static final int EXIT_STATE_INDEX = -3;
	private static final int CURRENT_DATE_INDEX = -4;
	private static final int CURRENT_TIME_INDEX = -5;
	private static final int COMMAND_INDEX = -6;
	private static final int TRANCODE_INDEX = -7;
	private static final int EXIT_INFO_MSG_INDEX = -8;
	private static final int USER_ID_INDEX = -9;
	private static final int TERMINAL_ID_INDEX = -10;
	private static final int PRINTER_ID_INDEX = -11;
	private static final int RUNTIME_TYPE_INDEX = -12;
	private static final int DIALECT_INDEX = -13;
	private static final int CLIENT_USERID_INDEX = -14;
	private static final int NEXT_TRAN_INDEX = -15;
	private static final int TRANSACTION_RETRY_LIMIT_INDEX = -16;
	private static final int TRANSACTION_RETRY_COUNT_INDEX = -17;
	private static final int CLIENT_PASSWORD_INDEX = -18;
	private static final int LAST_INDEX = -19;
	
	/**
	 * Returns the stored completion status. A break sets it to the debugger's ack byte, tracing
	 * off sets it to 0, and a traced statement that does not defer leaves it unchanged, so the
	 * code from the most recent break is returned again. Any Throwable, including socket failures
	 * and bad requests, turns tracing off instead of propagating to the caller.
	 */
	public static final int TIRTRCE(Object anInstance, IRuntimePStepContext anExeContext, GlobData aGlobData
									, PadText[] aCurrPadText, PadView[] aCurrPadView) {

		TraceData traceData = aGlobData.getTraceData();
		StateData stateData = aGlobData.getStateData();
	
		// ensure tracing attributes got set
		if ( traceData.getCustomTraceData() == null) {
			// A fresh CustomTraceData starts in DEFER_MODE_ALWAYS with suspend index -1, so with
			// no debugger commands the first traced statement breaks.
			traceData.setCustomTraceData(new CustomTraceData());

			if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", 
						"DeferMode defaulted to: " + ((CustomTraceData) traceData.getCustomTraceData()).getDeferMode());
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", 
						"Suspend Request defaulted to frameIndex: " + ((CustomTraceData) traceData.getCustomTraceData()).getSuspendFrameIndex());
			}
		}

		try {
			if (traceData.getIsTracing()) {
				// if they do not yet exist, attempt to establish the connections to the debugger
				establishConnections( traceData);

				// Index 0 of this stack is the outermost action block and the top is the block now
				// running; defer and the stack-frame replies rely on that order.
				Stack traceStack = ((CustomTraceData) traceData.getCustomTraceData()).getTraceStack();
				
				// check for a new Action Block ENTRY
				if (stateData.getLastStatementNumber().equals("0000000000")) {
					// initialize a new stack frame
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", "Action Block ENTRY: "+ " " + stateData.getCurrentABName());
					}
					traceStack.push(new StackFrame(stateData, aCurrPadText, aCurrPadView));
				}

				// get the current stack frame
				StackFrame curr_stack_frame = (StackFrame) traceStack.peek();

				// Copies the current statement and sub-statement numbers into the top frame, which
				// defer matches against deferpoints and the debugger reads.
				curr_stack_frame.setState(stateData);

				if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
					if (!"0".equals(curr_stack_frame.getSubStmtNum())) {
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", "At Statement:" + curr_stack_frame.getStmtNum() + "." + curr_stack_frame.getSubStmtNum());
					}
					else {
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", "At Statement:" + curr_stack_frame.getStmtNum());
					}
				}

				// Defer runs before the exit check below, so a break on the exit statement still
				// sees the exiting block's frame on the stack.
				if (defer(traceData)) {
					// break part of Action Block - service the runtime engine
					int ack = processBreakpoint( anInstance, anExeContext, aGlobData, aCurrPadText, aCurrPadView);
					// set the completion code
					((CustomTraceData) traceData.getCustomTraceData()).setCompletionStatus(ack);
				}

				// check if action block is exiting
				if (curr_stack_frame.getStmtNum().equals("9999999999")) {
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", "Action Block EXIT: "+ " " + stateData.getCurrentABName());
					}
					traceStack.pop();
				}

			} else {
				// reset the completion code
				((CustomTraceData) traceData.getCustomTraceData()).setCompletionStatus(0);
			}
		}
		catch (Throwable ex) {
			// ControlHandler can call disableTrace concurrently on a disconnect; locking and
			// rechecking the flag prevents a second reset and a misleading log.
			synchronized (traceData) {
				// synchronize checking if tracing was disabled
				if (traceData.getIsTracing()) {
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.dump(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", "Disabling tracing due to exception:", ex);
					}

					// since we are tracing, clean up traceData fields
					disableTrace( traceData);
				} else {
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.TIRTRCE", "Tracing has been disabled, exiting.");
					}
				}
			}			

			//set completion code	
			((CustomTraceData) traceData.getCustomTraceData()).setCompletionStatus(0);
		}

		return ((CustomTraceData) traceData.getCustomTraceData()).getCompletionStatus();
	}

	/**
	 * The order here matters: the debug socket is connected first, a listener is started on an
	 * ephemeral port, INIT_CONTROL_CHANNEL (host string, port int) is sent, and then the call
	 * blocks on one byte from the debugger. Only after that byte is the listener stopped and the
	 * control socket checked. A debug socket that already exists makes this a no-op, so it runs
	 * once per session.
	 */
	private static final void establishConnections( TraceData aTraceData)
		throws Exception {

		// if debug socket already exists, return without executing of the below code
		if ( ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket() != null) {
			return;
		}

		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.establishConnection", "debug connection does not exist"
					+ ", attempting to create one at (" 
					+ aTraceData.getTraceHost() + ":" + aTraceData.getTracePort() + ")");
		}

        Socket aDebugSocket = null;

        // Each resolved address is tried in order and the first successful connect wins;
        // per-address failures are swallowed, and only the case where all fail reaches the
        // exception below.
        InetAddress[] ads = InetAddress.getAllByName(aTraceData.getTraceHost());

        for (InetAddress addr : ads) {
            try {
                aDebugSocket = new Socket(addr, aTraceData.getTracePort());
                break;
            } catch (Exception e) {
            }
        }

        // Throwing here propagates to TIRTRCE's catch, which disables tracing for this session.
        if (aDebugSocket == null) {
            throw new Exception("Unable to establish debug connection to Trace Host "
                    + ": '" + aTraceData.getTraceHost() + "', Trace Port" + ": '" + aTraceData.getTracePort() + "'");
        }

		((CustomTraceData) aTraceData.getCustomTraceData()).setDebugSocket( aDebugSocket);
		((CustomTraceData) aTraceData.getCustomTraceData()).setControlSocket( null);

		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.establishConnection", "successfully established debug socket");
		}

		// create a server socket to listen for control connection requests
        ServerSocket listenerSD = new ServerSocket();
        listenerSD.bind(null);           // bind to any free port on the local machine, nothing gets sent unless this socket gets connected

		// create listener thread
		Thread controlListenerThread = new Thread(new ControlListener(aTraceData, listenerSD));
		controlListenerThread.setName("TIRTRCEListener");
		controlListenerThread.start();

		// get host address for the control connection			
		String aHostName = java.net.InetAddress.getLocalHost().getCanonicalHostName();
		
		InetAddress[] allAddresses = InetAddress.getAllByName(aHostName);
		
		// Picks the address advertised for the control channel to match the debug socket's family.
		// For IPv4 it takes the first IPv4 address that is not site-local; for IPv6 it takes the
		// first IPv6 address that is not loopback. If none qualifies, the canonical host name is
		// sent as is.
		if ( ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket().getInetAddress() instanceof Inet4Address) {
			for (InetAddress inetAddress : allAddresses) {
				if (inetAddress instanceof Inet4Address) {
					if ( ! inetAddress.isSiteLocalAddress() ) {
						aHostName = inetAddress.getHostAddress();
						break;
					}
				}
			}
		} else {
			for (InetAddress inetAddress : allAddresses) {
				if (inetAddress instanceof Inet6Address) {
					if ( ! inetAddress.isLoopbackAddress() ) {
						aHostName = inetAddress.getHostAddress();
						break;
					}
				}
			}
		}

		// get port number for the control connection
        int aPortNum = listenerSD.getLocalPort();

		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.establishConnection", "Listening for control connection at: (" 
					+ aHostName + ":" + aPortNum + ")");
		}

		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();
		// Nothing is flushed here; writes go straight to the socket's output stream.
		writeByte( INIT_CONTROL_CHANNEL_MSG_V3,tmpDebugSocket);
		writeString( aHostName,tmpDebugSocket);
		writeInteger( aPortNum,tmpDebugSocket);

		// give the listener thread the opportunity to reach accept() so that
		// the debugger has a chance to initiate the control connection
		Thread.yield();

		// Block for INIT_CONTROL_CHANNEL_ACK_MSG indicating that a control connection has been established
		readByte( tmpDebugSocket);

		// Once the debugger's byte has arrived, it has either connected to the listener or given
		// up, so listening can stop.
		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.establishConnection", "Stopping listening thread");
		}

		// stop listning for a control connection request
		controlListenerThread.interrupt();
		// Closing the server socket makes a pending accept() throw, which ControlListener
		// swallows, so that thread ends.
		listenerSD.close();


		// check control connection status
		if ( ((CustomTraceData) aTraceData.getCustomTraceData()).getControlSocket()==null) {
			if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.establishConnection", "failed to establish control connection" 
								+ ", NOT executing in SMART mode.");
			}
		}
		// start the handler thread if there is a control connection
		else {
			if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.establishConnection", "successfully established control connection" 
								+ ", executing in SMART mode.");
			}
			// The handler is a daemon thread, so it does not keep the JVM alive; it reads the
			// control socket while the runtime thread keeps using the debug socket.
			Thread t = new Thread(new ControlHandler(aTraceData));
			t.setName("TIRTRCEControl");
			t.setDaemon(true);
			t.start();
		}
	}

	/**
	 * The rules are checked in order and the first match decides. The suspend index is compared
	 * with the top frame index (size-1). For example, with 3 frames and a suspend index of 2, it
	 * breaks in frame 2 and after returning to shallower frames, but not inside a deeper call
	 * where size-1 is 3. An index of 1 waits for a return, and -1 never matches. Only after that
	 * do the defer modes apply.
	 */
	private static boolean defer( TraceData aTraceData)
		throws Exception {

		// first, check if the suspend index is in view
		if (((CustomTraceData) aTraceData.getCustomTraceData()).getSuspendFrameIndex()
				>= ((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack().size()-1 ) {

			// break
			if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "DEFER (frame match)");
			}
			return true;
		}


		// second, process by defer mode
		if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()==CustomTraceData.DEFER_MODE_NEVER) {

			// do not break
			if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "NO DEFER (Never mode)");
			}
			return false;
		}

		if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()==CustomTraceData.DEFER_MODE_ALWAYS) {

			// break
			if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "DEFER (Always mode)");
			}
			return true;
		}

		// grab the current stack frame
		StackFrame sf = getStackFrame(aTraceData, ((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack().size()-1);

		// INITIAL_ONLY breaks only at the entry statement of the outermost block (stack size 1,
		// statement "0000000000").
		if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()==CustomTraceData.DEFER_MODE_INITIAL_ONLY) {


			if (((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack().size()==1
                    && sf.getStmtNum().equals("0000000000")) {

				// break
				if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
					Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "DEFER (initial only mode)");
				}
				return true;
			}
			else {

				// do not break
				if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
					Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "NO DEFER (initial only mode)");
				}
				return false;
			}
		}


		// SELECTIVE breaks at that same initial entry, or when the top frame equals a deferpoint
		// on document name, block name, statement and sub-statement. These are exact String
		// comparisons, so "0" and "00" do not match.
		if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()==CustomTraceData.DEFER_MODE_SELECTIVE) {

			if(((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack().size()==1
                    && sf.getStmtNum().equals("0000000000")) {

					// break
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "DEFER (initial entry)");
					}
					return true;
			}
			else {
				ArrayList deferpoints = ((CustomTraceData) aTraceData.getCustomTraceData()).getDeferpoints();
				for (int curr_index=0; curr_index < deferpoints.size(); curr_index++) {

					DeferPoint dp = (DeferPoint) deferpoints.get(curr_index);

					if (dp.getDocumentName().equals(sf.getDocumentName())
						&& dp.getABName().equals(sf.getABName())
						&& dp.getStmtNum().equals(sf.getStmtNum())
						&& dp.getSubStmtNum().equals(sf.getSubStmtNum())) {

						// break
						if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
							Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.defer", "DEFER (deferpoint)");
						}
						return true;
					}
				}
			}
		}
		// Reached when SELECTIVE finds no matching deferpoint, or when the defer mode holds none
		// of the four known values.
		return false;
	}

	/**
	 * Sends BREAK and then serves requests in whatever order the debugger sends them until
	 * BREAK_ACK arrives, after which one more byte is the completion code. That byte is signed and
	 * widened to int, so 0xFF returns -1. An unrecognized opcode ends the break at once with code
	 * 0.
	 */
	private static final int processBreakpoint( Object anInstance, IRuntimePStepContext anExeContext, GlobData aGlobData
												, PadText[] aCurrPadText, PadView[] aCurrPadView)
		throws Exception {

		TraceData aTraceData = aGlobData.getTraceData();
		
		byte messageType;
		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();
		
		// send BREAK_MSG
		writeByte( BREAK_MSG_V3,tmpDebugSocket);
		// The flush pushes the BREAK byte out before the blocking read below waits for the
		// debugger's reply.
		writeFlush(tmpDebugSocket);
		
		// loop waiting the BREAK_ACK_MSG_V3
		messageType = readByte(tmpDebugSocket);
		while (messageType != BREAK_ACK_MSG_V3) {
			if (messageType == REQUEST_PAD_TEXT_MSG_V3) {
				processRequestPadTextMsg_V3(aTraceData);
			}
			else if (messageType == REQUEST_PAD_VIEW_MSG_V3) {
				processRequestPadViewMsg_V3(aTraceData);
			}
			else if (messageType == GET_VIEW_DATA_MSG_V3){
				processGetViewDataMsg_V3( anInstance, anExeContext, aGlobData);
			}
			else if (messageType == GET_MULTIPLE_VIEW_DATA_MSG_V3){
				// The view count arrives as a decimal string, followed by that many GET_VIEW_DATA
				// payloads with no opcode in front of each; each payload gets its own reply
				// string.
				int numViews = Integer.parseInt(readString( tmpDebugSocket));
				for (int i=0; i < numViews; i++) {
					processGetViewDataMsg_V3( anInstance, anExeContext, aGlobData);
				}
			}
			else if (messageType == SET_VIEW_DATA_MSG_V3){
				processSetViewDataMsg_V3( anInstance, anExeContext, aGlobData);
			}
			else if (messageType == REQUEST_STACK_FRAMES_MSG_V3) {
				processRequestStackFramesMsg_V3(aTraceData);
			}
			else if (messageType == REQUEST_SUSPEND_MSG_V3){
				processRequestSuspendMsg_V3(aTraceData,tmpDebugSocket);
			}
			else if (messageType == ADD_DEFERPOINT_MSG_V3){
				processAddDeferpointMsg_V3(aTraceData,tmpDebugSocket);
			}
			else if (messageType == REMOVE_DEFERPOINT_MSG_V3){
				processRemoveDeferpointMsg_V3(aTraceData,tmpDebugSocket);
			}
			else {
				// unrecognized message code, stop servicing the break
				return 0;
			}

			// request for next message type
			messageType = readByte( tmpDebugSocket);
		}

		// return completion code from BREAK_ACK message
		return readByte( tmpDebugSocket);
	}

	/**
	 * Request carries a little-endian int frame index; reply is that frame's pad text as written
	 * by writePadText.
	 */
	private static void processRequestPadTextMsg_V3(TraceData aTraceData)
		throws Exception {
		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();

		int stackIndex = readInteger(tmpDebugSocket);
		writePadText( getStackFrame(aTraceData, stackIndex).getPadText(),tmpDebugSocket);
	}

	private static void processRequestPadViewMsg_V3(TraceData aTraceData)
		throws Exception {

		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();

		int stackIndex = readInteger(tmpDebugSocket);
		writePadView( getStackFrame(aTraceData, stackIndex).getPadView(),tmpDebugSocket);
	}

	/**
	 * Frame, view and occurrence indices arrive as decimal strings; a non-numeric value throws
	 * NumberFormatException, which ends the break and disables tracing through TIRTRCE's catch.
	 * The reply is one string.
	 */
	private static void processGetViewDataMsg_V3( Object anInstance, IRuntimePStepContext anExeContext, GlobData aGlobData)
		throws Exception {

		TraceData aTraceData = aGlobData.getTraceData();

		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();

		int frameIndex = Integer.parseInt( readString( tmpDebugSocket));
		int viewIndex  = Integer.parseInt( readString( tmpDebugSocket));
		int viewOccur  = Integer.parseInt( readString( tmpDebugSocket));

		String viewData = getViewData( anInstance, anExeContext, aGlobData
										, getStackFrame(aTraceData, frameIndex).getPadView(), viewIndex, viewOccur); 

		writeString( viewData,tmpDebugSocket);
	}

	/**
	 * Reads the same three decimal indices followed by the new value string; no reply is written
	 * back.
	 */
	private static void processSetViewDataMsg_V3( Object anInstance, IRuntimePStepContext anExeContext, GlobData aGlobData)
		throws Exception {

		TraceData aTraceData = aGlobData.getTraceData();

		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();

		int frameIndex = Integer.parseInt( readString( tmpDebugSocket));
		int viewIndex  = Integer.parseInt( readString( tmpDebugSocket));
		int viewOccur  = Integer.parseInt( readString( tmpDebugSocket));
		String viewData = readString( tmpDebugSocket); 

		setViewData( anInstance, anExeContext, aGlobData
						, getStackFrame(aTraceData, frameIndex).getPadView(), viewIndex, viewOccur, viewData);
	}

	/**
	 * Writes the frame count and then each frame from the outermost (index 0) up to the current
	 * block.
	 */
	private static void processRequestStackFramesMsg_V3(TraceData aTraceData)
		throws Exception {

		Stack callStack = ((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack();
		Socket tmpDebugSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getDebugSocket();

		writeInteger( callStack.size(),tmpDebugSocket);
		for ( int i = 0; i < callStack.size(); i++) {
			writeStackFrameData( (StackFrame) callStack.elementAt(i),tmpDebugSocket);
		}
	}

	/**
	 * Called both during a break, on the debug socket, and from ControlHandler, on the control
	 * socket; it reads one int and stores it for defer to use at later statements.
	 */
	private static void processRequestSuspendMsg_V3(TraceData aTraceData, Socket aSock)
		throws Exception {

		int suspendDepth = readInteger( aSock);
		
		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 

			// The log label is chosen relative to the current stack. With 3 frames, 2 is logged as
			// step over, 1 as step return, and any other non-negative value as step into or
			// suspend; a negative value means resume.
			if ( suspendDepth<0) {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processRequestSuspendMsg_V3", "RESUME requested");
			}
			else if ( suspendDepth == ((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack().size()-1) {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processRequestSuspendMsg_V3", "STEP OVER requested");
			}
			else if ( suspendDepth == ((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack().size()-2) {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processRequestSuspendMsg_V3", "STEP RETURN requested");
			}
			else if ( suspendDepth<= Integer.MAX_VALUE) {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processRequestSuspendMsg_V3", "STEP INTO or SUSPEND requested");
			}
		}
		
		synchronized (aTraceData) {
			((CustomTraceData) aTraceData.getCustomTraceData()).setSuspendFrameIndex( suspendDepth);
		}
	}

	/**
	 * Reads document, block, statement and sub-statement strings in that order. The new point is
	 * appended without checking for an identical one, so the same point can be stored twice.
	 */
	private static void processAddDeferpointMsg_V3(TraceData aTraceData, Socket aSock)
		throws Exception {

		String documentName = readString(aSock);
		String abName = readString(aSock);
		String stmtName = readString(aSock);
		String subStmtName = readString(aSock);
		
		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			if ("0".equals(subStmtName)) {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processAddDeferpointMsg_V3", "ADDED Deferpoint: "+ abName + ": " + stmtName);			
			}
			else {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processAddDeferpointMsg_V3", "ADDED Deferpoint: " + abName + ": " + stmtName+"."+subStmtName );			
			}
		}

		// create defer point instance
		DeferPoint dp = new DeferPoint(documentName, abName, stmtName, subStmtName);
		
		// synchronize put on the deferpoint arrayList
		synchronized (aTraceData) {
			((CustomTraceData) aTraceData.getCustomTraceData()).getDeferpoints().add(dp);
		}	
	}

	/**
	 * Removes only the first entry that matches on all four strings, so a point added twice needs
	 * two removes; a request with no match changes nothing.
	 */
	private static void processRemoveDeferpointMsg_V3(TraceData aTraceData, Socket aSock)
		throws Exception {

		String documentName = readString(aSock);
		String abName = readString(aSock);
		String stmtName = readString(aSock);
		String subStmtName = readString(aSock);
	
		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			if ("0".equals(subStmtName)) {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processRemoveDeferpointMsg_V3", "REMOVED Deferpoint: "+ abName + ": " + stmtName);			
			}
			else {
				Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.processRemoveDeferpointMsg_V3", "REMOVED Deferpoint: " + abName + ": " + stmtName+"."+subStmtName );			
			}
		}

		synchronized (aTraceData) {
			// iterate through the defer point list 
			ArrayList deferpoints = ((CustomTraceData) aTraceData.getCustomTraceData()).getDeferpoints();
			for (int curr_index=0; curr_index < deferpoints.size(); curr_index++) {

				DeferPoint dp = (DeferPoint) deferpoints.get(curr_index);

				if (dp.getDocumentName().equals(documentName)
					&& dp.getABName().equals(abName)
					&& dp.getStmtNum().equals(stmtName)
					&& dp.getSubStmtNum().equals(subStmtName)) {

					// remove from the trace debugger's deferpoint list
					deferpoints.remove(curr_index);
					break;
				}
			}
		}
	}

	/**
	 * Sends the line count as a decimal string, then for each line its number, sub-number (both
	 * decimal strings) and text.
	 */
	private static void writePadText( PadText[] aCurrPadText, Socket aSock)
		throws Exception {
		
		writeString( Integer.toString(aCurrPadText.length),aSock);

		for ( int i = 0; i < aCurrPadText.length; i++) {
			writeString( Integer.toString(aCurrPadText[i].getLineNumber()),aSock);
			writeString( Integer.toString(aCurrPadText[i].getLineSubNumber()),aSock);
			writeString( aCurrPadText[i].getLineText(),aSock);
		}
	}

	/**
	 * A negative index returns a runtime state value as a string; a non-negative one returns the
	 * pad view entry's value at the given group occurrence.
	 */
	private static String getViewData( Object anInstance, IRuntimePStepContext anExeContext, GlobData aGlobData
											, PadView[] aCurrPadView, int viewIndex, int viewOccurs) throws Exception {

		// validate request to ensure accuracy of request received by client
		if ( viewIndex <= LAST_INDEX || viewIndex > aCurrPadView.length ) {
			throw new Exception("Recieved a predicate index out of range: " + viewIndex);
		}

		if ( viewIndex < 0) {

			StateData state_data = aGlobData.getStateData();

			// Current date and time come from the system clock at request time, not from
			// StateData.
			Calendar cal = Calendar.getInstance();

			switch (viewIndex) {

				case CLIENT_PASSWORD_INDEX: 
					return state_data.getClientPassword();
				case TRANSACTION_RETRY_COUNT_INDEX: 
					return Integer.toString(state_data.getTransactionRetryCount());
				case TRANSACTION_RETRY_LIMIT_INDEX: 
					return Integer.toString(state_data.getTransactionRetryLimit());
				case NEXT_TRAN_INDEX:
					return state_data.getNextTran();
				case CLIENT_USERID_INDEX:
					return state_data.getClientUserId();
				case DIALECT_INDEX:
					return state_data.getDialect();
				case RUNTIME_TYPE_INDEX:
					return state_data.getRuntimeType();
				case PRINTER_ID_INDEX: 
					return state_data.getPrinterId();
				case TERMINAL_ID_INDEX:
					return state_data.getTerminalId();
				case USER_ID_INDEX:
					return state_data.getUserId();
				case EXIT_INFO_MSG_INDEX: 
					return state_data.getExitInfoMsg();
				case TRANCODE_INDEX:
					return state_data.getTranCode();
				case COMMAND_INDEX:
					return state_data.getCommand();
				case CURRENT_TIME_INDEX:
					// Formats the time as six digits; for example, 14:05:09 gives "140509".
					return new SimpleDateFormat("HHmmss").format(cal.getTime()).toString();
				case CURRENT_DATE_INDEX: 
					return new SimpleDateFormat("yyyyMMdd").format(cal.getTime()).toString();
				case EXIT_STATE_INDEX: 
					return Integer.toString(state_data.getExitState());
				case NEXT_LOCATION_INDEX:
					return state_data.getNextLocation();
				case EXIT_STATE_NAME_INDEX:
					// Resolving the exit state name needs the execution context; without one the
					// literal text "null" is returned.
					if (anExeContext != null) {
						return anExeContext.getExitStateName(state_data.getExitState());
					}
					else {
						return "null";
					}
				default:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.getViewData", "IGNORED Get Predicate on Unknown item");
					}
					return "";
			}
		}

		return aCurrPadView[viewIndex].getValue(viewOccurs);
	}

	/**
	 * Mirrors getViewData: a negative index writes a StateData field, numeric fields go through
	 * IntAttr.valueOf, and a non-negative index sets the pad view value at the given occurrence.
	 * Nothing is sent back to the debugger.
	 */
	private static void setViewData( Object anInstance, IRuntimePStepContext anExeContext, GlobData aGlobData
										, PadView[] aCurrPadView, int viewIndex, int viewOccurs, String value)
		throws Exception {

		// validate request to ensure accuracy of request received by client
		if ( viewIndex <= LAST_INDEX || viewIndex > aCurrPadView.length ) {
			throw new Exception("Recieved a predicate index out of range: " + viewIndex);
		}

		if ( viewIndex < 0) {

			StateData state_data = aGlobData.getStateData();

			switch (viewIndex) {

				case CLIENT_PASSWORD_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on ClientPassword");
					}
					state_data.setClientPassword(value);
					break;
				case TRANSACTION_RETRY_COUNT_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on TransactionRetryCount to value: " + value);
					}
					state_data.setTransactionRetryCount(IntAttr.valueOf(value));
					break;
				case TRANSACTION_RETRY_LIMIT_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on TransactionRetryLimit to value: " + value);
					}
					state_data.setTransactionRetryLimit(IntAttr.valueOf(value));
					break;
				case NEXT_TRAN_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on NextTran to value: " + value);
					}
					state_data.setNextTran(value);
					break;
				case CLIENT_USERID_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on ClientUserId to value: " + value);
					}
					state_data.setClientUserId(value);
					break;
				case DIALECT_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on Dialect to value: " + value);
					}
					state_data.setDialect(value);
					break;
				case RUNTIME_TYPE_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on RuntimeType to value: " + value);
					}
					state_data.setRuntimeType(value);
					break;
				case PRINTER_ID_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on PrinterId to value: " + value);
					}
					state_data.setPrinterId(value);
					break;
				case TERMINAL_ID_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on TerminalId to value: " + value);
					}
					state_data.setTerminalId(value);
					break;
				case USER_ID_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on UserId to value: " + value);
					}
					state_data.setUserId(value);
					break;
				case EXIT_INFO_MSG_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on ExitInfoMsg to value: " + value);
					}
					state_data.setExitInfoMsg(value);
					break;
				case TRANCODE_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on Trancode to value: " + value);
					}
					state_data.setTranCode(value);
					break;
				case COMMAND_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on Command to value: " + value);
					}
					state_data.setCommand(value);
					break;
				case CURRENT_TIME_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on CurrentTime to value: " + value);
					}
					// This writes StateData's current time, but getViewData reads the time from
					// the system clock, so a later get does not return the value set here; the
					// same holds for the current date.
					state_data.setCurrentTime(IntAttr.valueOf(value));
					break;
				case CURRENT_DATE_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on CurrentDate to value: " + value);
					}
					state_data.setCurrentDate(IntAttr.valueOf(value));
					break;
				case EXIT_STATE_INDEX: 
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on ExitState to value: " + value);
					}
					state_data.setExitState(IntAttr.valueOf(value));
					break;
				case NEXT_LOCATION_INDEX:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "Set Predicate on NextLocation to value: " + value);
					}
					state_data.setNextLocation(value);
					break;
				// remaining items (such as the exit state name) cannot be set
				default:
					if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
						Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData", "IGNORED Set Predicate on Unknown item to value: " + value);
					}
					break;
			}
			return;
		}

		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.setViewData"
                    , "Set Predicate on: " + aCurrPadView[viewIndex].getName() 
                    + " to value: " + value 
                    + " at group index: " + viewOccurs);
		}
		aCurrPadView[viewIndex].setValue(value, viewOccurs);
		return;
	}

	/**
	 * Sends the entry count, then seven decimal-string fields per entry: name, length, precision,
	 * cardinality, level, view type and domain.
	 */
	private static void writePadView( PadView[] aCurrPadView, Socket aSock)
		throws Exception {

		writeString( Integer.toString(aCurrPadView.length),aSock);

		for ( int i = 0; i < aCurrPadView.length; i++) {
			writeString( aCurrPadView[i].getName(),aSock);
			writeString( Integer.toString(aCurrPadView[i].getLength()),aSock);
			writeString( Integer.toString(aCurrPadView[i].getPrecision()),aSock);
			writeString( Integer.toString(aCurrPadView[i].getCardinality()),aSock);
			writeString( Integer.toString(aCurrPadView[i].getLevel()),aSock);
			writeString( Integer.toString(aCurrPadView[i].getViewtype()),aSock);
			writeString( Integer.toString(aCurrPadView[i].getDomain()),aSock);
  		}
	}

	//*****************************************************************
	// data transmission methods
	//*****************************************************************
	private static final void writeFlush(Socket aSock)
			throws Exception {
		// check for null data
		if (aSock == null) {
			// The flush sends bytes buffered in the socket's output stream.
			throw new Exception("Attempted to flush a 'null' Socket");
		}

		OutputStream os = aSock.getOutputStream();

		os.flush();
	}
	
	/**
	 * Writes four bytes with the least significant first; for example, 0x01020304 goes out as 04
	 * 03 02 01, the order readInteger expects.
	 */
	private static final void writeInteger( int aData, Socket aSock)
		throws Exception {

		// check for null data
		if (aSock == null) {
			throw new Exception("Attempted to write to a 'null' Socket");
		}

		byte buffer[] = new byte[4];
		OutputStream os = aSock.getOutputStream();

		buffer[0] = (byte) aData;
		aData = aData >> 8;
		buffer[1] = (byte) aData;
		aData = aData >> 8;
		buffer[2] = (byte) aData;
		aData = aData >> 8;
		buffer[3] = (byte) aData;

		os.write(buffer);
	}

	/**
	 * Low byte first; for example, 300 (0x012C) goes out as 2C 01.
	 */
	private static final void writeShort( short aData, Socket aSock)
		throws Exception {

		// check for null data
		if (aSock == null) {
			throw new Exception("Attempted to write to a 'null' Socket");
		}

		byte buffer[] = new byte[2];
		OutputStream os = aSock.getOutputStream();

		buffer[0] = (byte) aData;
		buffer[1] = (byte) (aData >> 8);

		os.write(buffer);
	}

	private static final void writeByte( byte aData, Socket aSock)
		throws Exception {
		
		// check for null data
		if (aSock == null) {
			throw new Exception("Attempted to write to a 'null' Socket");
		}

		byte buffer[] = new byte[1];
		OutputStream os = aSock.getOutputStream();

		buffer[0] = aData;

		os.write(buffer);
	}

	/**
	 * Encodes as UTF-8 with a length prefix. Lengths under 255 use one byte; 0xFF is an escape
	 * followed by a 2-byte length for lengths up to 65533; and 0xFF, 0xFFFF is a further escape
	 * followed by a 4-byte length. For example, 300 bytes are sent as FF 2C 01 followed by the
	 * data.
	 */
	private static final void writeString( String aData, Socket aSock)
            throws Exception {

		// check for null data
		if (aSock == null) {
			throw new Exception("Attempted to write to a 'null' Socket");
		}

        byte buffer[];
        final java.lang.String UTF8 = "UTF-8";
        try {
            buffer =  aData.getBytes(UTF8);
        } catch (UnsupportedEncodingException e) {
    		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
    			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.writeString", 
    					"caught (" + e.toString() + ") using default encoding");
    		}
            buffer = aData.getBytes();
        }

		OutputStream os = aSock.getOutputStream();

		// output the 1 byte length
		if (buffer.length < 0xff) {
			writeByte( (byte) buffer.length,aSock);
		}
		// output a length indicator for 2 byte encoding (0xff / 65534)
		else if (buffer.length < 0xfffe) {
			writeByte( (byte) 0xff,aSock);
			writeShort( (short) buffer.length,aSock);
		}
		else {
			writeByte( (byte) 0xff,aSock);
			writeShort( (short) 0xffff,aSock);
			writeInteger( buffer.length,aSock);
		}

		// output the string data
		os.write(buffer);
	}

	/**
	 * Fills the whole buffer, looping over partial reads. A zero-length buffer returns at once
	 * because read asks for 0 bytes and the offset already equals the length. If the first read
	 * hits end of stream, read returns -1 and an IOException is thrown.
	 */
	private static final void readData( Socket aSock, byte[] aData)
		throws Exception {
		// check for null data
		if (aSock == null) {
			throw new Exception("Attempted to read to a 'null' Socket");
		}

		InputStream is = aSock.getInputStream();
		int bytesRead = 0;
		int offset = 0;
		
		while (true) {
			bytesRead = is.read(aData, offset, aData.length-offset);
			offset += bytesRead;
			
			if (offset == aData.length) {
				break;
			} else if (offset > 0) {
				continue;				
			} else {
				throw new IOException("Unexpected EOF reached attempting to read data.");
			}
		}
	}
	
	/**
	 * The byte is returned signed; callers that need 0 to 255 mask it with 0xFF.
	 */
	private static final byte readByte( Socket aSock)
		throws Exception {
		
		byte[] buf = new byte[1];
		readData(aSock, buf);
		return buf[0];
	}

	private static final short readShort( Socket aSock)
		throws Exception {
		
		byte[] buf = new byte[2];
		readData(aSock, buf);
		// The bytes are assembled low byte first and cast to short, so values above 32767 come
		// back negative unless the caller masks with 0xFFFF.
		return (short)((buf[0] & 0xFF) + ((buf[1] & 0xFF) << 8));
	}
	
	private static final int readInteger( Socket aSock)
		throws Exception {
		
		byte[] buf = new byte[4];
		readData(aSock, buf);
		// Little-endian inverse of writeInteger; the top byte shifted left by 24 carries the sign.
		return ((buf[0] & 0xFF)) + ((buf[1] & 0xFF) << 8)+ ((buf[2] & 0xFF) << 16) + ((buf[3] & 0xFF) << 24);
	}

	/**
	 * Mirrors writeString's prefix scheme. For example, a first byte of 05 means 5 data bytes, and
	 * FF 2C 01 means 300. FF FF FF followed by four bytes means a 4-byte length.
	 */
	private static final String readString( Socket aSock)
		throws Exception {

		byte buf[];
        String result;
		int len = readByte(aSock) & 0xFF;
		if (len == 0xFF) {
			len = readShort(aSock) & 0xFFFF;
			if (len == 0xFFFF) {
				len = readInteger(aSock);
			}
		}

        buf = new byte[len];

        readData(aSock, buf);
        final java.lang.String UTF8 = "UTF-8";

        try {
            result = new String(buf, UTF8);
        } catch (UnsupportedEncodingException e) {
    		if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
    			Trace.record(Trace.MASK_RUNTIME, "TIRTRCE.readString", "caught (" + e.toString() + ") using default encoding");
    		}
            result = new String(buf);
        }

		return result;
	}

	//*****************************************************************
	// shutdown methods
	//*****************************************************************
	private static void disableControlConnection(TraceData aTraceData){
		
		// Setting null closes the control socket through the setter; the debug session keeps
		// running without asynchronous commands.
		if (aTraceData.getCustomTraceData() != null) {
			((CustomTraceData) aTraceData.getCustomTraceData()).setControlSocket( null);
		}
	}
	
	private static void disableTrace(TraceData aTraceData){
	
		// The flag is cleared first so checks made under the TraceData lock see tracing off.
		// reset() then closes both sockets, and closing the control socket makes ControlHandler's
		// pending read throw, which ends that thread.
		aTraceData.setIsTracing(false);

		if (aTraceData.getCustomTraceData() != null) {
			((CustomTraceData) aTraceData.getCustomTraceData()).reset();
		}
	}
	
	//*****************************************************************
	// stack frame methods
	//*****************************************************************
	private static StackFrame getStackFrame( TraceData aTraceData, int stackIndex)
		throws Exception {
		// Valid indices are 0 to size-1, with 0 the outermost block; anything else throws, which
		// ends the current break.
		Stack aCallStack = ((CustomTraceData) aTraceData.getCustomTraceData()).getTraceStack();

		if ( aCallStack != null && stackIndex >= 0 && stackIndex < aCallStack.size()) {
			return (StackFrame) aCallStack.elementAt(stackIndex);
		} else {
			throw new Exception("Recieved an invalid stack frame index: " + stackIndex);
		}
	}

	private static void writeStackFrameData( StackFrame aStackFrame, Socket aSock)
		throws Exception {

		// Sends six strings in a fixed order: document name, timestamp, block name, event type,
		// statement and sub-statement.
		writeString( aStackFrame.getDocumentName(),aSock);
		writeString( aStackFrame.getDocumentTimestamp(),aSock);
		writeString( aStackFrame.getABName(),aSock);
		writeString( aStackFrame.getEventType(),aSock);
		writeString( aStackFrame.getStmtNum(),aSock);
		writeString( aStackFrame.getSubStmtNum(),aSock);
	}

	/**
	 * Identity fields are fixed when the frame is created at block entry; statement numbers change
	 * on every call to setState. The pad arrays are kept by reference, so view reads and writes
	 * act on the running block's data.
	 */
	private static class StackFrame {
		private String documentName = "";
		private String documentTimestamp = "";
		private String ABName = "";
		private String eventType = "";
		private String stmtNum = "";
		private String subStmtNum = "";
		private PadText[] currPadText = null;
		private PadView[] currPadView = null;

		public StackFrame (StateData CurrentState, PadText[] aCurrPadText, PadView[] aCurrPadView){
			// determine Document Name and Timestamp from Pad Text
			documentName = aCurrPadText[0].getLineText().substring(6, 40).trim();
			documentTimestamp = aCurrPadText[0].getLineText().substring(40);

			ABName = CurrentState.getCurrentABName();

			// get the event type
			eventType = CurrentState.getCurrentEventType();

			currPadView = aCurrPadView;
			currPadText = aCurrPadText;
		}

		public void setState (StateData CurrentState) {
			stmtNum = CurrentState.getLastStatementNumber();
			subStmtNum = CurrentState.getLastSubStatementNumber();
		}
	
		public String getDocumentName() {
			return documentName;
		}
		
		public String getDocumentTimestamp() {
			return documentTimestamp;
		}
		
		public String getABName() {
			return ABName;
		}
		
		public String getEventType() {
			return eventType;
		}
		
		public String getStmtNum() {
			return stmtNum;
		}
		
		public String getSubStmtNum() {
			return subStmtNum;
		}
		
		public PadText[] getPadText () {
			return currPadText;
		}
	
		public PadView[] getPadView() {
			return currPadView;
		}
	}

	//*****************************************************************
	// DeferPoint class
	//*****************************************************************
	private static class DeferPoint {

		/**
		 * These four strings form the match key that defer and the remove handler compare exactly.
		 */
		private String documentName = "";
		private String ABName = "";
		private String stmtNum = "";
		private String subStmtNum = "";

		public DeferPoint (String aDocumentName, String anABName, String aStmtNum, String aSubStmtNum) {
			documentName = aDocumentName;
			ABName = anABName;
			stmtNum = aStmtNum;
			subStmtNum = aSubStmtNum;
		}

		public String getDocumentName() {
			return documentName;
		}
		
		public String getABName() {
			return ABName;
		}
			
		public String getStmtNum() {
			return stmtNum;
		}
		
		public String getSubStmtNum() {
			return subStmtNum;
		}
	}


	//*****************************************************************
	// ICustomTraceData class
	//*****************************************************************
	private static class CustomTraceData implements TraceData.ICustomTraceData {

		/**
		 * State shared by the runtime thread and ControlHandler: the last completion code, suspend
		 * index, defer mode, frame stack, deferpoints and both sockets.
		 */
		private int completionStatus = 0;
		/**
		 * -1 never satisfies the defer rule once a frame exists, because size-1 is then at least
		 * 0.
		 */
		private int suspendFrameIndex = -1;
		private int deferMode = DEFER_MODE_ALWAYS;
		private Stack traceStack = new Stack();
		private ArrayList deferpoints = new ArrayList();
		private Socket debugSocket = null;
		private Socket controlSocket = null;

		public static final int DEFER_MODE_ALWAYS = 1;
		public static final int DEFER_MODE_NEVER = 2;
		public static final int DEFER_MODE_INITIAL_ONLY = 3;
		public static final int DEFER_MODE_SELECTIVE = 4;

		/**
		 * Restores the constructor defaults and closes both sockets through their setters; it is
		 * called whenever tracing is disabled.
		 */
		@Override
		public void reset()
		{
			setCompletionStatus(0);
			setSuspendFrameIndex(-1);
			setDeferMode(DEFER_MODE_ALWAYS);
			setDebugSocket( null);
			setControlSocket( null);
			traceStack.clear();
			deferpoints.clear();
		}

		public int getCompletionStatus() {
			return completionStatus;
		}
		
		public void setCompletionStatus( int completionStatus) {
			this.completionStatus = completionStatus;
		}

		public int getSuspendFrameIndex() {
			return suspendFrameIndex;
		}
		
		public void setSuspendFrameIndex( int suspendFrameIndex) {
			this.suspendFrameIndex = suspendFrameIndex;
		}
	
		public int getDeferMode() {
			return deferMode;
		}
		
		public void setDeferMode( int deferMode) {
			this.deferMode = deferMode;
		}
		
		public Stack getTraceStack() {
			return traceStack;
		}
	
		public ArrayList getDeferpoints() {
			return deferpoints;
		}
	
		public Socket getDebugSocket() {
			return debugSocket;
		}
		
		/**
		 * Replacing the socket closes the previous one and ignores close errors; passing null just
		 * closes it.
		 */
		public void setDebugSocket( Socket debugSocket) {

			// close previous socket if it exists
			if ( this.debugSocket != null) {
				try { this.debugSocket.close();} catch( Exception e) {}
				this.debugSocket = null;
			}

			this.debugSocket = debugSocket;
		}
		
		public Socket getControlSocket() {
			return controlSocket;
		}
		
		/**
		 * Same replace-and-close rule as setDebugSocket; both disableControlConnection and reset
		 * rely on it to close the connection.
		 */
		public void setControlSocket( Socket controlSocket) {
			// close previous socket if it exists
			if ( this.controlSocket != null) {
				try { this.controlSocket.close();} catch( Exception e) {}
				this.controlSocket = null;
			}

			this.controlSocket = controlSocket;
		}
	}

	//*****************************************************************
	// runnable class for control connection establishment
	//*****************************************************************
	private static class ControlListener implements Runnable {
		private TraceData traceData = null;
		private ServerSocket serverSocket = null;

		public ControlListener(TraceData aTraceData, ServerSocket aSD) {
			traceData = aTraceData;
			serverSocket = aSD;
		}

		/**
		 * Accepts exactly one connection and stores it as the control socket. Any exception,
		 * including the one from closing the server socket, is ignored, so the control socket
		 * stays null.
		 */
		@Override
		public void run() {

            Socket controlSocket;
            try {
                controlSocket = serverSocket.accept();
                ((CustomTraceData) traceData.getCustomTraceData()).setControlSocket(controlSocket);
            } catch (Exception e) {
            }

		}
	}

	//*****************************************************************
	// runnable class for the control socket handler
	//*****************************************************************
	private static class ControlHandler implements Runnable {

		private TraceData aTraceData = null;

		public ControlHandler(TraceData aTraceData) {
			this.aTraceData = aTraceData;
		}

		@Override
		public void run() {

			byte messageType = 0;

			if (Trace.isTracing(Trace.MASK_RUNTIME)){
				Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "SMART mode ControlHandler started.");
			}
			
			// The socket is captured once, so this thread keeps reading this connection even if
			// the stored control socket is later replaced.
			Socket tmpControlSocket = ((CustomTraceData) aTraceData.getCustomTraceData()).getControlSocket();
			try {

				// Each opcode is followed by that message's payload on the same socket; the loop
				// ends on disconnect, an unknown opcode, or any exception.
				while (true) {

					// read the message type
					messageType = readByte( tmpControlSocket);
					
					// process disconnect immediately when signaled
					if (messageType==CONTROL_DISCONNECT_MSG_V3) {
						// synchronize check of if already disabled			 
						synchronized (aTraceData) {

							// A disconnect turns off tracing entirely, not just the control
							// channel; reset also closes the socket this loop reads, which is why
							// it breaks straight away.
							TIRTRCE.disableTrace( aTraceData);

							if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
								Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "Disconnect Signaled");
							}
							break;
						}
					}

					// check and process REQUEST_SUSPEND_MSG
					if (messageType==REQUEST_SUSPEND_MSG_V3) {
						// Reuses the debug-side handler; the suspend int is read from the control
						// socket, so a step can be requested while the program runs.
						processRequestSuspendMsg_V3( aTraceData, tmpControlSocket);
					}

					// the following messages require updates to shared data, so synchronize updates
					// check and process CONTROL_SET_DEFER_MODE_NEVER_MSG_V3
					else if (messageType==CONTROL_SET_DEFER_MODE_NEVER_MSG_V3) {
						// synchronize checking if mode already set
						synchronized (aTraceData) {
							// Check and set happen under the lock, so the log line appears only
							// when the mode actually changes.
							if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()!=CustomTraceData.DEFER_MODE_NEVER) {

								((CustomTraceData) aTraceData.getCustomTraceData()).setDeferMode(CustomTraceData.DEFER_MODE_NEVER);

								if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
									Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "DeferMode changed to NEVER");
								}
							}
						}
					}
					// check and process CONTROL_SET_DEFER_MODE_ALWAYS_MSG_V3
					else if (messageType==CONTROL_SET_DEFER_MODE_ALWAYS_MSG_V3) {
						// synchronize checking if mode already set
						synchronized (aTraceData) {
							if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()!=CustomTraceData.DEFER_MODE_ALWAYS) {

								((CustomTraceData) aTraceData.getCustomTraceData()).setDeferMode(CustomTraceData.DEFER_MODE_ALWAYS);

								if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
									Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "DeferMode changed to ALWAYS");
								}
							}
						}
					}
					// check and process CONTROL_SET_DEFER_MODE_INITIAL_ONLY_MSG_V3
					else if (messageType==CONTROL_SET_DEFER_MODE_INITIAL_ONLY_MSG_V3) {
						// synchronize checking if mode already set
						synchronized (aTraceData) {
							if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()!=CustomTraceData.DEFER_MODE_INITIAL_ONLY) {

								((CustomTraceData) aTraceData.getCustomTraceData()).setDeferMode(CustomTraceData.DEFER_MODE_INITIAL_ONLY);

								if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
									Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "DeferMode changed to INITIAL_ONLY");
								}
							}
						}
					}
					// check and process CONTROL_SET_DEFER_MODE_SELECTIVE_MSG_V3
					else if (messageType==CONTROL_SET_DEFER_MODE_SELECTIVE_MSG_V3) {
						// synchronize checking if mode already set
						synchronized (aTraceData) {
							if (((CustomTraceData) aTraceData.getCustomTraceData()).getDeferMode()!=CustomTraceData.DEFER_MODE_SELECTIVE) {

								((CustomTraceData) aTraceData.getCustomTraceData()).setDeferMode(CustomTraceData.DEFER_MODE_SELECTIVE);

								if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
									Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "DeferMode changed to SELECTIVE");
								}
							}
						}
					}
					// check and process ADD_DEFERPOINT_MSG_V3
					else if (messageType==ADD_DEFERPOINT_MSG_V3) {
						// method synchronizes when making shared data updates
						processAddDeferpointMsg_V3( aTraceData,tmpControlSocket);
					}
					// check and process REMOVE_DEFERPOINT_MSG_V3
					else if (messageType==REMOVE_DEFERPOINT_MSG_V3) {
						// method synchronizes when making shared data updates
						processRemoveDeferpointMsg_V3( aTraceData,tmpControlSocket);
					}
					else {
						// An unknown opcode leaves the rest of the stream unreadable, so only the
						// control channel is dropped and breaks on the debug socket continue.
						synchronized (aTraceData) {
							if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
								Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "Turning off SMART mode due" 
												+ " unexpected MsgType: " + messageType);
							}
							TIRTRCE.disableControlConnection( aTraceData);
						}
						break;
					}
				}
			}

			catch( Exception ex) {
				// this thread has been interrupted at the runtime's request
				if (Thread.interrupted()) {
					// Thread.interrupted() also clears the interrupt flag. Both branches only drop
					// the control connection and leave debug tracing on.
					synchronized (aTraceData) {
						if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
							Trace.record(Trace.MASK_RUNTIME, "ControlHandler.run", "Turning off SMART mode" 
											+ " due to runtime request.");
						}
						TIRTRCE.disableControlConnection( aTraceData);
					}					
				} 
				// dump exceptional errors
				else {
					synchronized (aTraceData) {
						if (Trace.isTracing(Trace.MASK_RUNTIME)){ 
							Trace.dump(Trace.MASK_RUNTIME, "ControlHandler.run", "Turning off SMART mode" 
                                    + " due to exception:", ex);
						}
						TIRTRCE.disableControlConnection( aTraceData);
					}
				}
			}
		}
	}
}
