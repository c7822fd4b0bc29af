package com.ca.gen.odc.coopflow;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.msgobj.InMessage;
import com.ca.gen.odc.msgobj.OutMessage;

/**
 * Implemented by the transport-specific coopflow objects that are obtained
 * from a transaction entry.
 * doCoopFlow performs one flow for the given request token; the opcode
 * tells which kind of request it is (see the RequestToken constants).
 */

public interface IDynamicCoopFlow
{
    public void doCoopFlow(ITranEntry tranEntry, RequestToken rToken,
                           OutMessage outmsg, InMessage inmsg, 
                           int opCode) throws CSUException;

}
