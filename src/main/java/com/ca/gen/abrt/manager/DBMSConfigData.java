/*
 * Supplies a fixed table of DBMS-specific settings as a resource bundle, keyed by a DBMS name
 * prefix joined to a setting name with an underscore. Every value is a String, including numbers,
 * booleans and comma-separated code lists, so callers must parse them. The settings cover null
 * date, time and timestamp literals, a transaction retry limit, SQL error code lists for duplicate
 * keys, deadlocks or timeouts and check constraint violations, and empty-string and empty-BLOB
 * null handling. They also cover FOR UPDATE and BigDecimal support flags, DBMS type names, and
 * identity column SQL fragments. The table is read only through getContents.
 */
package com.ca.gen.abrt.manager;

import java.util.ListResourceBundle;

/**
 * The DBMS configuration data
 * 
 */
public class DBMSConfigData extends ListResourceBundle
{
	/**
	 * Only the null date, null time and null timestamp settings have an underscore-prefixed
	 * default here. Every other setting exists only for the prefixes that list it, and
	 * MaxTransactionRetryCount has no prefix at all, so asking the bundle for an unlisted key
	 * throws MissingResourceException. Null dates are 8 digits, the null time 6 and null
	 * timestamps 20, the last matching the layout TIRVW2S reformats. Identity column queries and
	 * syntax values contain %OWNERNAME%, %TABLENAME%, %UNIQUEID% and %COLUMNNAME% placeholders and
	 * are not valid SQL until those are replaced.
	 */
	private static final Object[][] contents = 
	{
		//enter keys of format "_X" to enter default values for key X
		//enter keys of format "DBMS_X" to override defaults for specific DBMSs

		//null date values
		{"_NullDate", "00010101"}, {"Microsoft SQL Server_NullDate", "17530101"}, {"ACCESS_NullDate", "17530101"},
		{"SQL Server_NullDate", "17530101"}, {"Ingres_NullDate", "15820101"}, {"HypersonicSQL_NullDate", "17530101"},
		{"HSQL Database Engine_NullDate", "17530101"},
	
		//null time and timestamp values
		{"_NullTime", "000000"},
	   
        {"_NullTimestamp", "00010101000000000000"}, {"Microsoft SQL Server_NullTimestamp", "17530101000000000000"}, {"ACCESS_NullTimestamp", "17530101000000000000"},
        {"SQL Server_NullTimestamp", "17530101000000000000"}, {"Ingres_NullTimestamp", "15820101000000000000"},
    	{"HypersonicSQL_NullTimestamp", "17530101000000000000"}, {"HSQL Database Engine_NullTimestamp", "17530101000000000000"},

		//max transaction retry count
		{"MaxTransactionRetryCount", "10"},

		//List all duplicate key error SQL Codes for a DBMS to override default
		{"ACCESS_DuplicateErrorSQLCode", "-1605"}, {"DB2_DuplicateErrorSQLCode", "-803"}, 
		{"DB2/NT_DuplicateErrorSQLCode", "-803"}, {"DB2/NT64_DuplicateErrorSQLCode", "-803"}, 
		{"DB2/Windows 95_DuplicateErrorSQLCode", "-803"},
		{"Informix_DuplicateErrorSQLCode", "-239, -100"}, {"Microsoft SQL Server_DuplicateErrorSQLCode", "2601, 2627, -2601, -2627"},
		{"Oracle_DuplicateErrorSQLCode", "1"}, {"Oracle8_DuplicateErrorSQLCode", "1"},
		{"SQL Server_DuplicateErrorSQLCode", "2601, -2601"}, {"Sybase SQL Anywhere_DuplicateErrorSQLCode", "-193, -196"},
		{"Watcom SQL_DuplicateErrorSQLCode", "-193, -196"}, {"XDB_DuplicateErrorSQLCode", "-18"},
        {"HypersonicSQL_DuplicateErrorSQLCode", "2601, 2627, -2601, -2627"}, {"HSQL Database Engine_DuplicateErrorSQLCode", "2601, 2627, -2601, -2627"},
        {"Advantage CA-IDMS_DuplicateErrorSQLCode", "-4"},  

		//List all deadlock or timeout error SQL Codes for a DBMS to override default
		{"ACCESS_DeadlockOrTimeoutSQLCode", "-3234, -3225"}, {"DB2_DeadlockOrTimeoutSQLCode", "-911, -913"}, 
		{"DB2/NT_DeadlockOrTimeoutSQLCode", "-911, -913"}, {"DB2/NT64_DeadlockOrTimeoutSQLCode", "-911, -913"}, 
		{"DB2/Windows 95_DeadlockOrTimeoutSQLCode", "-911, -913"},
		{"Informix_DeadlockOrTimeoutSQLCode", "-107, -143, -144, -154, -233, -263"}, {"Microsoft SQL Server_DeadlockOrTimeoutSQLCode", "1205"},
		{"Oracle_DeadlockOrTimeoutSQLCode", "60, 2049"}, {"Oracle8_DeadlockOrTimeoutSQLCode", "60, 2049"},  
		{"SQL Server_DeadlockOrTimeoutSQLCode", "1205"}, {"Sybase SQL Anywhere_DeadlockOrTimeoutSQLCode", "1205"},
        {"HypersonicSQL_DeadlockOrTimeoutSQLCode", "1205"}, {"HSQL Database Engine_DeadlockOrTimeoutSQLCode", "1205"},
			
		//List all Check constraint violation error SQL Codes for a DBMS to override default
		{"ACCESS_CheckConstraintViolationSQLCode", "-3703"}, {"DB2_CheckConstraintViolationSQLCode", "-545"}, 
		{"DB2/NT_CheckConstraintViolationSQLCode", "-545"}, {"DB2/NT64_CheckConstraintViolationSQLCode", "-545"}, 
		{"DB2/Windows 95_CheckConstraintViolationSQLCode", "-545"},
		{"Informix_CheckConstraintViolationSQLCode", "-530"}, {"Microsoft SQL Server_CheckConstraintViolationSQLCode", "547"},
		{"Oracle_CheckConstraintViolationSQLCode", "2290"}, {"Oracle8_CheckConstraintViolationSQLCode", "2290"},
		{"SQL Server_CheckConstraintViolationSQLCode", "548"}, {"Sybase SQL Anywhere_CheckConstraintViolationSQLCode", "-209"},
		{"Watcom SQL_CheckConstraintViolationSQLCode", "-209"}, {"XDB_CheckConstraintViolationSQLCode", "-144"},
        {"HypersonicSQL_CheckConstraintViolationSQLCode", "547"}, {"HSQL Database Engine_CheckConstraintViolationSQLCode", "547"},
			
        {"Oracle_EmptyStringsAreNull", "true"}, {"Oracle8_EmptyStringsAreNull", "true"}, {"Microsoft SQL Server_EmptyStringsAreNull", "true"},
        {"Informix_EmptyStringsAreNull", "true"}, {"HypersonicSQL_EmptyStringsAreNull", "true"}, {"HSQL Database Engine_EmptyStringsAreNull", "true"},

		{"Oracle_GetBigDecimalNotSupported", "true"}, {"Oracle8_GetBigDecimalNotSupported", "true"},

		{"Microsoft SQL Server_SupportsForUpdate", "false"}, 
        {"HypersonicSQL_SupportsForUpdate", "false"}, {"HSQL Database Engine_SupportsForUpdate", "false"}, 

		// DBMS type names
		{"DB2_DbmsName", "DB2MVS"}, 
		{"DB2/NT_DbmsName", "DB2DBM"}, {"DB2/NT64_DbmsName", "DB2DBM"},
		{"DB2/Windows 95_DbmsName", "DB2DBM"}, {"Microsoft SQL Server_DbmsName", "MSSQL"},
		{"Oracle_DbmsName", "ORACLE"}, {"Oracle8_DbmsName", "ORACLE"}, {"SQL Server_DbmsName", "MSSQL"},
        {"Advantage CA-IDMS_DbmsName", "IDMS"},

		// Additional Identity column properties
		{"Microsoft SQL Server_SupportsIdentityCol", "true"}, {"SQL Server_SupportsIdentityCol", "true"},
        {"Oracle_SupportsIdentityCol", "true"}, {"Oracle8_SupportsIdentityCol", "true"},
		{"DB2/NT_SupportsIdentityCol", "true"}, {"DB2/NT64_SupportsIdentityCol", "true"}, 
		{"DB2/Windows 95_SupportsIdentityCol", "true"}, {"DB2_SupportsIdentityCol", "true"},

		// Identity column generation
		{"Microsoft SQL Server_IdentityColSuffixSyntax", "; SELECT SCOPE_IDENTITY()"}, 
        {"SQL Server_IdentityColSuffixSyntax", ""},
		{"Oracle_IdentityColSuffixSyntax", ""}, {"Oracle8_IdentityColSuffixSyntax", ""}, 
		{"DB2/NT_IdentityColSuffixSyntax", ""}, {"DB2/NT64_IdentityColSuffixSyntax", ""},
		{"DB2/Windows 95_IdentityColSuffixSyntax", ""}, {"DB2_IdentityColSuffixSyntax", ""},

        //queries returning the current identity value
        {"Microsoft SQL Server_IdentityColQuery", ""}, {"SQL Server_IdentityColQuery", ""},
        {"Oracle_IdentityColQuery", "SELECT `%OWNERNAME%%TABLENAME%_%UNIQUEID%_SEQ`.CURRVAL FROM DUAL"},
		{"Oracle8_IdentityColQuery", "SELECT `%OWNERNAME%%TABLENAME%_%UNIQUEID%_SEQ`.CURRVAL FROM DUAL"},
		{"DB2/NT_IdentityColQuery", "SELECT IDENTITY_VAL_LOCAL() AS %COLUMNNAME% FROM SYSIBM.SYSDUMMY1"},
		{"DB2/NT64_IdentityColQuery", "SELECT IDENTITY_VAL_LOCAL() AS %COLUMNNAME% FROM SYSIBM.SYSDUMMY1"},
		{"DB2/Windows 95_IdentityColQuery", "SELECT IDENTITY_VAL_LOCAL() AS %COLUMNNAME% FROM SYSIBM.SYSDUMMY1"},
		{"DB2_IdentityColQuery", "SELECT IDENTITY_VAL_LOCAL() AS %COLUMNNAME% FROM SYSIBM.SYSDUMMY1"},

		{"Microsoft SQL Server_IdentityColColumnSyntax", ""}, {"SQL Server_IdentityColColumnSyntax", ""},
		{"Oracle_IdentityColColumnSyntax", ", %COLUMNNAME%"}, {"Oracle8_IdentityColColumnSyntax", ", %COLUMNNAME%"},
		{"DB2/NT_IdentityColColumnSyntax", ""}, {"DB2/NT64_IdentityColColumnSyntax", ""},
		{"DB2/Windows 95_IdentityColColumnSyntax", ""}, {"DB2_IdentityColColumnSyntax", ""},

		{"Microsoft SQL Server_IdentityColValueSyntax", ""}, {"SQL Server_IdentityColValueSyntax", ""},
		{"Oracle_IdentityColValueSyntax", ", `%OWNERNAME%%TABLENAME%_%UNIQUEID%_SEQ`.NEXTVAL"}, {"Oracle8_IdentityColValueSyntax", ", `%OWNERNAME%%TABLENAME%_%UNIQUEID%_SEQ`.NEXTVAL"},
		{"DB2/NT_IdentityColValueSyntax", ""}, {"DB2/NT64_IdentityColValueSyntax", ""},
		{"DB2/Windows 95_IdentityColValueSyntax", ""}, {"DB2_IdentityColValueSyntax", ""},

		//whether to execute the identity column query
		{"Microsoft SQL Server_ExecuteIdentityColQuery", "false"}, {"SQL Server_ExecuteIdentityColQuery", "false"},
		{"Oracle_ExecuteIdentityColQuery", "true"}, {"Oracle8_ExecuteIdentityColQuery", "true"},
		{"DB2/NT_ExecuteIdentityColQuery", "true"}, {"DB2/NT64_ExecuteIdentityColQuery", "true"}, 
		{"DB2/Windows 95_ExecuteIdentityColQuery", "true"}, {"DB2_ExecuteIdentityColQuery", "true"},

		//BLOB support
		{"Microsoft SQL Server_BlobSupported", "true"}, {"SQL Server_BlobSupported", "true"},
		{"Oracle_BlobSupported", "true"}, {"Oracle8_BlobSupported", "true"},
		{"DB2/NT_BlobSupported", "true"}, {"DB2/NT64_BlobSupported", "true"}, 
		{"DB2/Windows 95_BlobSupported", "true"}, {"DB2_BlobSupported", "true"},

		{"Microsoft SQL Server_EmptyBlobsAreNull", "false"}, {"SQL Server_EmptyBlobsAreNull", "false"},
		{"Oracle_EmptyBlobsAreNull", "true"}, {"Oracle8_EmptyBlobsAreNull", "true"},
		{"DB2/NT_EmptyBlobsAreNull", "false"}, {"DB2/NT64_EmptyBlobsAreNull", "false"}, 
		{"DB2/Windows 95_EmptyBlobsAreNull", "false"}, {"DB2_EmptyBlobsAreNull", "false"},

	};

	/**
	 * ListResourceBundle builds its key lookup from this array the first time a key is requested.
	 * Each row must therefore be a two-element key/value pair with non-null entries, and every key
	 * must be unique, since a repeated key lets the later row silently replace the earlier one.
	 * Keys are matched as exact, case-sensitive strings, so a new DBMS prefix must use the same
	 * case and spaces as the name it is looked up by.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// loads the same rows.
		return contents;
	}

}
