package com.ca.gen.odc.coopflow;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.TranEntry;
import com.ca.gen.odc.msgobj.InMessage;
import com.ca.gen.odc.msgobj.OutMessage;

/**
 * Static entry points for co-operative flows.
 * Each call obtains the IDynamicCoopFlow instance from the transaction entry
 * and drives it with a RequestToken.
 * Synchronous, asynchronous (polled) and asynchronous fire-and-forget
 * flows are supported; asynchronous requests are identified by an integer
 * correlation ID.
 */

public abstract class CoopFlow
{
        // Return codes
    public static final int DATA_READY = 0;
    public static final int DATA_NOT_READY = 1;
    /**
     * Returned by coopFlowCheckStatus and coopFlowGetResponse. INVALID_ID covers both an unknown
     * ID and an ignored token.
     */
    public static final int INVALID_ID = 2;
   

    /**
     * The coopFlow method sends a message on the transport specified by the tranEntry opcode.
     * This is a SYNCHRONOUS transmission, which implies that the caller will wait until
     * the called program has RETURNED a reply to the call
     * 
     * @param tranEntry The transaction table entry describing the external
     *      destination
     * @param outmsg The out message object to write messages to
     * @param inmsg The input message object to read messages from
     * @throws CSUException thrown if there is a non system error
     */
    public final static void coopFlow(ITranEntry tranEntry, OutMessage outmsg,
                               InMessage inmsg) throws CSUException
    {
             if (Trace.isTracing(Trace.MASK_COOPFLOW))
                {
                    Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlow","entered");
                }
               // From the tranEntry get the coopFlow instance
        if (tranEntry == null)
            {
//              Throw a CSUException back with name of module and informative message.
                throw new CSUException("CoopFlow::coopFlow","Null TranEntry passed in.");
            }
        // This call is outside the try block below, so anything it throws reaches the caller
        // without being wrapped in a CSUException.
        IDynamicCoopFlow coopFlowInst = tranEntry.getCoopflowInstance();
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.dump(Trace.MASK_COOPFLOW, "CoopFlow::coopFlow", "Successfully obtained coopFlow instance for:", tranEntry.getCoopflowClass());
        }
        try
        {
            // A synchronous token is never added to the pending list, so it keeps ID 0 and cannot
            // be looked up by correlation ID; it goes straight back to the pool with freeInstance
            // rather than RemoveToken.
            RequestToken curRequestToken = RequestToken.getInstance();
            // The token type and the entry's flow mode are both set before doCoopFlow, so the
            // implementation sees SYNC from either.
            curRequestToken.setRequestType(RequestToken.SYNC);
            // Set the tran entry to SYNC Mode
            tranEntry.setFlowMode(TranEntry.FLOWMODE_SYNC);
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
            {
                Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlow","Setting up for doCoopFlow() type: SYNC - Synchronous");
            }
            //  Set the procedure name into the RequestToken entry
            curRequestToken.setProcName(tranEntry.getProcedureName());

            // Now call the proposed interface method
            // The exception handler should be in the interface classes
            coopFlowInst.doCoopFlow(tranEntry, curRequestToken, outmsg, inmsg, curRequestToken.requestType());
            // return the token back to the free pool 
            RequestToken.freeInstance(curRequestToken);
        }
        catch (CSUException csuExcp) 
        {
//            Pass any CSUExceptions along to the called
            throw csuExcp;
        }
        catch (Exception ex) 
        {
            
      		if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
      		{
      			java.io.CharArrayWriter chAW = new java.io.CharArrayWriter();
      			ex.printStackTrace(new java.io.PrintWriter(chAW));
      			Trace.dump(0, "CoopFlow.coopFlow", "Caught Exception Stack Trace:", chAW.toString());
            }
            // Throw a CSUException back with name of module and informative message.
            throw new CSUException("CoopFlow.coopFlow","Caught unexpected exception: " + ex.toString());
        }
 
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlow",
            "Successfully returned from doCoopFlow call");    			
        }      		
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlow","returned");
        }
    }
    /**
     * The coopFlowCheckStatus method will check the status of a returning response from 
     * a  sent message using the tranEntry opcode.
     * A messge is not in some way impacted by an misplaced response. The token will be
     * tidied away when the transaction completes.  The token has already been issued by
     * the coopFlowPollResponse method.
     * @param correlationID The tokenID returned from the original coopFlowPollResponse
     * @return int The state of the TokenID. valid, invalid or not yet completed.
     * @throws CSUException thrown if there is a non system error
     */
    public final static int coopFlowCheckStatus(int correlationID) throws CSUException
    {
        // failsafe
        RequestToken myToken=null;
        int retStatus;
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowCheckStatus","entered");
        }
        
     // Look for the correlation ID in our token ID Vector
        myToken = RequestToken.findToken(correlationID);
        // findToken drops ignored tokens whose reply has already arrived, so such an ID comes back
        // null here.
        if (myToken == null)
        {
            retStatus = INVALID_ID;
        }
        else    // Got a valid token
        {
            // Reached only for an ignored token still waiting for its reply, which also reports
            // INVALID_ID, so callers cannot tell it from an unknown ID.
            if (myToken.wasIgnored())
            {
                retStatus = INVALID_ID;
            }
            else
            {
                // This only reads the flag; the token stays in the list until coopFlowGetResponse
                // collects it.
                if (myToken.isReplyAvail())
                {
                    retStatus = DATA_READY;
                 }
                 else
                 {    
                    retStatus = DATA_NOT_READY;
                 }
               
            }
        }
        return retStatus;
    }
    /**
     * The coopFlowGetResponse method retrieves a sent message using the tranEntry opcode.
     * This is an ASYNCHRONOUS 2nd phase call, which will only work if the correlationID
     * has been issued by a previous call to coopFlowPollResponse.
     * @param tranEntry The transaction table entry describing the external
     *      destination
     * @param inmsg The input message object to read messages from
     * @param correlationID The tokenID returned from the original coopFlowPollResponse
     * @param waitForResponse true -- call will wait until valid 
     *                        response has been received
     *                        false -- call will return without waiting for valid route  
     * @return int A code indicating if the routing data is available
     * @throws CSUException thrown if there is a non system error
     */
    public final static int coopFlowGetResponse(ITranEntry tranEntry, InMessage inmsg,
                                   int correlationID, boolean waitForResponse) 
		                           throws CSUException
    {
        // failsafe
        RequestToken myToken=null;
        // Stays DATA_READY only when the reply is collected through doCoopFlow below.
        int retStatus=DATA_READY;
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowGetResponse","entered");
        }
        // check if any badly formed calls were made
        if (tranEntry == null)
        {
            // Throw a CSUException back with name of module and informative message.
            throw new CSUException("CoopFlow::coopFlowGetResponse","Null TranEntry passed in.");
        }
     // Look for the correlation ID in our token ID Vector
        try
        {
            myToken = RequestToken.findToken(correlationID);
            if (myToken == null)
            {
                retStatus = INVALID_ID;
            }
            else    // Got a valid token
            {
                // Now make sure the procedure name matches the one we're processing
                if (!myToken.getProcName().equals(tranEntry.getProcedureName()))
                {
                    // This throw is caught by the CSUException handler below, whose condition
                    // leaves the token in the list for the procedure that issued it.
                    throw new CSUException(" RequestToken ID / procedure step mismatch " , 
                                           "Request Token " + myToken.getID() + " was issued for " + 
                                            myToken.getProcName() + " and not for " + tranEntry.getProcedureName());
                }        
                
                
                
                // if we get an existing toke  check if it was ignored
                if (myToken.wasIgnored())
                {
                    // Ignored tokens are left in the list here; findToken removes them once their
                    // reply arrives.
                    retStatus = INVALID_ID;
                }
                else
                {
                    // if there are no response available and we are not going to wait return accordingly
                    if (!myToken.isReplyAvail() && !waitForResponse)
                    {
                        // The token stays pending so the caller can ask again with the same ID.
                        retStatus = DATA_NOT_READY;
                    }
                    else    // otherwise wait 
                    {
                        // From the tranEntry get the coopFlow instance
                        IDynamicCoopFlow coopFlowInst = tranEntry.getCoopflowInstance();
                        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
                        {
                            Trace.dump(Trace.MASK_COOPFLOW, "CoopFlow::coopFlowGetResponse", "Successfully obtained coopFlow instance for:", tranEntry.getCoopflowClass());
                        }
                         // Reached when a reply is already flagged or the caller chose to wait.
                         // outmsg is null because nothing is sent in this phase, and GET_RESPONSE
                         // is passed while the token keeps the type set when it was issued. After
                         // a successful collect the token is removed and pooled, so an ID can be
                         // collected only once; a second call gets INVALID_ID.
                         if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
                         {
                            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowGetResponse","Setting up for doCoopFlow() type: Get Response");
                         }
                        // Now call the proposed interface method on the token 
                        // we already have 
                        // The exception handler should be in the interface classes
                        coopFlowInst.doCoopFlow(tranEntry,myToken , null, inmsg, RequestToken.GET_RESPONSE);
                        // remove our token and place the old one on the freeRequestTokenList
                        RequestToken.RemoveToken(myToken);
                    }
                        
                    
                    
                }
               
            }
        }
        catch (CSUException csuExcp) 
        {
//          Pass the exception along
            retStatus = -1;
             // remove our token and place the old one in the 
            // freeRequestTokenList
            if (myToken == null || myToken.getProcName().equals(tranEntry.getProcedureName()))
            {
                // Reached for a token of this procedure or when none was found; a null token is
                // harmless because Vector.remove finds nothing and freeInstance returns at once.
                RequestToken.RemoveToken(myToken);
            }
            // The CSUException will pass the provided error code along
            throw csuExcp;
        }
        catch (Exception ex) 
        {
            // Any other failure also discards the token, so the ID becomes invalid for later
            // calls.
            retStatus = -1;
            // remove our token and place the old one in the 
            // freeRequestTokenList
            RequestToken.RemoveToken(myToken);
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
      		{
      			java.io.CharArrayWriter chAW = new java.io.CharArrayWriter();
      			ex.printStackTrace(new java.io.PrintWriter(chAW));
      			Trace.dump(0, "CoopFlow.coopFlowGetResponse", "Caught Exception Stack Trace:", chAW.toString());
            }
            // Throw a CSUException back with name of module and informative message.
            throw new CSUException("CoopFlow.coopFlowGetResponse","Caught unexpected exception: " + ex.toString());
        }
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowGetResponse",
            "Successfully returned from doCoopFlow call");    			
        }      		
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowGetResponse","returned");
        }
        
        // return any return status choosen above
        return retStatus;
    }
     /**
     * The coopFlowIgnoreResponse method will set ignore flag on the correlated outstanding
       transaction request. This method is called where the caller has no interest in any pending
       response. The process using the outstanding token WILL NOT wait for the pending response.
       The transient token status will be changed.
     * @param correlationID The tokenID returned from the original coopFlowPollResponse
     * @throws CSUException thrown if there is a non system error
     */
    public final static void coopFlowIgnoreResponse(int correlationID) throws CSUException
    {
        // failsafe
        RequestToken myToken=null;
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowIgnoreResponse","entered");
        }
      
     // Look for the correlation ID in our token ID Vector
        myToken = RequestToken.findToken(correlationID);
        // The token is only flagged, not removed; it stays listed until findToken sees its reply
        // has arrived. Unknown IDs are accepted silently.
        if (myToken != null)    // Got a valid token set the ignore flag.
        {
            myToken.ignore();
        }
        // else the token is invalid  - we don't care
    }
    /**
     * The coopFlowPollResponse method sends a message using the tranEntry opcode.
     * This is an ASYNCHRONOUS transmission, which implies that the caller will NOT wait for the
     * called program to return a reply.
     * Instead the caller will check back later using the returned correlationID.
     * 
     * @param tranEntry The transaction table entry describing the external
     *      destination
     * @param outmsg The out message object to write messages to
     * @param routingLabel label stored in the request token for routing the response.
     * @return correlationID -- an integer generated unique ID, to identify the
     *          transaction to the caller.
     * @throws CSUException thrown if there is a non system error
     */
    public final static int coopFlowPollResponse(ITranEntry tranEntry, OutMessage outmsg, String routingLabel)
								 throws CSUException
    {
       if (Trace.isTracing(Trace.MASK_COOPFLOW))
            {
                Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse","entered");
            }
               // From the tranEntry get the coopFlow instance
        if (tranEntry == null)
            {
//              Throw a CSUException back with name of module and informative message.
                throw new CSUException("CoopFlow::coopFlowPollResponse","Null TranEntry passed in.");
            }

         IDynamicCoopFlow coopFlowInst = tranEntry.getCoopflowInstance();
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.dump(Trace.MASK_COOPFLOW, "CoopFlow::coopFlowPollResponse", "Successfully obtained coopFlow instance for:", tranEntry.getCoopflowClass());
        }
           
        RequestToken curRequestToken = RequestToken.getInstance();
        curRequestToken.setRequestType(RequestToken.ASYNC_POLL);
        // Set the tran entry to ASYNC Mode
        tranEntry.setFlowMode(TranEntry.FLOWMODE_ASYNC_POLL);
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse","Setting up for doCoopFlow() of type: ASYNC_POLL - Asynchronous with response expected");
        }
           
        //  Set the procedure name into the RequestToken entry
        curRequestToken.setProcName(tranEntry.getProcedureName());
        // addToList below assigns the ID, so it must run before getID is read; reading it earlier
        // would give 0.
        curRequestToken.setLabel(routingLabel);
        
           // write the RR token into the list and sett the correlation ID
        RequestToken.addToList(curRequestToken);
// Establish the return correlation id value
        int retCorrelationID = curRequestToken.getID();
           // Now call the proposed interface method
           // The exception handler should be in the interface classes
		try{
            // If the send fails, the token is removed again, so the caller never receives an ID
            // for a request that was not sent.
            coopFlowInst.doCoopFlow(tranEntry, curRequestToken, outmsg, null, curRequestToken.requestType());
		}
        catch (CSUException csuExcp) 
        {
//          Pass the exception along
            // remove our token and place the old one 
            // freeRequestTokenList
            RequestToken.RemoveToken(curRequestToken);
            // Now rethrow the CSUException passing along the header 
            throw csuExcp;
            
        }
        catch (Exception ex) 
        {
            // remove our token and place the old one in the 
            // freeRequestTokenList
            RequestToken.RemoveToken(curRequestToken);
            int retStatus = -1;
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
      		{
      			java.io.CharArrayWriter chAW = new java.io.CharArrayWriter();
      			ex.printStackTrace(new java.io.PrintWriter(chAW));
      			Trace.dump(0, "CoopFlow.coopFlowPollResponse", "Caught Exception Stack Trace:", chAW.toString());
            }
            // Throw a CSUException back with name of module and informative message.
            throw new CSUException("CoopFlow.coopFlowPollResponse","Caught unexpected exception: " + ex.toString());
            
        }

        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse",
            "Successfully returned from doCoopFlow call");    			
        }      		
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse","returned");
        }
        // The token stays listed. It is released by coopFlowGetResponse, or by findToken once it
        // is ignored and its reply has arrived.
        return retCorrelationID;
    }
    /**
     *  The coopFlowPollResponse method sends a message using the tranEntry opcode.
     * This is an ASYNCHRONOUS transmission, which implies that the caller will NOT wait for the
     * called program to return a reply.
     * Instead the caller will check back later using the returned correlationID.
     * 
     * @param tranEntry The transaction table entry describing the external
     *      destination
     * @param outmsg The out message object to write messages to
     * @param routingLabel label stored in the request token for routing the response.
     * @param noResponseNeeded 
     *                         true -- response not needed
     *                         false --expected.
     * @return correlationID -- an integer generated  unique ID, to identify the
     *          transaction to the caller, or -1 when no response is expected.
     * @throws CSUException thrown if there is a non system error
     */
    public final static int coopFlowPollResponse(ITranEntry tranEntry, OutMessage outmsg, 
    							String routingLabel, boolean noResponseNeeded )
								 throws CSUException
    {
       if (Trace.isTracing(Trace.MASK_COOPFLOW))
            {
            	if (noResponseNeeded)
            	{
                	Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse, no response expected" , "entered");
            		
            	}
            	else
            	{
					Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse, response expected" , "entered");
   				}
            }
               // From the tranEntry get the coopFlow instance
        if (tranEntry == null)
            {
//              Throw a CSUException back with name of module and informative message.
                throw new CSUException("CoopFlow::coopFlowPollResponse","Null TranEntry passed in.");
           }
         IDynamicCoopFlow coopFlowInst = tranEntry.getCoopflowInstance();
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.dump(Trace.MASK_COOPFLOW, "CoopFlow::coopFlowPollResponse", "Successfully obtained coopFlow instance for:", tranEntry.getCoopflowClass());
        }
           
        RequestToken curRequestToken = RequestToken.getInstance();
        // Only this flag selects fire-and-forget over polled mode; the rest of the flow matches
        // the three-argument overload.
        if (noResponseNeeded)
        {
        	curRequestToken.setRequestType(RequestToken.ASYNC_FF);
        	// Set the tran entry to ASYNC_F_F Mode
        	tranEntry.setFlowMode(TranEntry.FLOWMODE_ASYNC_FF);
        	if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        	{	
        		Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse","Setting up for doCoopFlow() of type: ASYNC_FF - Asynchronous with \"no\" response expected");
        	}
        	   
        }
        else
        {
        	curRequestToken.setRequestType(RequestToken.ASYNC_POLL);
        	// Set the tran entry to ASYNC_POLL Mode
        	tranEntry.setFlowMode(TranEntry.FLOWMODE_ASYNC_POLL);
        	if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        	{	
    			Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse","Setting up for doCoopFlow() of type: ASYNC_POLL - Asynchronous with response expected");
        	}
        }

           
        //  Set the procedure name into the RequestToken entry
        curRequestToken.setProcName(tranEntry.getProcedureName());
        curRequestToken.setLabel(routingLabel);
        
           // write the RR token into the list and sett the correlation ID
        RequestToken.addToList(curRequestToken);
// Establish the return correlation id value
        int retCorrelationID = curRequestToken.getID();
           // Now call the proposed interface method
           // The exception handler should be in the interface classes
		try{
            coopFlowInst.doCoopFlow(tranEntry, curRequestToken, outmsg, null, curRequestToken.requestType());
		}
        catch (CSUException csuExcp) 
        {
//          Pass the exception along
            // remove our token and place the old one 
            // freeRequestTokenList
            RequestToken.RemoveToken(curRequestToken);
            // Now rethrow the CSUException passing along the header 
            throw csuExcp;
            
        }
        catch (Exception ex) 
        {
            // remove our token and place the old one in the 
            // freeRequestTokenList
            RequestToken.RemoveToken(curRequestToken);
            int retStatus = -1;
            if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
      		{
      			java.io.CharArrayWriter chAW = new java.io.CharArrayWriter();
      			ex.printStackTrace(new java.io.PrintWriter(chAW));
				Trace.dump(0, "CoopFlow.coopFlowPollResponse", "Caught Exception Stack Trace:", chAW.toString());
            }
            // Throw a CSUException back with name of module and informative message.
            throw new CSUException("CoopFlow.coopFlowPollResponse","Caught unexpected exception: " + ex.toString());
            
        }

        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse",
            "Successfully returned from doCoopFlow call");    			
        }      		
        if (Trace.isTracing(Trace.MASK_COOPFLOW)) 
        {
            Trace.record(Trace.MASK_COOPFLOW,"CoopFlow::coopFlowPollResponse","returned");
        }
        /* no response expected. Free the correlation ID slot*/
        if (curRequestToken.requestType() == RequestToken.ASYNC_FF)
        {
            // Removal waits until after doCoopFlow so the token stays registered during the send.
            // The returned -1 never clashes with an issued ID, since IDs start at 1.
            RequestToken.RemoveToken(curRequestToken);
            retCorrelationID = -1;
        	
        }
        
        return retCorrelationID;
    }


}
