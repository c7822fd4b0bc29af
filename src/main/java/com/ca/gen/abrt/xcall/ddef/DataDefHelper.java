/*
 * Looks up a data definition by id and turns a missing entry into an XCallException carrying
 * BAD_HANDLE.
 */
package com.ca.gen.abrt.xcall.ddef;

import com.ca.gen.abrt.xcall.XCallErrorInfo;
import com.ca.gen.abrt.xcall.XCallException;
import com.ca.gen.abrt.xcall.ddef.ws.WSDataDef;

/**
 * Helper class to get or validate a DataDef or subclasses
 */
public final class DataDefHelper 
{
	public static final DataDef findDataDef(int id) throws XCallException
	{
		DataDef dataDef = DataDef.getInstance(id);
		if (dataDef == null)
		{
			throw new XCallException(XCallErrorInfo.BAD_HANDLE);
		}
		return dataDef;
	}

	public static final WSDataDef findWSDataDef(int id) throws XCallException
	{
		WSDataDef dataDef = null;
		try {
			// A definition of another subclass fails this cast and is reported with the same
			// BAD_HANDLE as an unknown id.
			dataDef = (WSDataDef)findDataDef(id);
		} catch (ClassCastException e) {
			throw new XCallException(XCallErrorInfo.BAD_HANDLE);
		}
		return dataDef;
	}

}
