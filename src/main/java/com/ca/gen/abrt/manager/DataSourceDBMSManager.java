package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.jndi.ContextLookupExit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Database Management Service Manager for DataSource Data Managers.
 */
public class DataSourceDBMSManager extends BaseDBMSManager implements IDBMSManager 
{
	private Context icx = null;
	private Context ecx = null;
    private Context jcx = null;
    /**
     * store where we found JNDI so the trace messages are intelligent.
     */
    private String javaPrefix = "";
	
	/**
	 * Creates a new DataSourceDBMSManager.
	 */
	public DataSourceDBMSManager() {
		super();
	}

	/**
	 * This method is called to initialize DataSourceDBMSManager.
	 * @param args The parameter array passed to initialize the DataSourceDBMSManager instance.
	 */
	public void init(Object[] args) throws ABException
	{
    	final String thisMethod = "DataSourceDBMSManager.init";    	
    	// Expected order is transaction manager, initial context, then application environment
    	// context. A wrong type surfaces as a ClassCastException and is rethrown as an
    	// ABException.
    	if (null != args && args.length >= 3) {
    		try {
    			this.transactionManager = (ITransactionManager)args[0];
    			this.icx = (Context)args[1];
    			this.ecx = (Context)args[2];
    		}
    		catch (Exception e) {
    			String msg = "Invalid parameter passed: " + e;
    			if (Trace.isTracing(Trace.MASK_RUNTIME)) 
    				Trace.record(0, thisMethod, msg);
    			throw new ABException(thisMethod, msg);
    		}
    		if (null == this.transactionManager) {
    			String msg = "Transaction Manager cannot be null.";
    			if (Trace.isTracing(Trace.MASK_RUNTIME)) 
    				Trace.record(0, thisMethod, msg);
    			throw new ABException(thisMethod, msg);
    		}
    		if (null == this.icx) {
    			String msg = "Initial Context cannot be null.";
    			if (Trace.isTracing(Trace.MASK_RUNTIME)) 
    				Trace.record(0, thisMethod, msg);
    			throw new ABException(thisMethod, msg);
    		}
    		if (null == this.ecx) {
    			String msg = "Application Environment Context cannot be null.";
    			if (Trace.isTracing(Trace.MASK_RUNTIME)) 
    				Trace.record(0, thisMethod, msg);
    			throw new ABException(thisMethod, msg);
    		}
    	} else {
    		String msg = "Parameter list is too small for Data Source management.";
			if (Trace.isTracing(Trace.MASK_RUNTIME)) 
				Trace.record(0, thisMethod, msg);
			throw new ABException(thisMethod, msg);    		
    	}
	}
	
	/**
	 * This method performs the lookup and gets a connection from the datasource.
	 * @param ctx The pstep context to get a connection from
	 * @param datasource The datasource name
	 * @throws ABException
	 */
	public void connect(IRuntimePStepContext   ctx,
   	   			        String		           datasource)
	   	   throws ABException
	{  
    	final String thisMethod = "DataSourceDBMSManager.connect";    	
		if(Trace.isTracing(Trace.MASK_RUNTIME)) {	
			if(ctx != null) {
				Trace.record(Trace.MASK_RUNTIME, thisMethod, "(" + ctx + ", " + datasource + ")");	
			} else {	
				Trace.record(Trace.MASK_RUNTIME, thisMethod, "pstep context has not been created");	
			}	
		}  		

		if (this.transactionManager == null || !this.transactionManager.withinTransaction()) {
			String msg = "ITransactionManager does not exist or has not been started.";	
			Trace.record(0, thisMethod, msg);
			throw new ABException(thisMethod, msg);
		}
		
		// A null name is normalised to "" so it can serve as the lookup key, the JNDI suffix and
		// the enlist key.
		if (datasource == null) {
			datasource = "";
		}

		// Only one connection is kept per data source name while it stays enlisted, so a repeat
		// connect is a no-op.
		if (getConnection(datasource) != null) {
			if (Trace.isTracing(Trace.MASK_RUNTIME)) 
				Trace.record(0, thisMethod, "connection already opened for \"" + datasource + "\"");
			return;
		}

		//--------------------------------- Start of Custom Code ---------------------------
		/*
		 * The purpose of the following code is to get a backend connection using JNDI.
		 */

		Object ds = null; //JDBC Data Source object.
		String id = null; //id, if any to use with the JDBC data source
		String pw = ""; //password, if any to use with the JDBC data source
		String dsnm = datasource;		
				
		try {
			//try to find the JDBC Data Source in the application environment context
			ds = ContextLookupExit.lookup(this.ecx, "jdbc/" + dsnm);
			// A String bound under "jdbc/<name>" is an indirection split on commas and spaces. For
			// example, "jdbc/Orders, app, secret" gives dsnm "jdbc/Orders", id "app" and pw
			// "secret". A one-token String leaves id null, so the no-argument getConnection is
			// used.
			if (ds instanceof String) {
				//a String holds the data source name, optionally followed by user ID and password.
				StringTokenizer st = new StringTokenizer((String)ds, ", ");
				dsnm = st.nextToken();
				if (st.hasMoreTokens()) {
					id = st.nextToken();
					if (st.hasMoreTokens()) {
						pw = st.nextToken();
					}
				}
				// The password is masked here so it never reaches the trace.
				if (Trace.isTracing(Trace.MASK_RUNTIME)) 
					Trace.record(0, thisMethod, "Application Environment Context lookup of \"jdbc/" + 
							datasource + "\" is: " + dsnm + ", " + id + ", ********");
				if (Trace.isTracing(Trace.MASK_RUNTIME)) 
					Trace.record(0, thisMethod, "ContextLookupExit.lookup(icx, \"" + dsnm + "\")");
				// The resolved name is looked up in the initial context, not the environment
				// context.
				ds = ContextLookupExit.lookup(this.icx, dsnm);
			} else {
				if (Trace.isTracing(Trace.MASK_RUNTIME)) 
					Trace.record(0, thisMethod, "Application Environment Context lookup of \"jdbc/" + 
							datasource + "\" is: " + ds);
			}
		} catch (NamingException ne) {
			// This is reached when either the environment lookup or the indirected initial-context
			// lookup fails. A leading "jdbc/" is stripped because the name is then resolved
			// relative to the anchor context.
			if (dsnm.startsWith("jdbc/")) {
				dsnm = dsnm.substring(dsnm.indexOf("/") + 1);
			}
			// The anchor context is cached across connect calls, so the probing happens only until
			// one anchor is found. If all three fail, jcx stays null and the next call probes
			// again.
			if(null == this.jcx) {
				//lookup java:jdbc
				try {
					// javaPrefix is set before each attempt, so after a success it names the
					// anchor that worked and is used in later failure messages.
					this.javaPrefix = "java:jdbc";
					this.jcx = (Context)ContextLookupExit.lookup(this.icx, this.javaPrefix);
				} catch (NamingException ne2) {
					//lookup jdbc
					try {
						this.javaPrefix = "jdbc";
						this.jcx = (Context)ContextLookupExit.lookup(this.icx, this.javaPrefix);
                    } catch (NamingException ne3) {
                        //lookup java:
                        try {
                            this.javaPrefix = "java:";
                            this.jcx = (Context)ContextLookupExit.lookup(this.icx, this.javaPrefix);
                        } catch (NamingException ne4) {
                            String msg = "Failed to find JDBC data source anchor at 'java:jdbc' or 'jdbc' or 'java'.";
                            Trace.record(0, thisMethod, msg);
                            throw new ABException(thisMethod, msg);
                        }
                    }
				}
			}

			//Lookup the DataSource on the directory structure that we found.
			try {
				ds = ContextLookupExit.lookup(this.jcx, dsnm);
			} catch (NamingException ne5) {
                String message = "Failed to find data source at: java:comp/env/jdbc/" + dsnm + " or at: " + this.javaPrefix + "/" + dsnm + "\n" + ne5.getMessage();
                Trace.record( 0, thisMethod, message );
                throw new ABException(thisMethod, message);
			}
		}
		if (Trace.isTracing(Trace.MASK_RUNTIME)) 
			Trace.record(0, thisMethod, "Found Data Source Object: " + ds);
	
		//Get a connection using the appropriate method and method arguments.
		Connection conn = null;
		try {
			if (null == id) {
				conn = ((DataSource)ds).getConnection();
			} else {
				// pw stays "" when the String entry supplied an id but no password.
				conn = ((DataSource)ds).getConnection(id, pw);
			}
		} catch (Exception e) {
			String msg = "Failed to get connection from " + ds + " Reason: " + e;
			Trace.record( 0, thisMethod, msg);
			throw new ABException(thisMethod, msg);
		}
		//if necessary, turn off auto commit
		if (this.transactionManager.supportsSetAutoCommit()) {
			try {
				conn.setAutoCommit(false);
			} catch (SQLException se) {
				String msg = "failed to turn off autocommit exception: " + se;
				Trace.record(0, thisMethod, msg);
				throw new ABException(thisMethod, msg);
			}
		}
		
		//----------------------------------- End of Custom Code ---------------------------
		
		//Make certain the transaction will be managed
		try {
			// A connection without transaction support is refused before it is enlisted, so commit
			// and rollback only ever see transactional connections.
			if (! conn.getMetaData().supportsTransactions()) {
				String msg = "Datasource does not support transactions";	
				Trace.record(0, thisMethod, msg);
				throw new ABException(thisMethod, msg);
			}
		} catch (SQLException se) {
			String msg = "Error attempting to determine if transactions are supported: " + se;	
			Trace.record(0, thisMethod, msg);
			throw new ABException(thisMethod, msg);
		}
		if (Trace.isTracing(Trace.MASK_RUNTIME)) 
			Trace.dump(0, thisMethod, "Created JDBC Connection", conn);
					
		// The connection is enlisted under the caller's name, not the resolved dsnm, so the
		// getConnection check above finds it on the next call.
		this.transactionManager.enlist(ITransactionManager.TYPE_JDBC, datasource, conn);
	}
}
