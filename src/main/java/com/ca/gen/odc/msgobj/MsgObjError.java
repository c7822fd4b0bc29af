/*
 * Builds the error text a message carries, either from a peer communication error number with
 * optional text or from server warning and exit state tables read out of VDF entries. Once built,
 * the type, number and text are only read back.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.vwrt.vdf.VDFEntryObject;

import java.io.Serializable;

public class MsgObjError implements IMsgObjError, Serializable {

	byte type = ERROR_UNKNOWN;
	String message = "";
	int number = 0;

	public MsgObjError () {
		super();
	}


	/**
	 * The caller's text is appended only when non-empty, e.g. number 5 with null gives "Received
	 * peer communication error (5)".
	 */
	public MsgObjError (byte type, int number, String message) {

		this.type = type;
		this.number = number;
		this.message = PEER_COM_ERROR+Integer.toString(this.number)+")";
		if ((message!= null) && (message.length() > 0 )) {
			this.message = this.message+ APPEND_MESSAGE + message +")";
		}
	}


	/**
	 * Each table argument's getObject must hold an array of VDF entries, and the name, value and
	 * message arrays must be at least as long as their code or flag arrays; number stays 0.
	 */
	public MsgObjError (
		byte type,
		VDFEntryObject exitStateCodes,
		VDFEntryObject exitStateNames,
		VDFEntryObject exitStateValues,
		VDFEntryObject serverWarningFlags,
		VDFEntryObject serverWarningMessages,
		VDFEntryObject finalServerWarningMessage)
	{

		this.number = 0;
		this.type = type;
		this.message = "";

		if (serverWarningFlags != null) {

			// Warning lines are appended in order, each followed by a newline, until the first
			// flag that is 'E' or a blank.
			for (int i = 0; i < ((VDFEntryObject[])serverWarningFlags.getObject()).length; i++) {
				if (((Character)(((VDFEntryObject[])serverWarningFlags.getObject())[i]).getObject()).charValue() == 'E' ) {
					break;
				}
				if (((Character)(((VDFEntryObject[])serverWarningFlags.getObject())[i]).getObject()).charValue() == ' ' ) {
					break;
				}
				this.message += (String)((VDFEntryObject[])serverWarningMessages.getObject())[i].getObject();
				this.message += "\n";
			}
		}

		if (exitStateCodes != null) {
			// Each exit state before the first blank code adds its name, a space, its value and a
			// newline.
			for (int i = 0; i < ((VDFEntryObject[])exitStateCodes.getObject()).length; i++) {
				if (((Character)((VDFEntryObject[])exitStateCodes.getObject())[i].getObject()).
					charValue() 
					== ' ' 
					) 
				{
					break;
				}
				this.message += (String)((VDFEntryObject[])exitStateNames.getObject())[i].getObject();
				this.message += " ";
				this.message += (String)((VDFEntryObject[])exitStateValues.getObject())[i].getObject();
				this.message += "\n";
			}
		}


		// Appended without a null check, so this argument must not be null.
		this.message += (String) finalServerWarningMessage.getObject();
	}


	public final String getMessage() throws CSUException {
		return (message);
	}


	public final int getNumber() throws CSUException{
		return (number);
	}


	public final byte getType() throws CSUException{
		return (type);
	}


	public String toString() {
		return (message);
	}

}
