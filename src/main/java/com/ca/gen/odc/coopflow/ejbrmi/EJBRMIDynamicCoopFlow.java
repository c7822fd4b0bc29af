package com.ca.gen.odc.coopflow.ejbrmi;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.coopflow.ejbrmi.EJBRMIDynamicCoopFlowExit;
import com.ca.gen.odc.EJBRMITranEntry;
import com.ca.gen.odc.ITranEntry;
import com.ca.gen.odc.coopflow.IDynamicCoopFlow;
import com.ca.gen.odc.coopflow.RequestToken;
import com.ca.gen.odc.msgobj.IMsgObjError;
import com.ca.gen.odc.msgobj.InMessage;
import com.ca.gen.odc.msgobj.MsgObjError;
import com.ca.gen.odc.msgobj.OutMessage;
import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IExportWrapper;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * This class is responsible for performing dynamic coopflow asynchronous and synchronous RMI calls.
 */
public class EJBRMIDynamicCoopFlow implements IDynamicCoopFlow
{
	/**
     * Determine the type of coopflow to perform.
     */
    public final void doCoopFlow(ITranEntry tranEntry, RequestToken reqToken, OutMessage outMsg, InMessage inMsg, int opCode)
    throws CSUException 
    {       
        // The opCode only decides between sending and collecting a reply. SYNC, ASYNC_POLL and
        // ASYNC_FF all reach doFlow, which picks blocking or receive-thread handling from
        // reqToken.requestType(), not from opCode. An unlisted opCode returns without doing
        // anything. The casts throw ClassCastException if tranEntry is not an EJBRMITranEntry.
        switch( opCode )
        {
	        case RequestToken.SYNC: 
	            // synchronously send the message and dispatch the response 
	            doFlow( (EJBRMITranEntry) tranEntry, reqToken, outMsg, inMsg );
	            break;
	            
	        case RequestToken.ASYNC_POLL: 
	        	// Wait types of 2 (timed wait) and 1 are handled the same way.
	            // Just like synchronous, send the message and dispatch the response 
	            doFlow( (EJBRMITranEntry) tranEntry, reqToken, outMsg, inMsg );
	            break;
	            
	        case RequestToken.GET_RESPONSE: 
	            // sync :: waits for response to the msg sent given the reqToken.
	            getResponse( (EJBRMITranEntry) tranEntry, reqToken, inMsg );
	            break;
	            
	        case RequestToken.ASYNC_FF: 
	            // asynchronously send the message ( the receive thread will process the input msg )  
	            doFlow( (EJBRMITranEntry) tranEntry, reqToken, outMsg, inMsg );
	            break;
	            
	        default: 
	        	// do nothing
	            break;
        }
    }
    
    /** 
     * Perform synchronous and asynchronous flows using the RMI call. This method performs
     * the flow for both synchronous and asynchronous calls.  For synchronous calls, the
     * response is processed into the export view; for asynchronous flows, a receive
     * thread is started on the bean instance, which will perform the necessary logic to
     * process the response.
     * 
     *  @param tranEntry - the transaction entry for the procedure step being executed
     *  @param reqToken - the request token which tracks everything about the flow 
     *  @param outMsg - the outgoing message that contains the data when the call was made
     *  @param inMsg - the incoming message which receives the response data     
     */
    public final void doFlow(EJBRMITranEntry tranEntry, RequestToken reqToken, OutMessage outMsg, InMessage inMsg)
    throws CSUException
    {
        final String METHOD = "EJBRMIDynamicCoopFlow.doFlow"; //$NON-NLS-1$
        if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
        {
    		int id = reqToken.getID();
    		String label = reqToken.getLabel();
    		String procStep = reqToken.getProcName();
            Trace.record(0, METHOD, "entered. request token id: " + id + "; label: " + label + "; pstep: " + procStep); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        // The loop test post-increments, so attempts is 1 on the first pass and at most 3 passes
        // run. A retry needs both the exit's consent and attempts below 3, so the third failure is
        // thrown even if the exit asks for another try.
        final int MAX_RETRIES = 3;                           // max number of retries for retry able failures 
        EJBRMIContext    rmiContext = null;                  // used to provide access to stub objects
        int              attempts = 0;                       // counter of attempts (tries to connect and retry)
        EJBRMIContext.EjbProxyStubData eps = null;           // stub data to make an EJB call
        String contextKey;        						     // hashtable key for this context.
        String initialFactory = tranEntry.getInitialFactory();
        String providerURL = tranEntry.getProviderURL();
        if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
        {
            Trace.record(0, METHOD, "InitialFactory (before exit): " + initialFactory); //$NON-NLS-1$
            Trace.record(0, METHOD, "ProviderURL (before exit): " + providerURL); //$NON-NLS-1$
        }
        // One exit instance serves every attempt, so the factory and URL are read from it again on
        // each retry.
        EJBRMIDynamicCoopFlowExit exit = null;               // provides access to (optional) user defined exit routines
        exit = EJBRMIDynamicCoopFlowExit.getInstance( 
            													initialFactory ,
            													providerURL ,
            													outMsg.getNextLocation() ,
            													tranEntry.getProgramID() ,
            													tranEntry.getTranCode() , 
            													tranEntry.getProcedureName() ,
            													tranEntry.getProcedureSourceName() ,
            													tranEntry.getModelName() , 
            													tranEntry.getModelShortName() , 
                                                                tranEntry.getJavaContext() , 
                                                                tranEntry.getJavaPackage() , 
            													tranEntry.getRuntimeObject1() );  
        
    	// Note: Loop to do retries of the call; based on type of error returned by the exit routine.
        while (attempts++ < MAX_RETRIES)
        {
            try 
            {
                // Use the exit (user or default) to obtain the connection data, including any
                // overrides which the user may have implemented.
                String initFactory = exit.getInitialFactory();
                String url = exit.getProviderURL();
                if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                {
                    Trace.record(0, METHOD, "InitialFactory (after exit): " + initFactory); //$NON-NLS-1$
                    Trace.record(0, METHOD, "ProviderURL (after exit): " + url); //$NON-NLS-1$
                }
                
                // Get a context based on the properties for the initialFactory and providerURL.
                // If initFactory is null or blank, the default provider is used and the
                // context is keyed by the dialect.
                if (initFactory==null || initFactory.length() ==0) 
                	contextKey=null+"."+outMsg.getDialect();
                else
                	contextKey=initFactory+url;
                // The key has no separator: factory "F" with URL "U" gives "FU". With no factory
                // the URL is left out and the key is "null." plus the dialect, e.g. "null.X", so
                // every URL under the default factory shares one context per dialect.
                if( (rmiContext = contextHash.get( contextKey )) != null )
                {
                    if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                    	Trace.record(0, METHOD, "located a valid context in the contextHash"); //$NON-NLS-1$
                }
                else
                {
	                // This is the first invocation of the method
	                // create the context and put it into the hashtable.
	                if( Trace.isTracing( Trace.MASK_COOPFLOW ) ) 
	                	Trace.record(0, METHOD, "creating a new context"); //$NON-NLS-1$
	                // contextHash is static and shared by all threads. The lookup above and the
	                // put below are separate calls, so two first calls for one key can each build
	                // a context, and the later put replaces the earlier one.
	                try
	                {
	                    rmiContext = EJBRMIContext.getInstance( initFactory ,
                                                                url ,
                                                                tranEntry.getRuntimeObject1()      
                                                                );
	                }
	                catch( Exception e )
	                {
	                    StringBuffer sb = new StringBuffer( "caught: " ); //$NON-NLS-1$
	                    sb.append( e.getClass().getName() );
	                    sb.append( ':' ).append( e.getMessage() );
	                    String errMsg = sb.toString();
	                    if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
	                    {
	                        Trace.record( 0 , METHOD , errMsg );
	                        CharArrayWriter charWriter = new CharArrayWriter();
	                        e.printStackTrace(new PrintWriter(charWriter));
	                        Trace.dump( 0, METHOD, "Exception Stack Trace:" , charWriter.toString() );
	                    }
	                    // This is thrown inside the retry try block, so it reaches the
	                    // CSUException handler below and the exit may retry. Nothing was cached,
	                    // so the next attempt tries to create the context again.
	                    throw new CSUException(METHOD, errMsg );
	                }
                    contextHash.put( contextKey , rmiContext );
                    if( Trace.isTracing( Trace.MASK_COOPFLOW ) ) 
                    	Trace.record(0, METHOD, "New context created and put into hashTable"); //$NON-NLS-1$
                }

    	        // Get the Bean stub and the appropriate method for the call.  The EJB proxy stub data contains 
    	        // an EJB stub object and the method we need to call.
                eps = rmiContext.getEjbProxyStubData( tranEntry.getProcedureName(), tranEntry.getJavaPackage() );
                // A new bean instance is built on every attempt; only the context is reused.
                EJBRMIBeanInstance beanInstance = new EJBRMIBeanInstance( eps.getEjbProxyStubObject() , eps.getEjbCallMethod() );
                
                // Initialize the bean stub instance with the rest of the data needed
                // to make the call. This includes a Request token, the Outmessage
                // containing the request, and the EJBRMITranEntry containing the trancode
                // and other information needed to make this call. Also get the initial
                // state (user object) from the exit and provide it to the bean instance.
                beanInstance.storeFlowData( reqToken , outMsg , tranEntry , exit.getUserObject() );

                // Synchronously or Asynchronously make the bean call according to the request type.
                int requestType = reqToken.requestType();
                // Only SYNC processes the reply here. Any other type returns once the receive
                // thread is started, leaving the reply to that thread.
                if( requestType == RequestToken.SYNC ) 
                {
                	// Synchronously send the request and block until the response is received.
                    Object beanResponse = beanInstance.doFlow();
                    if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                        Trace.record(0, METHOD, "Successfully performed the SYNC flow for: " + tranEntry.getProcedureName()); //$NON-NLS-1$
                    
                    // Update the Response view with the response from the call.
                    processResponse( inMsg , beanResponse , tranEntry.getExportView() );
                }
                // For asynchronous requests the receive thread performs the call and processes the reply.
                else if( requestType == RequestToken.ASYNC_POLL )
                {
                    beanInstance.startReceiveThread( /* no timeout*/ );
                }
                // Any other request type is also handled by the receive thread.
                else
                {
                    beanInstance.startReceiveThread( /* use reply msg timeout */ );
                }
                // Cleanup the user's exit instance
                exit.freeInstance();
                exit = null;
            }
	        catch (CSUException cse)
	        {
	            // A CSUException coming from the try block can generate a retry, 
	        	// as decided by the exit routine.
	            // All other exceptions are processed via the processException method.
	            String msg = cse.getMessage();
	            if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
	            Trace.record(0, METHOD, "CSU Exeception flowing to " + tranEntry.getProcedureName() + " attempt=" + attempts + " " + msg); //$NON-NLS-1$ //$NON-NLS-2$
	            // The exit is consulted on every failure, including the last, before attempts is
	            // checked.
	            if (exit.processException( attempts , cse ) && attempts < MAX_RETRIES )
	            {
	                if( Trace.isTracing( Trace.MASK_COOPFLOW ) ) 
	                	Trace.record(0, METHOD, "retrying the flow"); //$NON-NLS-1$
	                continue;   // retry the RMI call
	            }
	            else
	            {
	                if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
	                	Trace.record(0, METHOD, "flow failed no retry"); //$NON-NLS-1$
	                exit.freeInstance();
	                throw cse;
	            }
	        }
	        catch( Exception exception )
	        {
	            // processException throws unless the message is null. What it throws leaves doFlow
	            // directly, since sibling catch blocks do not see it, so these exceptions are
	            // never retried.
	            processException( exception, inMsg );
	        }
	        catch( Throwable e )
	        {
	    		StringBuffer b = new StringBuffer();
	    		b.append("Calling EJB threw Throwable: \"").append(e.toString()).append("\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    		String msgBuf = b.toString();
	            if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
	            	Trace.record(0, METHOD, msgBuf); //$NON-NLS-1$
	            // Anything that is not an Exception, such as a linkage error, becomes a
	            // CSUException and is not retried.
	            throw new CSUException(METHOD, msgBuf);
	        }
	        // Reached after success, and also when processException returns without throwing. That
	        // happens only for an exception with a null message, and doFlow then returns normally
	        // with inMsg unchanged.
	        break;  // End the retry loop
	    }

        if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
        	Trace.record(0, METHOD, "returned"); //$NON-NLS-1$
    }

    /** Process the exception, checking the exception message for any info that can
     *	be extracted to throw a specific csu exception indicating an abort or error
     *	request.  If none of these cases are found, set up and throw a general server
     *	exception to the runtime.  An exception without a message is ignored.
     */
    private void processException( Exception exception, InMessage inMsg ) throws CSUException
    {
        final String METHOD = "EJBRMIDynamicCoopFlow.processException"; //$NON-NLS-1$
        final String EXCEPTION_SOURCE = METHOD + ".EJBRMI.Exception"; //$NON-NLS-1$
        final String ABORT_TEXT = "ABORT "; //$NON-NLS-1$
        final String ERROR_TEXT = "ERROR "; //$NON-NLS-1$
        
        // Get the exception text message
        String msg = exception.getMessage();
        // With a null message nothing is thrown, and the caller carries on as if the call
        // succeeded.
        if ( msg != null )
        {
            // Check whether the message carries abort or error information.
            int loc;
            // ABORT is checked first, so a message holding both markers is treated as an abort.
            // The text after the marker is kept: "x ABORT A@12,,0 E 5 m" yields "ABORT.REQUEST
            // A@12,,0 E 5 m". The trailing space in each marker is part of the match, and it fits
            // the strings EJBRMIResponse.createExceptionStr builds.
            if ( (loc = msg.indexOf(ABORT_TEXT)) >= 0 )
            {
                throw new CSUException( "EJBPStep" , 
                        new StringBuffer( "ABORT.REQUEST " ).append( msg.substring(loc + ABORT_TEXT.length() )).toString() ); //$NON-NLS-1$
            }
            if ( (loc = msg.indexOf(ERROR_TEXT)) >= 0 )
            {
                throw new CSUException( "EJBPStep" , 
                        new StringBuffer( "SERVER.ERROR " ).append( msg.substring(loc + ERROR_TEXT.length() )).toString() ); //$NON-NLS-1$
            }
            
            // A message with neither marker is reported as the exception's toString, class name
            // included.
            String workStr = exception.toString();
            if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
            {
                Trace.record(0, EXCEPTION_SOURCE , workStr );
                CharArrayWriter charWriter = new CharArrayWriter();
                exception.printStackTrace(new PrintWriter(charWriter));
                Trace.dump( 0, EXCEPTION_SOURCE , "Stack Trace:" , charWriter.toString() ); //$NON-NLS-1$
            }
            throw new CSUException(EXCEPTION_SOURCE, workStr );
        }
    }
    
    /**
     *  Process the dataObject returned from the runtime bean instance and update 
     *  the response view for the procedure step (the InMessage).  
     *
     *  This is executed for synchronous flows and when a response is obtained
     *  from the request token.
     */
    private void processResponse( InMessage inMessage , Object dataObject, IExportView reExportView ) throws CSUException
    {
        final String METHOD = "EJBRMIDynamicCoopFlow.processResponse"; //$NON-NLS-1$

        // Export view extracted from the response data; copied into the
        // procedure step's export view afterwards.
        IExportView responseView = null;
        
        try {    
            if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                Trace.dump( 0, METHOD, "bean response" , dataObject);
            
            // If the data object is null, raise an exception so that we won't propagate the 
            // null object any further.
            if( dataObject == null )
            {
                // This is thrown inside the try, so the CSUException handler below rethrows it as
                // is rather than wrapping it as "Caught: ...".
                throw new CSUException( METHOD , "Null Response caused abnormal program termination" );
            }            
            // If it is an EJBRMIResponse, then this contains an exit state and the information we 
            // need based on the exit state selected, or error or abort information.
            else if( dataObject instanceof EJBRMIResponse )
            {
                EJBRMIResponse ejbResponse = (EJBRMIResponse) dataObject;
                
                // If there was an error set it in the inMessage.
                if( ejbResponse.isErrorEncountered() )
                {
                    // An error is recorded on inMessage and the method returns normally.
                    // responseView stays null, so the export view is left untouched.
                    inMessage.setError( new MsgObjError( IMsgObjError.ERROR_SERVER,
                            ejbResponse.getErrorMessageNumber() ,
                            ejbResponse.getErrorMessage() ));
                }
                // If an abort request occurred, create the exit msg -- server abort code --
                // and throw a csu exception so that the runtime can parse the msg and
                // perform its abort processing.
                else if( ejbResponse.wasAbortRequested() )
                {
                    // Example: ABName "A", statement "12", type 'E', exit state 5 and message "m"
                    // give "ABORT.REQUEST A@12 E 5 m". Unlike createExceptionStr, this string
                    // leaves out currentABId and the last DB statement number.
                    StringBuffer sb = new StringBuffer( "ABORT.REQUEST " ); //$NON-NLS-1$
                    sb.append( ejbResponse.getErrorABName() ).append( "@" ).append( ejbResponse.getErrorStatementNumber() ); //$NON-NLS-1$
                    sb.append( " " ).append( ejbResponse.getExitMsgType() ); //$NON-NLS-1$
                    sb.append( " " ).append( ejbResponse.getExitState() ); //$NON-NLS-1$
                    sb.append( " " ).append( ejbResponse.getExitInfoMsg() ); //$NON-NLS-1$
                    throw new CSUException( "EJBPStep" , sb.toString() );
                }
                // Otherwise, this was a normal response, and we need to extract the
                // exit information from the ejbResponse and set it into the inMessage.
                else
                {
                    inMessage.setExitStateNum( ejbResponse.getExitState() );
                    inMessage.setExitStateMessage( ejbResponse.getExitInfoMsg() );
                    inMessage.setExitStateType( ejbResponse.getExitStateType() );
                    inMessage.setCommand( ejbResponse.getCommand() );
                    responseView = ejbResponse.getResponseView();
                }
            }
            // Otherwise, the bean has returned an External view for the response, so we need to 
            // get the wrapper for the response view ( it has suffix Wrapper ), set the response view
            // into the wrapper and then extract the data into the variables needed here -- see above.
            else
            {
                IExportWrapper wrapObj;
                Class eView = dataObject.getClass();
                String responseViewName = eView.getName();
                if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                {
                    String viewName = reExportView == null ? "''" : reExportView.getClass().getName(); //$NON-NLS-1$
                    Trace.record( 0 , METHOD , "Converting External View " + responseViewName + " to Internal View " + viewName ); //$NON-NLS-1$ //$NON-NLS-2$
                }
                // The wrapper is found by name, e.g. "p.FooExport" becomes "p.FooExportWrapper",
                // through the view's own class loader. It needs an accessible no-argument
                // constructor. A missing class, or one that is not an IExportWrapper, ends in the
                // generic handler as a CSUException.
                responseViewName += "Wrapper"; //$NON-NLS-1$
                wrapObj = (IExportWrapper)Class.forName( responseViewName , /*initialize: */ true , /*classLoader: */ eView.getClassLoader() ).newInstance();
                wrapObj.setExport(dataObject);
                inMessage.setCommand( wrapObj.getCommand() );
                inMessage.setExitStateNum( wrapObj.getExitState() );
                inMessage.setExitStateMessage( wrapObj.getExitStateMessage() );
                inMessage.setExitStateType( wrapObj.getExitStateType() );
                // The view is copied below only when both it and reExportView are non-null.
                // Otherwise the procedure step's export view keeps its current data.
                responseView = wrapObj.getOA();
            }
            
            // Put together the responseView
            if( responseView != null && reExportView != null )
            {
                // If both views are the same class copy the data... otherwise we need to 
                // set using a VDF instance.
                if( reExportView.getClass() == responseView.getClass() )
                {
                    if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                        Trace.record( 0 , METHOD , "Views are the same class, copy the data." );
                    reExportView.copyFrom( responseView );
                }
                else
                {
                    if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                    	Trace.record( 0, METHOD,
                            "Export View \"" + reExportView.getClass() + "\" is not the same as \"" + responseView.getClass() + "\"" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    reExportView.setFromVDF( responseView.getVDF() );
                }
                if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                    Trace.record( 0, METHOD, "Copied Export View" );
            }
            return;
        }
        catch( CSUException cse )
        {
            // This handler must stay ahead of the generic one so CSUExceptions pass through with
            // their own source and text instead of being wrapped.
            if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
                Trace.record( 0, METHOD, cse.toString() ); 
            throw cse;
        }
        catch( Exception anyE )
        {
            StringBuffer sb = new StringBuffer( "Caught: " ); //$NON-NLS-1$
            sb.append( anyE );
            String msg = sb.toString();
            if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
            {
                Trace.record( 0 , METHOD , msg );
                CharArrayWriter charWriter = new CharArrayWriter();
                anyE.printStackTrace(new PrintWriter(charWriter));
                Trace.dump( 0, METHOD, "Exception Stack Trace:" , charWriter.toString() ); //$NON-NLS-1$
            }
            throw new CSUException(METHOD, msg );
        }
    }

    /** Coopflow operation that waits for and processes the response of a previously sent request. */
    public final void getResponse( EJBRMITranEntry tranEntry, RequestToken reqToken, InMessage inMsg )
    throws CSUException
    {
        final String METHOD = "EJBRMIDynamicCoopFlow.getResponse"; //$NON-NLS-1$
        if( Trace.isTracing( Trace.MASK_COOPFLOW ) )
        {
        	int id = reqToken.getID();
        	String label = reqToken.getLabel();
        	String procStep = reqToken.getProcName();
            Trace.record(0, METHOD, "entered. getResponse for request token id: " + id + "; label:" + label + "; pstep: " + procStep); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }
        
        // Wait until the reply msg has been received by the receive thread.
        reqToken.waitForReplyMsg();
        
        // Process any error condition on the request token and throw a CSU exception
        Throwable errCond = reqToken.getErrCondition(); 
        // A CSUException stored on the token is rethrown unchanged; anything else is wrapped using
        // its toString. The record below is made even when coopflow tracing is off.
        if ( errCond != null )
        {
            if (errCond instanceof CSUException) throw (CSUException) errCond;
            Trace.record(0, METHOD, "Caught Exception: " + errCond); //$NON-NLS-1$
            throw new CSUException(METHOD, errCond.toString());
        }
                
        // Obtain the reply from the request token and process it.
        processResponse( inMsg , reqToken.unHookData(0) , tranEntry.getExportView() );
    }
    
    /**
     * Static data 
     */
    
    /** Cache of contexts, keyed by initial factory name plus provider URL,
     *  or by the dialect when no initial factory is set.
     */
    private static Hashtable<String, EJBRMIContext> contextHash = new Hashtable<>();

    /** Error message types **/
    protected static final char UA_ERROR         = 'E';
    /**
     * EJBRMIResponse.getExitStateType matches on these characters. They are compile-time
     * constants, so they can serve as case labels there.
     */
    protected static final char UA_WARNING       = 'W';
    protected static final char UA_INFORMATIONAL = 'I';
}
