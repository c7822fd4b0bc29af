package com.example.host;

import com.atomikos.icatch.config.Configuration;
import com.atomikos.icatch.jta.UserTransactionImp;
import com.atomikos.jdbc.AtomikosDataSourceBean;

import org.eclipse.jetty.plus.jndi.Resource;
import org.eclipse.jetty.plus.jndi.Transaction;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.h2.jdbcx.JdbcDataSource;

/**
 * What the application server binds for the context-params usedso and usejta: the data source of
 * the example's database CUSTDB, the same embedded H2 database that the procedure steps' connection
 * information opens on the default path, bound for the server's contexts as jdbc/CUSTDB
 * (resource-ref of web.xml); and the UserTransaction of Atomikos' JTA implementation at
 * java:comp/UserTransaction. The data source is Atomikos' bean over H2's XA data source, so that
 * its connections join the JTA transaction; outside one (usedso alone) they commit on their own.
 */
public final class GenDataSource extends AbstractLifeCycle {

	static final String URL = "jdbc:h2:mem:custdb;DB_CLOSE_DELAY=-1;"
			+ "INIT=CREATE TABLE IF NOT EXISTS CUSTOMER(CUST_NO INT PRIMARY KEY, CUST_NAME VARCHAR(30))";

	private final AtomikosDataSourceBean dataSource = new AtomikosDataSourceBean();
	private Resource resource;
	private Transaction transaction;

	/** Binds the data source and the UserTransaction for the server's contexts; they end with the server. */
	public static void start(Server server) throws Exception {
		// the database lives in memory: no transaction log to recover it from
		if (System.getProperty("com.atomikos.icatch.enable_logging") == null)
			System.setProperty("com.atomikos.icatch.enable_logging", "false");
		JdbcDataSource xa = new JdbcDataSource();
		xa.setURL(URL);
		GenDataSource d = new GenDataSource();
		d.dataSource.setUniqueResourceName("CUSTDB");
		d.dataSource.setXaDataSource(xa);
		d.dataSource.setLocalTransactionMode(true);
		d.dataSource.setMaxPoolSize(10);
		d.resource = new Resource(server, "jdbc/CUSTDB", d.dataSource);
		d.transaction = new Transaction(new UserTransactionImp());
		server.addBean(d);
	}

	protected void doStop() throws Exception {
		resource.release();
		transaction.release();
		dataSource.close();
		Configuration.shutdown(true);
	}
}
