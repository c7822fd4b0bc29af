/*
 * Lets an EJB container-managed transaction own the work, so begin only traces and
 * withinTransaction always reports true. commit only closes the JDBC connections enlisted in the
 * inherited connectionLists and leaves the commit itself to the container. rollback first marks
 * the SessionContext stored by init as rollback-only, then closes the same connections. Because
 * supportsSetAutoCommit answers false, DataSourceDBMSManager.connect leaves auto-commit alone on
 * connections it enlists here.
 */
package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.csu.trace.Trace;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.ejb.SessionContext;

public class EJBCMTTransactionManager extends BaseTransactionManager implements ITransactionManager
{
	private SessionContext  ctx = null;
	
	public EJBCMTTransactionManager() {
		super();
	}

	public void init(Object[] objects) throws ABException
	{
		// Only the first element is read; a null or empty array, or a first element that is not a
		// SessionContext, is traced and rejected, and extra elements are ignored.
		if((objects == null) || (objects.length <= 0) || (objects[0] == null) || !(objects[0] instanceof SessionContext))	{	
			if(Trace.isTracing(Trace.MASK_RUNTIME))	{	
				Trace.record(0, "EJBCMTTransactionManager.init", "No or invalid SessionContext passed in.");
			}
			throw new ABException("EJBCMTTransactionManager.init", "No or invalid SessionContext passed in.");
		}
		this.ctx = (SessionContext)objects[0];
	}
	
	public void begin() throws ABException
	{  
		if(Trace.isTracing(Trace.MASK_RUNTIME))	
			Trace.record(0, "EJBCMTTransactionManager.begin", "entered");
	}

	public void commit() throws ABException
	{
		if(Trace.isTracing(Trace.MASK_RUNTIME))	
			Trace.record(0, "EJBCMTTransactionManager.commit", "entered");
		closeConnections();
	}

	public void rollback() throws ABException
	{  
		if(Trace.isTracing(Trace.MASK_RUNTIME))	
			Trace.record(0, "EJBCMTTransactionManager.rollback", "entered");
		// Marking rollback-only before closing tells the container to undo the work instead of
		// committing it when the bean method ends.
		ctx.setRollbackOnly();
		closeConnections();
	}

	public boolean withinTransaction()
	{
		// Always true, so DataSourceDBMSManager.connect accepts connections even if begin was
		// never called.
		return true;
	}

	public boolean supportsSetAutoCommit()
	{
		return false;
	}

	public boolean transactionCanBeRetried()
	{
		return false;
	}
	
	/**
	 * As the casts read it, connectionLists maps an Integer type to a Hashtable of data source
	 * name to Connection; only TYPE_JDBC entries can be closed.
	 */
	private void closeConnections() throws ABException
	{
		final String thisMethod = "EJBCMTTransactionManager.closeConnections";
		Enumeration e = this.connectionLists.keys();
		while (e.hasMoreElements()) {
			Integer connectionType = (Integer) e.nextElement();
			switch (connectionType.intValue()) {
			case ITransactionManager.TYPE_JDBC:
				{
					Hashtable cList = (Hashtable) this.connectionLists.get(connectionType);
					Enumeration f = cList.keys();
					while (f.hasMoreElements()) {
						String dataSourceName = (String) f.nextElement();
						try {
							((Connection)cList.get(dataSourceName)).close();
						}
						catch (SQLException se) {
							String msg = "Caught SQLException trying to close " + dataSourceName + ": " + se.getMessage();
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.record( 0, thisMethod, msg );
							// A failed close stops the walk, so connections not yet reached stay
							// open and listed.
							throw new ABException(thisMethod, msg);
						}
						if (Trace.isTracing(Trace.MASK_RUNTIME))
							Trace.record(0, thisMethod, "Closed JDBC connection: " + dataSourceName);
						// Removal comes after a successful close, so a connection whose close
						// failed stays in the list.
						cList.remove(dataSourceName);
					}
				}
				break;
			default:
				{
					String msg = "Do not know how to close connections of type: " + connectionType;
					if (Trace.isTracing(Trace.MASK_RUNTIME)) 
						Trace.record( 0, thisMethod, msg );
					// Any type other than TYPE_JDBC aborts the walk with an ABException.
					throw new ABException(thisMethod, msg);
				}
			}
		}
	}
}
