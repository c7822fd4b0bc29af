package com.ca.gen.fmrt;

import java.io.Serializable;

public class ExitState implements Serializable
{
	public static final int NORMAL = 0;
	public static final int ROLLBACK = 1;
	public static final int ABORT = 2;
	private int value;
	private String message;
	private int type;

/**
 * Creates a new ExitState object.
 *
 * @param value  exit state value
 * @param message  exit state message
 * @param type  exit state type
 */
public ExitState(int value, String message, int type)
{
	this.value = value;
	this.message = message;
	this.type = type;
}

/**
 * Determines whether this exit state is equal to the supplied
 * exit state.
 *
 * @param exitState  exit state to compare for equality
 *
 * @return  flag indicating whether this exit state is equal to
 *			the supplied exit state
 */
public boolean equals(ExitState exitState)
{
	return value == exitState.value;
}

/**
 * Determines whether this exit state is equal to the supplied
 * exit state value.
 *
 * @param value  exit state value to compare for equality
 *
 * @return  flag indicating whether this exit state is equal to
 *			the supplied exit state value
 */
public boolean equals(int value)
{
	return this.value == value;
}

/**
 * Resets the ExitState object to a NORMAL state.
 *
 */
public void reset()
{
	value = NORMAL;
	message = null;
	type = NORMAL;
}

/**
 * Set the value
 * 
 * @param value the value to set
 */
public void setValue(int value)
{
	this.value = value;
}

/**
 * Get the value
 * 
 * @return int
 */
public int value()
{
	return value;
}

/**
 * Set the message
 * 
 * @param message the message to set
 */
public void setMessage(String message)
{
	this.message = message;
}

/**
 * Get the message
 * 
 * @return String
 */
public String message()
{
	return message;
}

/**
 * Set the type
 * 
 * @param type the type to set
 */
public void setType(int type)
{
	this.type = type;
}

/**
 * Get the type
 * 
 * @return int
 */
public int type()
{
	return type;
}

public final String toString()
{
	String NL = System.getProperty("line.separator");
	java.lang.StringBuffer msg = new java.lang.StringBuffer("ExitState: ");
	msg.append(NL);
	msg.append("    value = ");
	msg.append(value);
	msg.append(NL);
	msg.append("    message = ");
	msg.append(message);
	msg.append(NL);
	msg.append("    type = ");
	msg.append(type);
	msg.append(NL);
	
	return msg.toString();
}


}
