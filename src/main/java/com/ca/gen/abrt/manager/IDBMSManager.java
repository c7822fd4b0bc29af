/*
 * Declares what a database-specific manager must provide to the runtime. An instance is set up
 * through init with an array of arguments from the runtime framework. It then hands out
 * PreparedStatement objects for a data source and SQL text, binds String and byte-array
 * parameters, and reads BLOB, BigDecimal, Time and String values from a ResultSet at an offset.
 * Further methods classify SQLException and SQLWarning outcomes, supply null markers for dates,
 * times and timestamps, and fetch identity column values.
 */
package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;

public interface IDBMSManager
{
	/**
	 * This method is called to initialize an IDBMSManager implementation.
	 * @param args The parameter array passed by the runtime framework to initialize an IDBMSManager instance.
	 */
	void init(Object[] args) throws ABException;

	/**
	 * Only this method, getTimeFromResultSet and getIdentityColValue receive GlobData; these three
	 * plus supportsCatalogsInDataManipulation also receive the step context.
	 */
	abstract public PreparedStatement getStatement(
			GlobData glob,
			IRuntimePStepContext  ctx,
			String dataSource,
			String sql
		)
		throws SQLException;
	
	abstract public void bindParameterString(
			String findString,
			PreparedStatement stmt,
			int offset,
			String data
		)
		throws SQLException;

    abstract public byte[] getBlobFromResultSet( String findString, ResultSet rs, int offset )
        throws SQLException;

    abstract public void bindParameterBlob(
            String findString,
            PreparedStatement stmt,
            int offset,
            byte[] data
        )
        throws SQLException;

	abstract public BigDecimal getBigDecimalFromResultSet(
			String findString,
			ResultSet rs,
			int offset)
		throws SQLException;
	
	abstract public Time getTimeFromResultSet(
			GlobData glob,
			IRuntimePStepContext  ctx,
			String findString,
			ResultSet rs,
			int offset)
		throws SQLException;

	abstract public String getStringFromResultSet(
			String findString,
			ResultSet rs,
			int offset)
		throws SQLException;

	abstract public boolean supportsCatalogsInDataManipulation (     			 
			IRuntimePStepContext  ctx,
            String          datasource
		)
		throws SQLException;

	/**
	 * Each of these predicates maps an SQLException or SQLWarning to a boolean, but only the
	 * duplicate, deadlock-or-timeout and check-constraint tests also take findString.
	 */
	abstract public boolean wasSuccessful(SQLException se);
	
	abstract public boolean wasNoDataFound(SQLException se);
	
	abstract public boolean wasDuplicateFound(String findString, SQLException se);
	
	abstract public boolean wasDeadlockOrTimeout(String findString, SQLException se);
	
	abstract public boolean wasCheckConstraintViolation(String findString, SQLException se);
	
	abstract public boolean wasPosUpdateDeleteWarning(SQLWarning we);
	
	abstract public String getErrorMessage(SQLException se);

	/**
	 * The null date and null time markers are returned as int, while the timestamp marker is a
	 * String.
	 */
	abstract public int getNullDate(String findString);

	abstract public int getNullTime(String findString);

	abstract public String getNullTimestamp(String findString);
	
	abstract public boolean isDBMS(String findString, String dbmsName);
	
	/**
	 * Receives both the ResultSet and the table owner, table and column names, and returns the
	 * identity value as a BigDecimal.
	 */
	abstract public BigDecimal getIdentityColValue(
			GlobData glob,
	        IRuntimePStepContext ctx,
			String          dataSourceName,
			ResultSet       rs, 
			String          tableOwner, 
			String          tableName,
			String          colName)
		throws SQLException;
}
