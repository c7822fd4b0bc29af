/*
 * Turns a 20-digit timestamp string into a java.sql.Timestamp. It substitutes the DBMS manager's
 * null timestamp for the named attribute when the input is null, not 20 characters long, or one of
 * two all-zero-style literals.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.abrt.GlobData;

import java.sql.Timestamp;

public final class TIRVW2S
{
	public static final Timestamp TIRVW2S(GlobData globData, String tirAttrName, String attrValue)
	{
		StringBuffer dateTime;

		if ((attrValue != null && attrValue.length() == 20) && !attrValue.equals("00010101000000000000")
						&& !attrValue.equals("00000000000000000000"))
		{
			// valid date and time input
			dateTime = new StringBuffer(attrValue);
		}
		else
		{
			// use the DBMS null timestamp
			dateTime = new StringBuffer(globData.getDBMSData().getDBMSManager().getNullTimestamp(tirAttrName));
		}

		//format as yyyy-mm-dd hh:mm:ss.ffffff for java.sql.Timestamp.valueOf()
		dateTime.insert(4, '-');
		// Each offset counts the separators already inserted, so these inserts must run in this
		// order; yyyyMMddhhmmssffffff ends up as yyyy-MM-dd hh:mm:ss.ffffff.
		dateTime.insert(7, '-');
		dateTime.insert(10, ' ');
		dateTime.insert(13, ':');
		dateTime.insert(16, ':');
		dateTime.insert(19, '.');
		
		return Timestamp.valueOf(dateTime.toString());
	}
}
