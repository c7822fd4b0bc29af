package com.ca.gen.odc.coopflow;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.semaphore.CSUEventSemaphore;
import com.ca.gen.csu.trace.Trace;

import java.util.Vector;

/*
 * A RequestToken correlates an outstanding request with its response,
 * so that several requests can be pending at the same time.
 * Tokens are pooled for reuse.
 */
public final class RequestToken 
{
    /**
     * Capacity of the free pool; tokens freed while it already holds 256 are left for garbage
     * collection.
     */
    private static final int FREE_POOL_SIZE = 256;
    /* store pending response requests */
    private static Vector requestTokenList = new Vector();

    /* outstanding free slot pool. Token slot nodes are pooled to reduce */
    /* involvement from the GC */

    private static int nextID = 1;
    /**
     * 0 until addToList assigns one; reset sets it back to 0.
     */
    private int id;
    private static final int HOOK_NUM = 10;
    private Throwable excp;
    private static final RequestToken[] freeRequestTokenList =
        new RequestToken[FREE_POOL_SIZE];

    /**
     * Number of pooled tokens. Slots below this index are filled, and the pool is used last in,
     * first out.
     */
    private static int countFree = 0;
// Processor execution and request types for SYNCAPI transactions
    private int opcode = SYNC; /* Defaults to synchronous */
    public static final int SYNC = 1;
    public static final int ASYNC_POLL = 2;
    public static final int GET_RESPONSE = 3;
    public static final int ASYNC_FF = 4;
    private Object hook[] = new Object[HOOK_NUM];
    private CSUEventSemaphore replyAvailable ;
    /* Callers can use to recheck that response are available */
    private boolean replyAvailFlag = false;
    // Status descriptors for the state of the requestToken
    private static final int INIT = 1;
    private static final int IGNORED = 2;
    private int status;
    private String procedureName;
    private String label = null;
	
	
	
	public RequestToken(){
		this.reset();
	}
	/**  
	 * Adds a token to the table in the list.
	 * Always go through this method to
	 * allocate the tokenID in unique id in the tokenList
	 * Use when caller objects are requesting a transient response token from
	 * the transport. And identify between requests to allow multiplexing.
	 * Tokens are stored in an internal list
	 * Access to the pending list must be serialized to prevent parallel
	 * tokenID values.
	 */
	public static final void addToList(RequestToken requestToken){
		synchronized(requestTokenList)
		{
			// Called only under the list lock, so concurrent adds never draw the same ID from
			// getUniqueTokenID.
			requestToken.setID(getUniqueTokenID()); // Assign ID

			requestTokenList.addElement(requestToken);
		}
	}
	/**
	 *  Finds the request correlation ID token in the List.
	 * Returns requestToken. If not found return a null  
	 * Access to the pending list must be serialized 
	 */
	public static final RequestToken findToken(int correlationID){
		RequestToken myToken=null;
		int index = 0;
		// Look for the correlation ID in our token ID Vector
		if (requestTokenList.size() != 0)
		{
			synchronized(requestTokenList)
	
			{
				// while we are sitting in a synch block then drop any ignored
				// entries whose reply has already arrived
				while(index < requestTokenList.size())
				{
					RequestToken compToken = (RequestToken)requestTokenList.elementAt(index); 
					// Purged tokens are only dropped from the list, not returned to the free pool.
					// An ignored token whose reply has arrived is therefore never returned by this
					// search, even when its ID matches.
					if (compToken.wasIgnored() && compToken.isReplyAvail())
					{
						// Remove from the pending messages
						requestTokenList.remove(index);
						// The index is not advanced after a removal because Vector shifts the next
						// element down into this slot.
						continue;
					}
					if (compToken.getID() == correlationID)
					{
						myToken = compToken;
						break;
					}
					index++;
				}
			}
		}
		return myToken;
	}
	/**
	 *  Adds a node back into the local pool, if the pool is not full.
	 */
	public static void freeInstance(RequestToken freeNode)
	{
		if (freeNode == null)
		{
			return ;
		}
		synchronized(freeRequestTokenList)
		{
			if (countFree < freeRequestTokenList.length)
			{
				freeRequestTokenList[countFree++] = freeNode;
			}
		}
	}
	/**
	 *  Return the stored error condition and clear it.
	 */
	public final Throwable getErrCondition(){
		// As with hooks, the condition can be read once; a second call returns null.
		Throwable returnVal= excp;
		excp=null;  // Clear before returning
		return returnVal;
	}
	public int getID(){
		return id;
	}
	/**
	 *  Takes a token from the free pool and resets it,
	 * or creates a new one if the pool is empty.
	 */
	public static RequestToken getInstance(){
		RequestToken freeNode = null;
		if (countFree != 0)
		{
			synchronized(freeRequestTokenList)
			{
				// Rechecked inside the lock because another thread may have emptied the pool after
				// the unlocked check.
				if (countFree != 0)
				{
					// Grab an entry from the end of the vector and set the array entry to null
					freeNode = freeRequestTokenList[--countFree];
					// Clearing the slot stops the pool from holding a reference to a token that is
					// now in use.
					freeRequestTokenList[countFree] = null;
				}
			}
		}
		// If we found a free entry then reset it.
		// Else create a new empty one
		if (freeNode != null)
		{
			freeNode.reset();
		}
		else 
		{
			freeNode = new RequestToken();
		}
		return freeNode;
	}
	
	
	
	
	public final String getLabel(){
		return label;
	}
	/**
	 *  return name of procedure processing the request.
	 */
	public final String getProcName(){
		return procedureName;
	}
	/*
	 * Generates a unique ID per new request.
	 */
	public static final int getUniqueTokenID(){
		return nextID++;
	}
	/*
	 * Allows the caller to hook a
	 * private data object to the request token. User must take care of
	 * user any synchronisation.  
	 */
	public final void hookData(int index, Object data){
		// index must be 0 to 9 (HOOK_NUM); other values throw ArrayIndexOutOfBoundsException.
		hook[index]= data;
	}
	/**
	 * tag the node as an ignored node.
	 */
	public final void ignore(){
		status = IGNORED;
	}
	/**
	 *  Says if a message is available.
	 * This,however is not an indication that it has been successfully retrieved.
	 */
	public final boolean isReplyAvail(){
		return replyAvailFlag;
	}
	/*
	 * Removes a token  from the List
	 * and returns it to the free pool.
	 */
	public static final void RemoveToken(RequestToken requestToken){
		synchronized(requestTokenList)
		{
			requestTokenList.remove(requestToken);
		}
		freeInstance(requestToken);
	}
	/**
	 * Signals that the reply msg has been received from the transport.
	 * Any thread waiting for a response for this particular association can be released.
	 *
	 */
	public final void replyMsgIsAvailable() throws CSUException{
		try
		{
			// Post the semaphore so that a waiting thread is released
			replyAvailable.post("replyMsgIsavailable");
			// The flag is set only if the post succeeded.
			replyAvailFlag = true;
		}
		catch (java.lang.InterruptedException e)
		{
			if (Trace.isTracing(Trace.MASK_COOPFLOW))
			{
				Trace.record(Trace.MASK_COOPFLOW,"RequestToken::replyMsgIsAvailable",
				"Received an InterruptedException (error: " + e.getMessage() + ")");
			}
			throw new CSUException("RequestToken::replyMsgIsAvailable","Received an InterruptedException (" + e.getMessage() + ")");
		}
	}
	/**
	 *  Let the user of the token decide which
	 * Request operation is this type (ASYNC_? and SYNC no)
	 */
	public final int requestType(){
		return opcode;
	}
	/**
	 * Resets the node's contents.
	 * This method removes any of the 
	 * contents of the last tokenID, removes any hooks and
	 * gives the token a fresh semaphore so it can be reused from the free pool.
	 */
	public final void reset()
	{
		excp = null;
		procedureName = null;
//		empty the handle
		id=0;
		for (int i = 0; i < HOOK_NUM; ++i) {
			hook[i] = null;
		}
		// A fresh semaphore is created on every reset, so a post made during the token's previous
		// use is not carried into the next.
		replyAvailFlag = false;
//		   Release old semahore
		replyAvailable = null;
// 		Allocate new empty space 
		replyAvailable = new CSUEventSemaphore();
		status = INIT;
		label = null;
		
	}
	/**
	 *  Store the error condition for retrieval later.
	 */
	public final void setErrCondition(Throwable err){
		excp = err;
	}
	/**
	 *  Sets a unique id so the token can allow
	 * Message Multiplexing
	 */
	public final void setID(int ID){
		id=ID;
	}
	/**
	 *  Label to be set when returning to the client
	 * process.
	 */
	public final void setLabel(String tranLabel){
		label = tranLabel;
	}
	/**
	 *  Store the procedure name for later retrieval
	 */
	public final void setProcName(String name){
		procedureName = name;
	}
	/** Does nothing. */
	public final void setRequestType() {}
	
	/**
	 *  Indicate the  Request operation
	 * is of type which is going to be
	 * used to process the request.
	 * (ASYNC_POLL / SYNC etc).
	 * 
	 * Is passed back to the processors so
	 * they can decide what to do.
	 */
	public final void setRequestType(int requestType){
		opcode=requestType;
	}
	public final Object unHookData(int index){
		// Reading a hook clears it, so a second read of the same index returns null.
		Object returnVal= hook[index];
		hook[index] = null; // Clear Hook once read
		return returnVal;
	}
	/**
	 *   Stops the thread executing until the reply for this token
	 * has been signalled by replyMsgIsAvailable.
	 */
	public final void waitForReplyMsg() throws CSUException
	{
		if (Trace.isTracing(Trace.MASK_COOPFLOW))
		{
			Trace.record(Trace.MASK_COOPFLOW,"RequestToken.waitForReplyMsg","entered. Waiting for reply for ID: "+ id);
		}
		try
		{
			replyAvailable.wait("waitForReplyMsg");
		}
		catch (java.lang.InterruptedException e)
		{
			if (Trace.isTracing(Trace.MASK_COOPFLOW))
			{
				Trace.record(Trace.MASK_COOPFLOW,"RequestToken.waitForReplyMsg",
				"Received an InterruptedException (error: " + e.getMessage() + ")");
			}
			throw new CSUException("RequestToken.waitForReplyMsg","Received an InterruptedException (" + e.getMessage() + ")");
		}
		if (Trace.isTracing(Trace.MASK_COOPFLOW))
		{
			Trace.record(Trace.MASK_COOPFLOW,"RequestToken.waitForReplyMsg","leaving. Got the reply for ID no" + id);
		}
	}
	/**
	 *  Checks if the node is ignored.
	 */
	public final boolean wasIgnored(){
		// IGNORED is left only through reset.
		if (status == IGNORED)
		{
			return true;
		}
		return false;
	}
	
}
