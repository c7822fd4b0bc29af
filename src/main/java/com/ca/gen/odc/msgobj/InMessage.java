/*
 * Concrete reply message that adds only a multi-line toString to the state and checks inherited
 * from Message.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;

import java.io.Serializable;

public class InMessage extends Message implements IInMessage, Serializable {

	public InMessage () {
		super();
	}


	public String toString() {
		StringBuffer s = new StringBuffer("InMessage : ");

		// The getters are declared to throw CSUException, so a failure is appended as text instead
		// of escaping from toString.
		try {
			s.append("\nCommand:         "+getCommand()); 
			s.append("\nExit State:      "+getExitStateNum());
			s.append("\nExit Info Msg:   "+getExitStateMessage());
			s.append("\nExit Msg Type:   "+getExitStateType());
		} catch (CSUException c) {
			s.append("\n"+c);
		}

		return (s.toString());
	}

}
