/*
 * Pooled, mutable holder for one call's error and status fields. getInstance pops a reusable
 * object from a static free list of at most 20 slots, or builds a new one when the list is empty,
 * and always hands it out reset to defaults. freeInstance pushes the object back only while there
 * is room; otherwise it is simply dropped. String setters turn null into a default, so status,
 * lastStatus and the name and message fields stay non-null when set through them. isRollbackNeeded
 * reads rollbackRequested, status and the two switches to decide whether the work must be undone.
 */
package com.ca.gen.abrt;

import java.sql.SQLException;

/**
 * An internal class that holds the data normally associated
 *   with an ABD data view.  Instances are pooled and reused through
 *   getInstance() and freeInstance().
 */
public final class ErrorData {
	/** List of free instances ready for reuse */
	private static final ErrorData freeArray[] = new ErrorData[20];
	/**
	 * Number of filled slots at the front of freeArray; slots at index countFree and above are
	 * null. It is only changed while holding the freeArray lock.
	 */
	private static int countFree=0;
	
// Field # 1, status -----------------------------------------------------
	public String status; 
	public static final String NONE_SF             		= "  ";
	public static final String FATAL_ERROR_SF  		   = "FE";
	public static final String DB_ERROR_SF        		= "DB";
	public static final String ABORT_SHOW_DBMS_MSG_SF   = "AB";
	public static final String ABORT_SHOW_USER_MSG_SF   = "AM";
	public static final String RETRY_TRAN_REQUESTED_SF  = "RT";
	
	public static final String ASYNC_WHEN_NOT_ACCEPTED_SF	= "NA";
	public static final String ASYNC_WHEN_INVALID_ID_SF		= "II";
	public static final String ASYNC_WHEN_PENDING_SF		= "PE";
	public static final String ASYNC_WHEN_SERVER_ERROR_SF	= "SS";
	public static final String ASYNC_WHEN_COMM_ERROR_SF		= "CE";

// Field # 2, last status -----------------------------------------------------
	public String    lastStatus;
	public static final String NONE_FL_LS       	= "  ";
	public static final String SUCCEEDS_FL_LS   	= "OK";
	public static final String DB_ERROR_FL_LS   	= "DB";
	public static final String DB_DEADLOCK_TIMEOUT_FL_LS = "DT";
	public static final String DUPLICATE_FOUND_FL_LS = "DF";
	public static final String INVALID_DATAA_FL_LS  = "IA";
	public static final String INVALID_DATAB_TYPE_FL_LS     = "BT";
	public static final String INVALID_DATAB_PERM_FL_LS     = "BP";
	public static final String FATAL_ERROR_FL_LS    = "FE";
	public static final String NOT_FOUND_FL_LS      = "NF";
	public static final String NOT_UNIQUE_FL_LS     = "NU";
	public static final String VIEW_UNUSABLE_FL_LS  = "VU";
	public static final String OBSOLETE_TRIGGER_FL_LS    = "OT";
	public static final String IEF_FUNCTION_ERROR_FL_LS  = "IE";
	public static final String IEF_DURATION_ERROR_FL_LS  = "DE";
	public static final String RESTRICT_ERROR_FL_LS = "RE";
	public static final String IEF_ALLOCATION_ERROR_FL_LS= "AE";
	public static final String MUEXC_ERROR_FL_LS= "ME";
	public static final String QUIETDIS_ERROR_FL_LS= "QD";
	public static final String ONE2ONE_ERROR_FL_LS= "OO";
	public static final String UNEXPECTED_EXCEPTION_ERROR_FL_LS= "UE";
	public static final String CLIENT_COMMUNICATION_ERROR_FL_LS= "CC";
	public static final String SERVER_COMMUNICATION_ERROR_FL_LS= "SC";
	public static final String SERVER_ERROR_FL_LS			= "SE";
	public static final String LOB_ERROR_FL_LS				= "LE";
	public static final String XCALL_ERROR_FL_LS			= "XC";

	// Field # 3, "what server does on success or failure of action block" --
	public int serverFailedAction = 3;
				
// Field # 4, current executing action block, valid after RPC -----------
	public String errorActionName;  
   
// Field # 5, Message number, valid after RPC calls - -----------------
	public short errorMessageNumber; 

// Field # 6, Message text, valid after RPC calls  ----------------------
	public String errorMessage;  

// Field # 7, ERROR ENCOUNTERED  ----------------------------------------
	public char errorEncounteredSW;   
	
// 	Valid Values ---
	public static final char   NO_ERROR_FOUND_SW        = ' ';
	/**
	 * isRollbackNeeded only compares the switches against the blank value, so any non-blank
	 * character, not just 'Y', counts as an error there.
	 */
	public static final char   ERROR_FOUND_SW           = 'Y';
		
// Field # 8, VIEW OVERFLOW SWITCH --------------------------------------
	public char viewOverflowSW;  
		
// Field # 9, Current executing function ----------------------------------

	public String functionName; 
	
// Field # 10, ROLLBACK REQUESTED by functions ----------------------------------
	public char rollbackRequested;
// Valid Values ---
	public static final char    NONE_FL_RR            = ' ';
	/**
	 * ROLLBACK_FL_RR, ABEND_FL_RR and TERMINATE_FL_RR all make isRollbackNeeded return true; only
	 * NONE_FL_RR leaves the decision to the other fields.
	 */
	public static final char    ROLLBACK_FL_RR        = 'R';
	public static final char    ABEND_FL_RR           = 'A';
	public static final char    TERMINATE_FL_RR       = 'T';

	// LOB Error Field
	public int lobReturnCode;
	public static final int LOBRC_SUCCESS = 0;
	public static final int LOBRC_DATA_NOT_FOUND = 10;

	/**
	 * The constructor.
	 */
	private ErrorData() {
		super();
		// The constructor reuses reset so new and recycled objects start from the same defaults.
		reset();
	}
	/**
	 * Gets ErrorData.
	 * @return ErrorData
	 */
	static public final ErrorData getInstance() {
		// An empty pool is checked first without taking the lock, so creating a fresh object costs
		// no synchronization.
		if (countFree <= 0) {
           return new ErrorData();
		} else {
		  synchronized (freeArray) { // need multiples for threads
             // Checked again under the lock, because another thread may have taken the last free
             // object between the first check and entering the block.
             if (countFree <= 0) {
                return new ErrorData();
			 } else {
                // Pops from the top: with countFree at 3 this takes slot 2 and leaves countFree at
                // 2.
                ErrorData inst = freeArray[--countFree];
                // Clearing the slot stops the pool from keeping a reference to an object that is
                // now in use.
                freeArray[countFree] = null;
				// freeInstance does not clear fields, so values from the previous user are wiped
				// here before the object is handed out.
				inst.reset();
                return inst;
			 }
		  } // need multiples for threads
		}
	}
	/**
	 * Return the object to the internal list.
	 */
	public void freeInstance() {
	    synchronized (freeArray) {
	       // Once all 20 slots are taken, the returned object is not stored and is left for
	       // garbage collection. The slot list does not check for repeats, so freeing the same
	       // object twice stores it twice.
	       if (countFree < freeArray.length) {
               freeArray[countFree++] = this;
		   }
		}
	}
	/**
	 * Reset ErrorData.
	 */
	public final void reset() {
		this.status = NONE_SF;
		this.lastStatus = NONE_FL_LS;
		// Restores the same value the field initializer gives, so a reused object matches a new
		// one.
		this.serverFailedAction = 3;
		this.errorActionName = "";
		this.errorEncounteredSW = NO_ERROR_FOUND_SW;
		this.viewOverflowSW =NO_ERROR_FOUND_SW;
		this.errorMessage = "";
		this.errorMessageNumber = 0;  
		this.functionName = "";
		this.rollbackRequested = NONE_FL_RR;
		this.lobReturnCode = LOBRC_SUCCESS;
	}
	/**
	 * Reset ErrorData.
	 * @param ei ErrorData
	 */
	static public final void reset(ErrorData ei) {
		// A null argument is ignored rather than raising an exception.
		if (ei != null) {
			ei.reset();
		}
	}
	/**
	 * Return the String representation of the ErrorData.
	 * @return String the String representation of the ErrorData.
	 */
	public final String toString() {
		// Uses the platform line separator, so the text breaks as the host system expects.
		String crlf = System.getProperty("line.separator");
		return
			  "ErrorData: status = " + status
    + crlf + "           lastStatus = " + lastStatus
    + crlf + "           serverFailedAction = " + serverFailedAction
    + (LOB_ERROR_FL_LS.equals(lastStatus) ? crlf + "           lobReturnCode = " + lobReturnCode : "")
    + crlf + "           errorActionName = " + errorActionName
    + crlf + "           errorEncounteredSW = " + errorEncounteredSW
    + crlf + "           viewOverflowSW = " + viewOverflowSW
    + crlf + "           errorMessage = " + errorMessage
    + crlf + "           errorMessageNumber = " + errorMessageNumber
    + crlf + "           functionName = " + functionName
    + crlf + "           rollbackRequested = " + rollbackRequested
    + crlf;
	}
// status -----------------------------------------------------------------
	public final String getStatus() {
		return this.status;
	}
	public final void setStatus(String sf) {
		// A null status becomes the two-space NONE_SF, which keeps the status.equals call in
		// isRollbackNeeded from failing on values set here.
		if (sf == null) {
			this.status = NONE_SF;
		} else {
			this.status = sf;
		}
	}
// last status -----------------------------------------------------------------
	public final String getLastStatus() {
		return this.lastStatus;
	}
	public final void setLastStatus(String fl) {
		if (fl == null) {
			this.lastStatus = NONE_FL_LS;
		} else {
			this.lastStatus = fl;
		}
	}
// serverFailedAction -----------------------------------------------------------------
	public final int getServerFailedAction() {
		return this.serverFailedAction;
	}
	public final void setServerFailedAction(int i) {
		this.serverFailedAction = i;
	}
// errorActionName -----------------------------------------------------------------
	public final String getErrorActionName() {
		return this.errorActionName;
	}
	public final void setErrorActionName(String pn) {
		if (pn == null) {
			this.errorActionName = "";
		} else {
			this.errorActionName = pn;
		}
	}
// errorMessageNumber -----------------------------------------------------------------
	public final short getErrorMessageNumber() {
		return this.errorMessageNumber;
	}
	public final void setErrorMessageNumber(short n) {
		this.errorMessageNumber = n;
	}
// errorMessage -----------------------------------------------------------------
	public final String getErrorMessage() {
		return this.errorMessage;
	}
	public final void setErrorMessage(String em) {
		if (em == null) {
			this.errorMessage = "";
		} else {
			this.errorMessage = em;
		}
	}
	/**
	 * Builds the message text from a throwable. For an SQLException it adds SQLSTATE, SQLCODE and
	 * each chained exception's message on separate lines. For example, a message of "dup key" with
	 * state "23505" and code -803 yields "dup key", then "SQLSTATE: 23505", then "SQLCODE: -803".
	 */
	public final void setErrorMessage(Throwable ex) {
		if (ex == null) {
			this.errorMessage = "";
		} else {
			String msg = "";
			// A throwable with no message starts from an empty string, so only the SQL details may
			// appear.
			if (ex.getMessage() != null) {
				msg = ex.getMessage();
			}
			this.errorMessage = msg;
			if (ex instanceof SQLException) {
				SQLException sex = (SQLException) ex;
				// An empty or null SQL state adds no line.
				if ((sex.getSQLState() != null) && (sex.getSQLState().length() > 0)) {
					this.errorMessage = this.errorMessage + System.getProperty("line.separator") + "SQLSTATE: " + sex.getSQLState();
				}
				// An error code of zero adds no SQLCODE line.
				if (sex.getErrorCode() != 0) {
					this.errorMessage = this.errorMessage + System.getProperty("line.separator") + "SQLCODE: " + sex.getErrorCode();
				}
				
				SQLException nex = sex.getNextException();
				// Walks the whole next-exception chain. Links with a null message add nothing, but
				// the walk still moves on to the next link.
				while (nex != null) {
					if (nex.getMessage() != null) {
						this.errorMessage = this.errorMessage + System.getProperty("line.separator") + nex.getMessage();
					}
					nex = nex.getNextException();
				}
				
			}      
		}
	}
// errorEncounteredSW   -----------------------------------------------------------------
	public final char getErrorEncounteredSW() {
		return this.errorEncounteredSW;
	}
	public final void setErrorEncounteredSW(char esw) {
		this.errorEncounteredSW=esw;
	}
// viewOverflowSW -----------------------------------------------------------------
	public final char getViewOverflowSW() {
		return this.viewOverflowSW;
	}
	public final void setViewOverflowSW(char sw) {
		this.viewOverflowSW = sw;
	}		
// Current executing function ----------------------------------
	public final String getFunctionName() {
		return this.functionName;
	}
	public final void setFunctionName(String s) {
		if (s == null) {
			this.functionName = "";
		} else {
			this.functionName = s;
		}
	}
// rollbackRequested ----------------------------------
	public final char getRollbackRequested() {
		return this.rollbackRequested;
	}
	public final void setRollbackRequested(char rr) {
		this.rollbackRequested = rr;
	}
// check if rollback is necessary in an action
	public final boolean isRollbackNeeded() {
       // An explicit rollback, abend or terminate request wins regardless of status and switches.
       if (this.rollbackRequested == ROLLBACK_FL_RR || this.rollbackRequested == ABEND_FL_RR
    	   || this.rollbackRequested == TERMINATE_FL_RR) {
          return true;
       } else {
		  // Otherwise the answer is false only when status is blank and both switches are blank.
		  // Status "DB", or viewOverflowSW set to 'Y', gives true. lastStatus and lobReturnCode
		  // are not consulted.
		  if (status.equals(NONE_SF) && errorEncounteredSW == NO_ERROR_FOUND_SW 
    		   && viewOverflowSW == NO_ERROR_FOUND_SW) {
             return false;
		  } else {
             return true;
		  }
	   }
	}
	/**
	 * Stores the raw code unchecked. LOBRC_SUCCESS and LOBRC_DATA_NOT_FOUND are the named values,
	 * and reset puts it back to LOBRC_SUCCESS.
	 */
	public final void setLobErrorData(int rc) {
	    lobReturnCode = rc;
	}
	public final int getLobErrorData() {
	    return lobReturnCode;
	}
}
