/*
 * Keeps connection objects in a two-level registry: an outer table keyed by protocol id, each
 * holding an inner table keyed by group name. enlist stores a connection, retrieve looks one up
 * and delist removes it. All three map a null group to the empty string, so null and "" share one
 * slot. Inner tables are created on first access, even by retrieve or delist.
 */
package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.csu.trace.Trace;

import java.util.Hashtable;

public class BaseTransactionManager
{
	//hold connections
	protected Hashtable connectionLists;
	
	public BaseTransactionManager()
	{
		super();
		connectionLists = new Hashtable();
	}
	
	//returns the list of connections for a given connection type, creating it if needed
	protected Hashtable getConnectionList(int protocolId)
	{
		// Integer keys compare by value, so a new Integer per call still finds the same inner
		// table.
		Hashtable connList = (Hashtable)connectionLists.get(new Integer(protocolId));
		if (connList == null)
		{
			connList = new Hashtable();
			connectionLists.put(new Integer (protocolId), connList);
		}
		return connList;
	}

	public Object retrieve(int protocolParm, String groupParm)
	{
		if (groupParm == null) groupParm = "";
		return getConnectionList (protocolParm).get (groupParm);
	}

    public void enlist(int protocolParm, String groupParm, Object connectionParm) throws ABException
	{
		if (Trace.isTracing(Trace.MASK_RUNTIME))
			Trace.record(Trace.MASK_RUNTIME, "BaseTransactionManager.enlist", "enlisting connection of type:"+protocolParm +" named: "+groupParm );
			
		// Hashtable rejects null keys and values, hence this default and the null connection check
		// before put.
		if (groupParm == null) groupParm = "";
		if (connectionParm == null)
		{
			if (Trace.isTracing(Trace.MASK_RUNTIME))
				Trace.record(Trace.MASK_RUNTIME, "BaseTransactionManager.enlist", "Null connection passed in");
			throw new ABException("BaseTransactionManager.enlist",
								  "Null connection passed in.");
		}
		// Enlisting again under the same protocol and group replaces the earlier connection.
		getConnectionList (protocolParm).put (groupParm, connectionParm);
	}

	public void delist(int protocolParm, String groupParm)
	{
		if (Trace.isTracing(Trace.MASK_RUNTIME))
			Trace.record(Trace.MASK_RUNTIME, "BaseTransactionManager::delist", "Attempting to delist connection of type:"+protocolParm +" named: "+groupParm );
			
		if (groupParm == null) groupParm = "";
		getConnectionList (protocolParm).remove (groupParm);	
	}

}
