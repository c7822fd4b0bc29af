package com.ca.gen.fmrt;

import com.ca.gen.abrt.DBMSData;
import com.ca.gen.abrt.ErrorData;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.StateData;
import com.ca.gen.csu.resource.MessageBundle;
import com.ca.gen.exits.smrt.SrvrErrorExit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class ErrorMessage implements Serializable
{

	private StringBuffer errorMessage;
	private String dialect;
	private String messageFile;
	
	public final static int	MSG_DEFAULT	        = 0;
	public final static int	MSG_APPL_FAILED	    = 30;
	public final static int	MSG_DATA_FOLLOW	    = 31;
	public final static int	MSG_LAST_AB_ID 	    = 32;
	public final static int	MSG_LAST_AB_NAME	= 33;
	public final static int	MSG_LAST_DB_ST	= 34;
	public final static int	MSG_CURR_STATEMENT	= 35;
	public final static int	MSG_VIEW_OVERFLOW	= 36;
	public final static int	MSG_ERR_ENCOUNTERED	= 37;
	public final static int	MSG_FATAL_DB_ERR	= 38;
	public final static int	MSG_DB_STATUS	    = 39;
	public final static int	MSG_VALUES_MISMATCH	= 40;
	public final static int	MSG_DATA_MISMATCH 	= 41;
	public final static int	MSG_PRESS_OK      	= 44;
	public final static int	MSG_DOESNT_MATCH	= 45;
	public final static int	MSG_PROCESSING_TERM	= 46;
	public final static int	MSG_DURATION_ERROR	= 146;
	public final static int	MSG_FUNCTION_ERROR	= 149;
	public final static int	MSG_RESTRICT_ERROR	= 152;
	public final static int	MSG_ALLOC_FAILED 	= 153;
	public final static int	MSG_UNEXPECTED_EXCEPTION = 157;
	public final static int MSG_CLIENT_COMMUNICATION = 158;
	public final static int	MSG_SERVER_COMMUNICATION = 159;
	public final static int	MSG_RETRY_EXCEEDED = 161;
	public final static int	MSG_ABORT_DBMS_MSG = 162;
	public final static int	MSG_ABORT_USER_MSG = 163;
	public final static int	MSG_ABORT_NO_DBMS_MSG = 164;
	public final static int DB_ERROR_FL_LS = 165;
	public final static int NONE_FL_LS = 166;
    public final static int DB_DEADLOCK_TIMEOUT_FL_LS = 167;
    public final static int DUPLICATE_FOUND_FL_LS = 168;
    public final static int NOT_UNIQUE_FL_LS = 169;
	public final static int MSG_SERVER_ERROR = 170;
	public final static int WSC_FIRST_ERROR			= 301;
	public final static int WSC_LAST_ERROR			= 324;

	private static final StringAdaptor funcDurationAdaptor = new StringAdaptor();
	private static final StringAdaptor localViewAllocationAdaptor = new StringAdaptor();
	private static final StringAdaptor newStatusAdaptor = new StringAdaptor();
	private static final StringAdaptor DBMSAdaptor = new StringAdaptor();
	private static final StringAdaptor lsAdaptor = new StringAdaptor();
	private final static int		MSGSEGLINELENGTH				= 79;

	static
	{
		funcDurationAdaptor.put("IE", new Integer( MSG_FUNCTION_ERROR ) );
		funcDurationAdaptor.put("XC", new Integer( MSG_FUNCTION_ERROR ) );
		funcDurationAdaptor.put("DE", new Integer( MSG_DURATION_ERROR ) );
		localViewAllocationAdaptor.put("AE", new Integer( MSG_ALLOC_FAILED ) );
		newStatusAdaptor.put("FE", new Integer( MSG_FATAL_DB_ERR ) );
		newStatusAdaptor.put("DB", new Integer( MSG_FATAL_DB_ERR ) );
		newStatusAdaptor.put("AB", new Integer( MSG_ABORT_DBMS_MSG ) );
		newStatusAdaptor.put("AM", new Integer( MSG_ABORT_USER_MSG ) );
		newStatusAdaptor.put("RT", new Integer( MSG_RETRY_EXCEEDED ) );
   		DBMSAdaptor.put("IA", new Integer( MSG_DATA_MISMATCH ) );
		DBMSAdaptor.put("BT", new Integer( MSG_DOESNT_MATCH ) );
		DBMSAdaptor.put("BP", new Integer( MSG_VALUES_MISMATCH ) );
   		DBMSAdaptor.put("RE", new Integer( MSG_RESTRICT_ERROR ) );
		lsAdaptor.put("DB", new Integer( DB_ERROR_FL_LS ) );
		lsAdaptor.put("  ", new Integer( NONE_FL_LS ) );
		lsAdaptor.put("DT", new Integer( DB_DEADLOCK_TIMEOUT_FL_LS ) );
		lsAdaptor.put("DF", new Integer( DUPLICATE_FOUND_FL_LS ) );
		lsAdaptor.put("NU", new Integer( NOT_UNIQUE_FL_LS ) );
	}

	/**
	 * Creates an empty ErrorMessage.  Errors can then be
	 * add by calling one of the append or appendln methods.
	 *
	*/
	public ErrorMessage()
	{
		errorMessage = new StringBuffer();
	}
	
	/**
	 * Creates an ErrorMessage with an initial error message string.
	 * 
	 * @param msg the initial error message string 
	*/
	public ErrorMessage(String msg)
	{
		this();
		append(msg);
	}
	
	public final String toString()
	{
		String NL = System.getProperty("line.separator");
		java.lang.StringBuffer msg = new java.lang.StringBuffer("ErrorMessage: ");
		msg.append(NL);
		msg.append("dialect = ");
		msg.append(dialect);
		msg.append(NL);
		msg.append("messageFile = ");
		msg.append(messageFile);
		msg.append(NL);
		msg.append("message = ");
		msg.append(errorMessage);
		msg.append(NL);

		return msg.toString();
	}

	/**
	 * Convert class to a byte stream
	 * 
	 * @param os the ObjectOutputStream for the byte stream write
	 * 
	 * @throws IOException
	*/
	private void writeObject(ObjectOutputStream os) throws IOException
	{
		os.writeObject(dialect);
		os.writeObject(messageFile);
		os.writeObject(errorMessage.toString());
	}

	/**
	 * Read a byte stream and rebuild the class
	 * 
	 * @param is the ObjectInputStream for the byte stream read
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	*/
	private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException
	{
		dialect = (String)is.readObject();
		messageFile = (String)is.readObject();
		errorMessage = new StringBuffer((String)is.readObject());
	}

    /**
	 * Returns the constructed StringBuffer object.
	 * 
	 * @return the constructed StringBuffer
	 */
	public StringBuffer getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * Appends the error message to any error message component and
	 * returns a flag indicating whether the error has been appended
	 * to a message component.
	 *
	 * @param msg  message to append
	 *
	 * @return  flag indicating whether the error has been appended
	 *			to a message component
	 */
	public final boolean append(String msg)
	{
		if (!SrvrErrorExit.append(errorMessage, msg))
		{
			errorMessage.append(msg);
			return false;
		}
		return true;
	}

	/**
	 * Appends an error message and new line character to any error
	 * message component.
	 *
	 * @param msg  message to append
	 */
	public final void appendln(String msg)
	{
		if (!SrvrErrorExit.append(errorMessage, msg))
		{
			append(msg);
			errorMessage.append("\n");
		}
	}

	/**
	 * Appends the error message to any error message component and
	 * returns a flag indicating whether the error has been appended
	 * to a message component.
	 *
	 * @param msg  message to append
	 *
	 * @return  flag indicating whether the error has been appended
	 *			to a message component
	 */
	public final boolean append(StringBuffer msg)
	{
		return append(msg.toString());
	}

	/**
	 * Appends an error message and new line character to any error
	 * message component.
	 *
	 * @param msg  message to append
	 */
	public final void appendln(StringBuffer msg)
	{
		if (!append(msg))
			errorMessage.append("\n");
	}

	/**
	 * Appends error message to any error message component.
	 *
	 * @param msgID  message identifier of the error to append
	 */
	public final void append(int msgID)
	{
		append(msgID, null);
	}

	/**
	 * Appends an error message and new line character to any error
	 * message component.
	 *
	 * @param msgID  message identifier of the error to append
	 */
	public final void appendln(int msgID)
	{
		appendln(msgID, null);
	}

	/**
	 * Formats an error message using the message identifier,
	 * parameters, and optional message file.
	 *
	 * @param msgID  message identifier of the error to format
	 * @param parms  parameters of the error to format
	 * @param file   optional message file for error
	*/
	public static final String formatMessage(int msgID, String[] parms, String file)
	{
		StringBuffer msg = new StringBuffer();
		
		msg.append("TIRM");
		msg.append(msgID < 10 ? "00" : (msgID < 100 ? "0" : ""));
		msg.append(msgID).append("E: ");
		msg.append( MessageBundle.getMessage( "fmrt", msgID, parms, file));
		
		return msg.toString();
	}
	
	/**
	 * Appends an error message to any error message component.
	 *
	 * @param msgID  message identifier of the error to format
	 * @param parms  parameters of the error to format
	*/
	public final void append(int msgID, String[] parms)
	{
		if (!SrvrErrorExit.append(errorMessage, msgID, parms, dialect))
		{
			errorMessage.append(formatMessage(msgID, parms, messageFile));
		}
	}
	
	/**
	 * Appends an error message and new line character to any error
	 * message component.
	 *
	 * @param msgID  message identifier of the error to format
	 * @param parms  parameters of the error to format
	*/
	public final void appendln(int msgID, String[] parms)
	{
		if (!SrvrErrorExit.append(errorMessage, msgID, parms, dialect))
		{
			errorMessage.append(formatMessage(msgID, parms, messageFile));
			errorMessage.append("\n");
		}
	}
	
	/**
	 * Set the dialect
	 * 
	 * @param dialect the dialect to set
	 */
	public final void setDialect(String dialect)
	{
		this.dialect = dialect;
	}

	/**
	 * Set the messageFile
	 * 
	 * @param messageFile the messageFile to set
	 */
	public final void setMessageFile(String messageFile)
	{
		this.messageFile = messageFile;
	}

	/**
	 * Adds Exit State Info messages.
	 *
	 * @param session  reference to session
	 */
	private static void exitMsgs(ISession session)
	{
		StateData stateData = session.getGlobData().getStateData();
		FlowResult result = session.getResult();
		if (result.isFlow() &&
				!result.getFlow().getDialogFlowDefinition().doExitMessage() )
		{
			return;
		}

		String exitInfoMsg = stateData.getExitInfoMsg();
		if ( exitInfoMsg != null && exitInfoMsg.length() > 0 )
		{
			int messageNumber = 0;
			char type = stateData.getExitMsgType();
			if ( type == 'I' )
			{
				messageNumber = 4108;
			}
			else if ( type == 'W' )
			{
				messageNumber = 4101;
			}
			else if ( type == 'E' )
			{
				messageNumber = 4102;
			}

			if ( messageNumber != 0 )
			{
				session.addAlertMessage(new Alert("", exitInfoMsg, messageNumber,
					MessageBundle.getMessage
						( "csu", messageNumber, null, stateData.messageFile)));
			}
		}
	}


	/**
	 * Adds Error-related messages.
	 *
	 * @param session  reference to session
	 */
	public static final void errorMsgs(ISession session)
	{
		GlobData globData = session.getGlobData();
		ErrorData errorData = globData.getErrorData();
		String newStatus = errorData.getStatus();
		int relatedError = newStatusAdaptor.get(newStatus);

		//
		// Do nothing if there is a 'View Error' message already added
		// If there are no messages to add, do nothing
		//
		if (!session.isErrorMessageListEmpty() ||
			(newStatus.equals("  ") &&
			 errorData.getErrorEncounteredSW() == ' ' &&
			 errorData.getViewOverflowSW() == ' '
			)
		   )
			return;

		//
		//  Application failed.  Elaborate, if possible.
		//
		ErrorMessage errorMsg = new ErrorMessage();
		StateData stateData = globData.getStateData();
		errorMsg.setDialect(stateData.dialect);
		errorMsg.setMessageFile(stateData.messageFile);
		errorMsg.appendln(MSG_APPL_FAILED);
		errorMsg.appendln(MSG_DATA_FOLLOW);

		//
		//  Add 'Application Block Identifier'
		//
		errorMsg.appendln(MSG_LAST_AB_ID,
			new String[] { stateData.getCurrentABId() });

		//
		//  Add 'Application Block Name'
		//
		errorMsg.appendln(MSG_LAST_AB_NAME,
			new String[] { stateData.getCurrentABName() });

		//
		//  Save off some values for later use
		//
		String oldStatus = errorData.getLastStatus();
		DBMSData dbmsData = globData.getDBMSData();

		//
		//	If 'View Error' occurred, dont add info since it will
		//	not be important to this message
		//
		if (errorData.getErrorEncounteredSW() != 'Y' ||
			!oldStatus.equals("AE") )
		{
			//
			//  Add 'DB2 action code'
			//
			errorMsg.appendln(MSG_LAST_DB_ST,
				new String[] {
					Integer.toString(dbmsData.getActionId())});

			//
			//  Add 'Current DB2 statement number'
			//
			errorMsg.appendln(MSG_CURR_STATEMENT,
				new String[] {
					stateData.getLastStatementNumber()});
		}

		//
		//  If 'View Overflow' added, say so
		//
		if (errorData.getViewOverflowSW() != ' ')
		{
			errorMsg.appendln(MSG_VIEW_OVERFLOW);
		}

		// from here down, should only do for 'View Error'
		String errorMessageString = errorData.getErrorMessage();
		if (errorData.getErrorEncounteredSW() == 'Y')
		{
			 //
			//  If 'View Error' encountered, say so.
			//
			errorMsg.appendln(MSG_ERR_ENCOUNTERED);

			//
			//  Add specific problem
			//
			//     *******************************
			//     ** FUNCTION OR FUNCTION NAME **
			//     **     ROLLBACK FAILED      **
			//     **      FUNCTION LOCKED     **
			//     *******************************
			//
			int relatedMsg =  funcDurationAdaptor.get(oldStatus);
			if ( relatedMsg != 0 )
			{
				// function or function name
				errorMsg.appendln(relatedMsg,
					new String[] { errorData.getFunctionName() });
				if ( oldStatus.equals("XC") )
				{
					errorMsg.appendln(errorData.getErrorMessageNumber());
				}
				else if (errorMessageString != null)
				{
					errorMsg.appendln(errorMessageString);
				}
			}
			relatedMsg = localViewAllocationAdaptor.get(oldStatus);
			if ( relatedMsg != 0)
			{
				errorMsg.appendln(relatedMsg);
				if (errorMessageString != null)
				{
					errorMsg.appendln(errorMessageString);
				}
			}
			else if (oldStatus.equals("UE"))
			{
				errorMsg.appendln(MSG_UNEXPECTED_EXCEPTION);
				if (errorMessageString != null)
				{
					errorMsg.appendln(errorMessageString);
				}
			}
			else if (oldStatus.equals("CC"))
			{
				errorMsg.appendln(MSG_CLIENT_COMMUNICATION);
				if (errorMessageString != null)
				{
					errorMsg.appendln(errorMessageString);
				}
			}
			else if (oldStatus.equals("SC"))
			{
				errorMsg.appendln(MSG_SERVER_COMMUNICATION);
				if (errorMessageString != null)
				{
					errorMsg.appendln(errorMessageString);
				}			
			}
			else if (oldStatus.equals("SE"))
			{
				errorMsg.appendln(MSG_SERVER_ERROR);
				if ( WSC_FIRST_ERROR <= errorData.getErrorMessageNumber() &&
						WSC_LAST_ERROR >= errorData.getErrorMessageNumber() )
				{
					errorMsg.appendln(errorData.getErrorMessageNumber());
				}
				relatedError = newStatusAdaptor.get(newStatus);
				if ( relatedError != MSG_ABORT_DBMS_MSG &&
						relatedError != MSG_ABORT_USER_MSG)
				{
					if (errorMessageString != null && errorMessageString.length() > 0)
					{
						errorMsg.appendln(errorMessageString);
					}
				}

			}
			else if ( !isDatabaseSpecialScenario ( oldStatus, relatedError ) )
			{
				if (errorMessageString != null)
				{
					errorMsg.appendln(errorMessageString);
				}
			}
		}

		//
		//  Add info, dependent upon last status
		//
		if (relatedError == MSG_FATAL_DB_ERR)
		{
			//
			//	Added fatal database error
			//
			//   ********************************
			//   ** FATAL DATABASE ERROR ENCNTRD*
			//   **      RETURN TO MAPPER       *
			//   ********************************
			//
			errorMsg.appendln(relatedError);

			//
			//   DB2 RETURN CODE = diff-status
			//
			errorMsg.appendln(MSG_DB_STATUS,
				new String[] { oldStatus });
		}
		else if (relatedError == MSG_ABORT_DBMS_MSG)
		{
			//
			//	Added abort message from DBMS
			//
			//   **---------------------------**
		  	//   ** ABORT AS RECOMMENDED BY DBMS**
			//   ** DB2 RETURN CODE = diff-status**
			//   **      RETURN TO MAPPER     **
			//
			errorMsg.appendln(relatedError);
			if ( oldStatus.equals(""))
				errorMsg.appendln( MSG_ABORT_NO_DBMS_MSG );
			errorMsg.appendln(MSG_DB_STATUS,	new String[] { oldStatus });
		}
		else if (relatedError == MSG_ABORT_USER_MSG)
		{
			//
			//	Added abort message specified by user
			//
			//   **---------------------------**
			//   ** ABORT, ERROR MSG FOLLOWS:  **
			//   **------------------------------------**
			//   ** FATAL DATABASE ERROR ENCNTRD      **
			//   ** DB2 RETURN CODE = TK                **
			//   **    RETURN TO MAPPER                **
			//   **------------------------------------**
			//
			errorMsg.appendln(relatedError);
			formatAbortMsg ( errorMsg, errorMessageString );
			errorMsg.appendln(MSG_DB_STATUS, new String[] { oldStatus });
		}
		else if (relatedError == MSG_RETRY_EXCEEDED)
		{
			//
			//	retry attempts have been exhausted
			//
			//   ******************************
			//   ** RETRY ATTEMPTS EXHAUSTED **
			//   ** DB2 RETURN CODE = TK      **
			//   **    RETURN TO MAPPER      **
			//   ******************************
			//
			errorMsg.appendln(relatedError);
			errorMsg.appendln(MSG_DB_STATUS, new String[] { oldStatus });
		}
		//
		//  If more specific information about a DBMS problem is known,
		//  include it.
		//
		int dbmsError = DBMSAdaptor.get(oldStatus);
		if ( dbmsError != 0)
		{
			//
			// If the database status is 'Length restrict Error' do not display
			// the attribute identifier
			String[] parm = null;
			if (dbmsError != MSG_RESTRICT_ERROR)
			{
				parm = new String[]{Integer.toString(dbmsData.getAttributeId())};
			}
			errorMsg.appendln(dbmsError, parm);
		}

		// Loadsave
		int value = lsAdaptor.get(oldStatus);
		if ( isDatabaseSpecialScenario ( oldStatus, relatedError ) )
			errorMsg.appendln(errorMessageString);

		errorMsg.appendln(MSG_PROCESSING_TERM);
		errorMsg.appendln(MSG_PRESS_OK);

		session.addErrorMessage(errorMsg);
	}
	
	
	/**
	 * format abort message
	 */
	public final static void formatAbortMsg ( ErrorMessage errorMsg, String abortString )
	{
		// Parse abort string into 79 character chunks
		//**************************************************************
		//**MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM**
		//**MMMMMMMMMMMMMMMMMMMMMMM                                   **
		//**************************************************************

		int loc;
		int startLoc;

		StringBuffer abortStringBuf = new StringBuffer ( abortString );

		// check for \t
		formatAbortMsgReplace ( abortStringBuf, "\t", "    " );
		// check for null
		formatAbortMsgReplace ( abortStringBuf, "\u0000", null );
		// check for new line char's
		formatAbortMsgReplace ( abortStringBuf, "\f", "\n" );
		formatAbortMsgReplace ( abortStringBuf, "\r", "\n" ); 

		// the loop increment steps over each new line character
		for (startLoc = 0; startLoc < abortStringBuf.length(); startLoc++ )
		{
			loc = abortStringBuf.indexOf("\n", startLoc );
			if ( loc < 0 )
			{
				loc = abortStringBuf.length();
			}
			int piece = loc - startLoc;
			if ( piece > 0 )
			{
				while ( piece > MSGSEGLINELENGTH )
				{
					int endLoc = startLoc + MSGSEGLINELENGTH;
					piece = piece - MSGSEGLINELENGTH;
					errorMsg.appendln( abortStringBuf.substring( startLoc,  endLoc ));
					startLoc = endLoc;
				}
				errorMsg.appendln( abortStringBuf.substring(startLoc, loc));
				startLoc = loc;
			}
		}

		return;
	}


	private static void formatAbortMsgReplace(StringBuffer abortStrBuf, String toReplace, String replaceWith )
	{
		int loc = 0;
		loc  = abortStrBuf.indexOf( toReplace, loc );

		while ( loc >= 0 )
		{
			if ( replaceWith == null )
			{
				abortStrBuf.delete( loc,  loc + toReplace.length() );
			}
			else
			{
				abortStrBuf.replace( loc, loc + toReplace.length(), replaceWith );
				loc = loc + replaceWith.length();   // need to advance as long as we still have string to compare
			}
			loc  = abortStrBuf.indexOf( toReplace, loc );
		}
	}

	/**
	* Determines whether LS processing is one of the special scenarios
	* mentioned below for which we have to print the message returned from
	* 4GL data.
	* An example for DB_ERROR_FL_LS
	*   ***********************************************************
	*   *The row being inserted by a LS command does not include
	*   * the parent key for foreign key of type
	*   * 'A.CUSTOMERFORDEALER.RFSRG[1]==>CUSTOMER'
	*   ***********************************************************
	*
	*	@param	oldStatus	last status
    *   @param	newStatusCode	last status code
	*
	*	@return	indicates if it is a special LS processing scenario
	*/
	private static final boolean isDatabaseSpecialScenario(String oldStatus, int newStatusCode)
	{
		int lsMsgCode = lsAdaptor.get(oldStatus);
		// for DB_ERROR_FL_LS (but not in case of Abort), we need to print message for error code
		if ( lsMsgCode == DB_ERROR_FL_LS && (newStatusCode != MSG_ABORT_USER_MSG) )
			return true;
		// for LS with abort we need to print the message returned from 4GL
		// except in two cases below. Otherwise we follow the loadsave processing
		if (newStatusCode == MSG_ABORT_DBMS_MSG && lsMsgCode != NONE_FL_LS)
			return true;
	    //dealock timeout scenario, truncation length error will be covered here
		if (lsMsgCode == DB_DEADLOCK_TIMEOUT_FL_LS)
            return true;
        if (lsMsgCode == DUPLICATE_FOUND_FL_LS)
            return true;
        if (lsMsgCode == NOT_UNIQUE_FL_LS)
            return true;

		return false;
	}
	/**
	 * Adds exit state and error messages to the session.
	 *
	 * @param session  reference to session
	 * @param creatingUOW  exit state messages are skipped when set
	 * @param addExitState  exit state flag
	 */
	public static final void formatErrors
		( ISession session,
			boolean creatingUOW, boolean addExitState)
	{
		if ( !creatingUOW)
			exitMsgs(session);
		errorMsgs(session);
	}

	private static class StringAdaptor extends HashMap implements Serializable
	{
		public final int get(String key)
		{
			Integer i = (Integer) super.get(key);
			return i != null ? i.intValue() : 0;
		}
	}
}
