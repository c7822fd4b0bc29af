/*
 * Concrete request message that adds only a multi-line toString to the inherited Message state.
 * toString leaves out the password, and dialect and next location print as "null" until set.
 */
package com.ca.gen.odc.msgobj;

import com.ca.gen.csu.exception.CSUException;

import java.io.Serializable;

public class OutMessage extends Message implements IOutMessage, Serializable {

	public OutMessage () {
		super();
	}


	public String toString() {
		StringBuffer s = new StringBuffer("OutMessage: ");

		try {
			s.append("\nCommand:         "+getCommand());
			s.append("\nExit State:      "+getExitStateNum());
			s.append("\nDialect:         "+getDialect());
			s.append("\nNext Location:   "+getNextLocation());
			s.append("\nUser ID:         "+getUserid());
		} catch (CSUException c) {
			s.append("\n"+c);
		}

		return (s.toString());
	}
}
