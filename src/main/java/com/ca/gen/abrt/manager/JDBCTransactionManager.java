/*
 * Drives plain JDBC transactions by hand. begin only sets a flag that withinTransaction reports,
 * and commit or rollback walk every connection enlisted under TYPE_JDBC in the inherited
 * connectionLists, committing or rolling back each one, closing it and delisting it. Because
 * supportsSetAutoCommit answers true, DataSourceDBMSManager.connect turns auto-commit off on each
 * connection it enlists, which keeps statements pending until these explicit calls.
 * DataSourceDBMSManager.connect refuses to enlist anything until begin has run.
 */
package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.csu.trace.Trace;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Sample Implementation of ITransactionManager.
 */
public class JDBCTransactionManager extends BaseTransactionManager implements ITransactionManager
{
	/**
	 * Starts false, so DataSourceDBMSManager.connect throws until begin is called; neither commit
	 * nor rollback sets it back to false, so once begun it stays true.
	 */
	private boolean transactionBegun = false;	

	public JDBCTransactionManager()
	{
		super();
	}

	/**
	 * Any argument array, including null, is accepted and ignored.
	 */
	public void init(Object[] objects) throws ABException 
	{
		//no initialization necessary.
	}
	
	public void begin() throws ABException
	{  
		//mark that a transaction has begun
		this.transactionBegun = true;
	}  
	
	public void commit() throws ABException
	{
		if (Trace.isTracing(Trace.MASK_RUNTIME)) 
			Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Attempting to commit all connections" );
		// Outer keys are Integer connection types, and each value is a Hashtable from data source
		// name to Connection.
		Enumeration e = this.connectionLists.keys();
		while (e.hasMoreElements()) {
			int connectionType = ((Integer) e.nextElement()).intValue();
			switch (connectionType) {
			case ITransactionManager.TYPE_JDBC:
				{
					Hashtable cList = (Hashtable) this.connectionLists.get(new Integer(connectionType));
					Enumeration f = cList.keys();
					while (f.hasMoreElements()) {
						String dataSourceName = (String) f.nextElement();
						Connection conn = (Connection) cList.get(dataSourceName);
						// Each connection is committed, closed and delisted before the next is
						// touched, so commit is not atomic across data sources: with A and B
						// enlisted, if A is enumerated first and commits but B's commit fails, A's
						// work stays committed and closed while B is left open and still enlisted.
						try {
							conn.commit();
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Committed JDBC connection: " + dataSourceName );
						}
						catch (SQLException se) {
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.dump( Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Caught SQLException trying to commit: " + dataSourceName, se.getMessage() );
							throw new ABException("JDBCTransactionManager::commit", "Caught SQLException trying to commit: " + dataSourceName + " Exception: " + se.getMessage());
						}
						// Close runs only after a successful commit; a failed close throws with
						// the commit already done and the connection still enlisted.
						try {
							conn.close();
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.record(Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Closed JDBC connection: " + dataSourceName);
						}
						catch (SQLException se) {
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.dump( Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Caught SQLException trying to close: " + dataSourceName, se.getMessage() );
							throw new ABException("JDBCTransactionManager::commit", "Caught SQLException trying to close: " + dataSourceName + " Exception: " + se.getMessage());
						}
						this.delist(connectionType, dataSourceName);
					}
				}
				break;
			// A type other than TYPE_JDBC aborts the whole commit, leaving connections not yet
			// visited uncommitted.
			default:
				if (Trace.isTracing(Trace.MASK_RUNTIME)) 
					Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Do not know how to commit connections of type: " + connectionType );
				throw new ABException("JDBCTransactionManager::commit", "Do not know how to commit connections of type: " + connectionType);
			}
		}
		if (Trace.isTracing(Trace.MASK_RUNTIME)) 
			Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::commit", "Committed all connections" );
	}

	public void rollback() throws ABException
	{  
		if (Trace.isTracing(Trace.MASK_RUNTIME)) 
			Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Attempting to rollback all connections" );
		Enumeration e = this.connectionLists.keys();
		while (e.hasMoreElements()) {
			int connectionType = ((Integer) e.nextElement()).intValue();
			switch (connectionType) {
			case ITransactionManager.TYPE_JDBC:
				{
					Hashtable cList = (Hashtable) this.connectionLists.get(new Integer(connectionType));
					Enumeration f = cList.keys();
					while (f.hasMoreElements()) {
						String dataSourceName = (String) f.nextElement();
						Connection conn = (Connection) cList.get(dataSourceName);
						// Same per-connection order as commit: rollback, close, delist, with the
						// first SQLException stopping the walk and leaving later connections open
						// and enlisted.
						try {
							conn.rollback();
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Rolledback JDBC connection: " + dataSourceName );
						}
						catch (SQLException se) {
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.dump( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Caught SQLException trying to rollback: " + dataSourceName, se.getMessage() );
							throw new ABException("JDBCTransactionManager::rollback", "Caught SQLException trying to rollback: " + dataSourceName + " Exception: " + se.getMessage());
						}
						try {
							conn.close();
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Closed JDBC connection: " + dataSourceName );
						}
						catch (SQLException se) {
							if (Trace.isTracing(Trace.MASK_RUNTIME)) 
								Trace.dump( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Caught SQLException trying to close: " + dataSourceName, se.getMessage() );
							throw new ABException("JDBCTransactionManager::rollback", "Caught SQLException trying to close: " + dataSourceName + " Exception: " + se.getMessage());
						}
						this.delist(connectionType, dataSourceName);
					}
				}
				break;
			default:
				if (Trace.isTracing(Trace.MASK_RUNTIME)) 
					Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Do not know how to rollback connections of type: " + connectionType );
				// As in commit, an unknown type stops the walk with connections not yet visited
				// left as they were.
				throw new ABException("JDBCTransactionManager::rollback", "Do not know how to rollback connections of type: " + connectionType);
			}
		}
		if (Trace.isTracing(Trace.MASK_RUNTIME)) 
			Trace.record( Trace.MASK_RUNTIME, "JDBCTransactionManager::rollback", "Rolledback all connections" );
	}

	public boolean withinTransaction()
	{
		return this.transactionBegun;
	}

	public boolean supportsSetAutoCommit()
	{
		// True makes DataSourceDBMSManager.connect call setAutoCommit(false) on each connection,
		// so work waits for commit or rollback here.
		return true;
	}

	public boolean transactionCanBeRetried()
	{
		// Answers true, where the EJB container-managed manager answers false.
		return true;
	}
}
