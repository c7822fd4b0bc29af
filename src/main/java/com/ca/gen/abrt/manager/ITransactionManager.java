package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;

/**
 * Transaction Management Service interface.
 */
public interface ITransactionManager
{

	/**
	 * This is the type value used with a connection type that is unknown to the generic Runtime Framework.
	 */
	static final int TYPE_UNKNOWN = 0;
	/**
	 * This is the type value used with a connection type of <code>java.sql.Connection</code>.
	 */
	static final int TYPE_JDBC = 1;

	/**
	 * This method is called to initialize an ITransactionManager implementation.
	 * @param args The parameter array passed by the runtime framework to initialize an ITransactionManager instance.
	 */
	void init(Object[] args) throws ABException;

	void begin() throws ABException;
	void commit() throws ABException;
	void rollback() throws ABException;

	boolean withinTransaction();
	void enlist(int type, String identifier, Object connection) throws ABException;
	Object retrieve(int type, String identifier) throws ABException;
	boolean supportsSetAutoCommit();
	boolean transactionCanBeRetried(); 
}
