package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.trace.Trace;

/**
 * Database Management Service Manager for a procedure step that uses no database.
 */
public class NoDBMSStandardManager extends BaseDBMSManager implements IDBMSManager
{
	/**
	 * Creates a new NoDBMSStandardManager.
	 */
	public NoDBMSStandardManager() {
		super();
	}

	/**
	 * This method is called to initialize NoDBMSStandardManager.
	 * @param args The parameter array passed to initialize the instance; element 0 may hold the transaction manager.
	 */
	public void init(Object[] args) throws ABException
	{
		if (null != args && args.length >= 1 && args[0] instanceof ITransactionManager) {
			this.transactionManager = (ITransactionManager)args[0];
		}
	}

	/**
	 * No database is used: a connection is never opened.
	 * @param ctx The pstep context
	 * @param datasource The logical database name
	 * @throws ABException always
	 */
	public void connect(IRuntimePStepContext ctx, String datasource) throws ABException
	{
		String msg = "No database is used by this procedure step: cannot connect to \"" + datasource + "\"";
		Trace.record(0, "NoDBMSStandardManager.connect", msg);
		throw new ABException("NoDBMSStandardManager.connect", msg);
	}
}
