/*
 * Prepares JDBC statements and interprets their results and errors for several database products.
 * Per-product behaviour comes from settings in a resource bundle, keyed by a DBMS name plus a
 * suffix such as "_SupportsForUpdate". Connections come from a transaction manager; when none is
 * registered for a logical name, the subclass's connect is called and the lookup is retried.
 * getStatement rewrites each SQL string through cleanUpSQL before preparing it, while the bind,
 * fetch and was* methods consult the settings for the product behind the logical name. Static
 * caches hold product names and looked-up settings for the life of the class, shared by all
 * instances.
 */
package com.ca.gen.abrt.manager;

import com.ca.gen.abrt.ABException;
import com.ca.gen.abrt.GlobData;
import com.ca.gen.abrt.IRuntimePStepContext;
import com.ca.gen.abrt.functions.GenHash;
import com.ca.gen.abrt.functions.TIRT2VW;
import com.ca.gen.abrt.functions.TIRVW2T;
import com.ca.gen.csu.resource.DataBundle;
import com.ca.gen.csu.trace.Trace;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class BaseDBMSManager {
    /**
     * Must be set before any connection lookup; getConnection throws ABException while it is null,
     * which getStatement and supportsCatalogsInDataManipulation turn into SQLException and
     * getDBMSName swallows.
     */
    protected ITransactionManager transactionManager = null;
    /**
     * Created on the first getConfigData call of each instance and reused afterwards.
     */
    private DataBundle configBundle = null;
    /**
     * Static, created lazily on first store and never cleared, so the setting read for a product
     * name the first time is reused by every later cleanUpSQL call. Keyed by the driver-reported
     * product name, like the cache below.
     */
    private static Hashtable<String,String> supportsForUpdateCache = null;
    private static Hashtable<String,String> supportsIdentityColCache = null;
    /**
     * Maps a logical name to the name chosen by getDBMSName, including the empty name stored when
     * the lookup failed, so a failed lookup is not retried.
     */
    private static Hashtable<String,String> dbmsNameCache = null;
    /**
     * These three map a logical name to its null date, time and timestamp values; once a value is
     * stored, later bundle contents for that name are not read again.
     */
    private static Hashtable<String,Integer> nullDateCache = null;
    private static Hashtable<String,Integer> nullTimeCache = null;
    private static Hashtable<String,String> nullTimestampCache = null;
    /**
     * Maps a DBMS id to its "_DbmsName" setting for isDBMSid.
     */
    private static Hashtable<String,String> longDbmsNameCache = null;

    /**
     * Returns the bundle string for the key, or an empty string when the bundle yields null.
     * Callers can then compare the result with "true" or tokenize it without null checks, so a
     * missing setting reads as not enabled.
     */
    protected String getConfigData(String key) 
    {
        String methodName = "BaseDBMSManager.getConfigData"; 

        if (this.configBundle == null)
            this.configBundle  = new DataBundle("com.ca.gen.abrt.manager.DBMSConfigData", "dbmsdata");

        String value = null;
        if (this.configBundle != null)
        {
            value = this.configBundle.getString(key);            
        }
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, methodName,
                         "Key: " + key + " = " + value);
        }
        return (value == null ? "" : value);        
    }

    /**
     * Implementations must leave a connection for logicalName in the transaction manager, because
     * every caller retries getConnection right after this call and fails if it still finds null.
     * getDBMSName passes a null context.
     */
    abstract protected void connect(IRuntimePStepContext context, String logicalName) 
         throws ABException;

    /**
     * Returns the JDBC connection the transaction manager holds for the logical name, or null when
     * none has been opened yet; callers treat null as the cue to call connect and look again.
     */
    protected Connection getConnection(String logicalName) throws ABException
    {
        String methodName = "BaseDBMSManager.getConnection"; 
        if (this.transactionManager == null)
        {
            Trace.record(0, methodName, "Null transaction manager encountered.");
            throw new ABException(methodName + "() Null transaction manager encountered.");
        }

        return (Connection) this.transactionManager.retrieve(ITransactionManager.TYPE_JDBC, logicalName);
    }


    /**
     * Obtains or opens the connection for the logical name, rewrites the SQL for that product
     * through cleanUpSQL and prepares it. ABException from lookup, connect or rewriting is
     * rethrown as SQLException carrying its text; the caller owns the returned statement and must
     * close it.
     */
    public final PreparedStatement getStatement(GlobData initdata, 
                                   IRuntimePStepContext context, 
                                   String logicalName, 
                                   String statement) throws SQLException
    {
        String methodName = "BaseDBMSManager.getStatement";
        PreparedStatement pstmt = null;
        String savedStatement;

        // A null statement is treated as empty text so the rewrite and trace steps need no null
        // checks.
        if (statement == null)
            statement = "";

        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, methodName, "Get connection for: "
                          + logicalName
                          + "  to execute Statement: " + statement);
        }
        try
        {
            Connection con = getConnection(logicalName);
            
            if (con == null)
            {
                if (Trace.isTracing(Trace.MASK_RUNTIME))
                {
                Trace.record(0, methodName, "Attempting to open a connection for: "
                             + logicalName);
                }
                // Only reached when no connection is registered; the second lookup below decides
                // whether connect succeeded.
                connect(context, logicalName);

                con = getConnection(logicalName);
                if (con == null)
                {
                    String err = "Failed to find or connect to: " + logicalName;
                    Trace.record(0, methodName, err);
                    throw new SQLException(methodName + ": " + err);
                }
            }
            
            // Rewriting needs the live connection because the product name and identifier quote
            // character come from its metadata.
            savedStatement = cleanUpSQL(statement, con);
            
            // create the prepared statement
            pstmt = con.prepareStatement(savedStatement);
            
            if (Trace.isTracing(Trace.MASK_RUNTIME))
            {
                Trace.record(0, methodName, "connection.prepareStatement(" + savedStatement + ") = " + pstmt);
            }
            
        } 
        catch(ABException e)
        {
            String err = " caught ABException getting connection for: " + logicalName +
                          " Exception: " + e;
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }

        return pstmt;
    }
    
    /**
     * Rewrites SQL text for the connected product in a fixed order. It drops FOR UPDATE OF,
     * expands the identity column marker, turns backticks into the driver's quote character or
     * removes them, replaces CURDATE for the "ORACLE" id, and wraps CURTIME comparisons for the
     * "MSSQL" id. The identity step runs before the quote step so the backticks it adds, such as
     * the one after an owner prefix, are converted with the rest. Null input is returned
     * unchanged.
     */
    private String cleanUpSQL(String statement, Connection connection)
                                throws SQLException, ABException
                                  
    {
        String methodName = "BaseDBMSManager.cleanUpSQL";
        String qualifiedName = null;
        String uniqueId = null;
        String supportsForUpdate = null;
        String supportsIdentityCol = null;
        String sqlStatement = null;
        
        if (statement == null || connection == null)
            return statement;
        
        String dbmsName;
        try
        {
            // A metadata failure leaves an empty product name, which is then cached and used in
            // config keys like any other name.
            dbmsName = connection.getMetaData().getDatabaseProductName();
        }
        catch ( SQLException e)
        {
            dbmsName = "";
        }
        
        // Each setting is read from the bundle once per product name and afterwards taken from the
        // static cache; the empty result for a missing key is cached too.
        if (supportsForUpdateCache != null && 
                supportsForUpdateCache.containsKey(dbmsName))
            supportsForUpdate = supportsForUpdateCache.get(dbmsName);
        else
        {
            supportsForUpdate = getConfigData(dbmsName + "_SupportsForUpdate");
            if (supportsForUpdateCache == null)
                supportsForUpdateCache = new Hashtable<String,String>(3);
            supportsForUpdateCache.put(dbmsName, supportsForUpdate);
        }
        
        final String FOR_UPDATE_OF = "FOR UPDATE OF";
        // Only the exact text "false" strips the clause. Everything from the first "FOR UPDATE OF"
        // to the end is cut, so "SELECT A FROM T WHERE K=? FOR UPDATE OF A" becomes "SELECT A FROM
        // T WHERE K=? ". The match is case-sensitive.
        if(supportsForUpdate != null && supportsForUpdate.equals("false")) 
        {
           int fuindex = statement.indexOf (FOR_UPDATE_OF);
            if (fuindex != -1)
                statement = statement.substring(0, fuindex);
        }

        if (supportsIdentityColCache != null && 
                supportsIdentityColCache.containsKey(dbmsName))
            supportsIdentityCol = supportsIdentityColCache.get(dbmsName);
        else
        {
            supportsIdentityCol = getConfigData(dbmsName + "_SupportsIdentityCol");
            if (supportsIdentityColCache == null)
                supportsIdentityColCache = new Hashtable<String,String>(3);
            supportsIdentityColCache.put(dbmsName, supportsIdentityCol);
        }
        final String INSERT_INTO =  "INSERT INTO ";
        final String IDENTITY_COLUMNS = ") IDENTITY_COLUMNS (";
        // The identity rewrite applies only when the setting is exactly "true" and the statement
        // contains the ") IDENTITY_COLUMNS (" marker; otherwise the text passes on unchanged.
        if(supportsIdentityCol != null && supportsIdentityCol.equals("true")) 
        {
            int identitySqlIndex = statement.indexOf(IDENTITY_COLUMNS);
            try
            {
                if (identitySqlIndex != -1)
                {
                    String qualName = "";
                    // Sized a quarter larger than the input because configured syntax is inserted
                    // into the copy.
                    StringBuffer sbuf = new StringBuffer(statement.length() + statement.length() / 4);
                    int tableNameIndex;
                    tableNameIndex = statement.indexOf(INSERT_INTO);

                    // move the index past "INSERT INTO " if it was found
                    tableNameIndex += (tableNameIndex == -1) ? 0 : INSERT_INTO.length();
                    // The table name is the text between "INSERT INTO " and the next '(', trimmed.
                    // A statement lacking either makes substring throw, and the catch below
                    // reports that as ABException.
                    String tableName = statement.substring(tableNameIndex, statement.indexOf('(', tableNameIndex)).trim();
                    
                    int pos = tableName.indexOf('.');
                    if (pos != -1)
                    {
                        // With "`S`.`T`" this gives tableName "`T`" and qualName "S`.`": the
                        // owner's leading backtick is dropped and ".`" appended. That is the same
                        // form getIdentityColValue builds for %OWNERNAME%.
                        String prefix = tableName.substring(0, pos);
                        tableName = tableName.substring(pos + 1);
                        qualName = (prefix + ".`");
                        qualName = qualName.substring(1, qualName.length());
                    }
                                
                    // copy the statement up to the identity column list
                    int idColIndex = statement.indexOf(IDENTITY_COLUMNS, tableNameIndex);
                    // Copies everything before the marker, so the column list is still open and
                    // the configured column syntax becomes its last entry.
                    sbuf.append(statement.substring(0, idColIndex));
                    idColIndex += IDENTITY_COLUMNS.length();
                    // The identity column name runs to the next ')' after the marker; an empty
                    // name is rejected.
                    int idColEndIndex =  statement.indexOf ( ')', idColIndex);
                    String idColName = statement.substring(idColIndex, idColEndIndex).trim();
                    if (idColName.length() == 0)
                    {
                        Trace.record(0, methodName, "Invalid SQL statement for Identity Column.");
                        throw new ABException(methodName + "() Invalid SQL statement for Identity Column.");
                    }
                    // For "INSERT INTO `T` (`A`) IDENTITY_COLUMNS (`ID`) VALUES (?)", idColName is
                    // "`ID`". The buffer gets "INSERT INTO `T` (`A`", the column syntax for `ID`
                    // and ')', then " VALUES (?", then the value syntax, then ")", then the suffix
                    // syntax.
                    sbuf.append(getConfigData(dbmsName + "_IdentityColColumnSyntax").replaceAll("%COLUMNNAME%", idColName));
                    sbuf.append(')');
                    // Skips that ')' and copies up to the next one, which closes the values list,
                    // so the value syntax lands as the list's last entry.
                    idColIndex = idColEndIndex + 1;
                    idColEndIndex =  statement.indexOf ( ')', idColIndex);
                    sbuf.append(statement.substring ( idColIndex, idColEndIndex));
                    if (tableName.length() == 0)
                    {
                        Trace.record(0, methodName, "Invalid SQL statement for Identity Column.");
                        throw new ABException(methodName + "() Invalid SQL statement for Identity Column.");
                    }
                    // The value syntax gets the table name with its first and last characters, the
                    // backticks in "`T`", removed. ParseForSequenceName fills placeholders only
                    // for the "ORACLE" id, and any remaining %TABLENAME% and %OWNERNAME% are
                    // replaced here.
                    sbuf.append (ParseForSequenceName ( null/*data*/, null/*context*/, 
                            dbmsName, getConfigData(dbmsName + "_IdentityColValueSyntax"), tableName.substring(1, tableName.length()-1)).
                            replaceAll("%TABLENAME%", tableName.substring(1, tableName.length()-1)).replaceAll("%OWNERNAME%", qualName));
                    sbuf.append(statement.substring ( idColEndIndex));
                    
                    // The suffix syntax, appended after the whole statement, receives the table
                    // and column names still in their quoted form.
                    sbuf.append(getConfigData(dbmsName + "_IdentityColSuffixSyntax").
                            replaceAll("%TABLENAME%", tableName).replaceAll("%COLUMNNAME%", idColName));
                
                    statement = sbuf.toString();
                }
            }
            catch (Throwable e)
            {
                Trace.record(0, methodName, "Caught Exception." + e );
                throw new ABException(methodName + "() Caught Exception." + e.toString());
            }

        }

        // Only the first character of the driver's identifier quote string is used. A null, empty
        // or space-led value, which is the JDBC answer when quoting is unsupported, removes every
        // backtick instead.
        String tickSetting = connection.getMetaData().getIdentifierQuoteString();
        
        if (tickSetting != null && tickSetting.length() != 0 && tickSetting.charAt(0) != ' ')
        {
            // Every backtick is swapped, so `T` becomes "T" with a driver whose quote string is a
            // double quote.
            sqlStatement = statement.replace('`', tickSetting.charAt(0));
        }
        else // Strip the backticks
        {
            StringBuffer sbuf = new StringBuffer();
            for (int i = 0; i < statement.length(); i++)
            {
                if (statement.charAt(i) != '`')
                    sbuf.append(statement.charAt(i));
            }
            sqlStatement = sbuf.toString();
        }
        
        // ORACLE has no CURDATE function; replace it with an equivalent expression
        if (isDBMSid(dbmsName, "ORACLE"))
        {
            final String CURDATE = "{fn CURDATE()}";
            StringBuffer sbuf = new StringBuffer(sqlStatement);
            // Only the first occurrence of the escape is replaced, and the match is exact,
            // including spacing inside the braces.
            int index = sbuf.indexOf(CURDATE);
            if (index != -1)
            {
                sbuf.replace(index, index+CURDATE.length(), "TO_DATE(TO_CHAR(SYSDATE, 'YYYY-MM-DD'), 'YYYY-MM-DD')");
                sqlStatement  = sbuf.toString();
            }
        }
        
        if (isDBMSid(dbmsName, "MSSQL"))
        {
            
            final String CURTIME = "{fn CURTIME()}";
            // Only a CURTIME that follows the first " WHERE " is considered, and only its first
            // occurrence after it.
            int whereIndex = sqlStatement.indexOf(" WHERE ");
            int timeIndex = -1;
            if (whereIndex > 0)
                timeIndex = sqlStatement.indexOf(CURTIME, whereIndex);
            
            if (timeIndex > 0)
            {
                StringBuffer sbuf = new StringBuffer(sqlStatement);
                // The four offsets come as two end/start pairs ordered from the rightmost position
                // down. Inserting at the larger offset first leaves every offset still to be used
                // unchanged.
                int[] replacements = findTimeExpression(whereIndex, timeIndex, sbuf);
                if (replacements != null)
                {
                    // Each pair wraps one operand as " CONVERT(VARCHAR(8),operand, 8)". For "...
                    // WHERE T.C = {fn CURTIME()}" the result is "... WHERE
                    // CONVERT(VARCHAR(8),T.C, 8) =  CONVERT(VARCHAR(8),{fn CURTIME()}, 8)".
                    for (int i = 0; i < replacements.length; i += 2)
                    {
                        sbuf.insert(replacements[i], ", 8)");
                        sbuf.insert(replacements[i + 1], " CONVERT(VARCHAR(8),");
                    }
                    sqlStatement = sbuf.toString();
                    Trace.record(0, methodName, "Converted SQL String: " + sqlStatement);
                }
            }
        }   
        return sqlStatement;
    }

    /**
     * Locates the column compared with the CURTIME escape at timeIndex and returns four offsets:
     * end and start of the right-hand operand, then end and start of the left-hand one. Operands
     * are found by stepping over spaces and parentheses, so each must be a single token without
     * spaces. Returns null when no listed operator sits on either side of the escape.
     */
    private final int[] findTimeExpression(int whereIndex, int timeIndex, StringBuffer sbuf)
    {
        String methodName = "BaseDBMSManager.findTimeExpression";
        final String CURTIME = "{fn CURTIME()}";
        // The scan first looks left of the escape, skipping spaces and '(' to the preceding token,
        // then moving back to the space before it, whose next two characters are tested as the
        // operator.
        int fromOperand = timeIndex - 1;
        // strip off whitespace (or an open paren in front of the time)
        while ((fromOperand > whereIndex && sbuf.charAt(fromOperand) == ' ') || sbuf.charAt(fromOperand)=='(')
            fromOperand--;
        // cursor should be on the last digit of the word preceeding time 
        while ( fromOperand > whereIndex && sbuf.charAt(fromOperand) != ' ')
            fromOperand--;
        // cursor should be on the whitespace before the table or an open paren
        if (isComparisonOperator(sbuf.substring(fromOperand + 1, fromOperand + 3)))
        {
            // Left-operator case, e.g. "T.C = {fn CURTIME()}": the first pair brackets the time
            // escape itself and the second, filled below, brackets the column before the operator.
            Trace.record(0, methodName, "Operand Ahead of time.");
            // now we need to get the column stuff in front of that
            int[] indices = {timeIndex + CURTIME.length(), timeIndex, 0, 0
            };
            // Steps back over the operator, then over spaces and ')' to the column's last
            // character, then to the space or '(' before it. For "T.C" the second pair becomes the
            // end and start of "T.C".
            while (fromOperand  > whereIndex && sbuf.charAt(fromOperand) != ' ')
                fromOperand--;
            // cursor should be on whitespace before tablename
            while ( (fromOperand  > whereIndex && sbuf.charAt(fromOperand) == ' ') || sbuf.charAt(fromOperand) == ')')
                fromOperand--;
            // cursor should be on the last digit of the tablename
            indices[2] = fromOperand + 1;
            while ( fromOperand > whereIndex && sbuf.charAt(fromOperand) != ' ' && sbuf.charAt(fromOperand) != '(')
                fromOperand--;
            // cursor should be on the whitespace before the tablename or open paren
            indices[3] = fromOperand + 1;
            return indices;
        }
        else
        {
            // skip whitespace and closing parens after the time
            int toOperand = timeIndex + CURTIME.length();
            // Right-operator case: skips spaces and ')' after the escape and tests the next two
            // characters, so "{fn CURTIME()} >= T.C" matches on ">=".
            while ((toOperand < sbuf.length() && sbuf.charAt(toOperand) == ' ') || sbuf.charAt(toOperand)==')')
                toOperand++;
            // cursor should be on the first non-ws char after the time
            if (toOperand + 2 < sbuf.length() && 
                    isComparisonOperator(sbuf.substring(toOperand, toOperand + 2)))
            {
                // Here the column follows the time, so the first pair brackets the column and the
                // second brackets the escape, keeping the offsets in descending order.
                Trace.record(0, methodName, "Operand After Time.");                                
                // the column stuff follows on the other side of the operator
                int[] indices = {-1,-1,-1,-1
                };
                indices[3] = timeIndex;
                indices[2] = timeIndex + CURTIME.length();
                // Steps over the operator, then over spaces and '(' to the column's first
                // character, then forward to the next space or ')' to find its end.
                while (toOperand < sbuf.length() && sbuf.charAt(toOperand) != ' ')
                    toOperand++;
                // we should now be over the operator
                while ( (toOperand < sbuf.length() && sbuf.charAt(toOperand) == ' ') || sbuf.charAt(toOperand) == '(')
                    toOperand++;
                // cursor should be on the first digit of the tablename
                indices[1] = toOperand;
                while (toOperand < sbuf.length() && sbuf.charAt(toOperand) != ' ' && sbuf.charAt(toOperand) != ')')
                    toOperand++;
                indices[0] = toOperand;
                return indices;
            }
            else
            {
                // Any other shape, such as an operator outside the accepted list, leaves the
                // statement unrewritten.
                Trace.record(0, methodName, "No recoginzed time comparison. " + sbuf);
                return null;                
            }
        }
    }

    /**
     * Tests a two-character window. Single-character operators only match when followed by a
     * space, as in "= ", and both orders of the combined forms are accepted; anything else,
     * including "<>", is not treated as a comparison.
     */
    private final boolean isComparisonOperator(String operand)
    {
        //All comparison operators are two (2) characters except =
        //on the other side of a literal or parameter.
        return (operand.equals("= ")
                || operand.equals("!=")
                || operand.equals("< ")
                || operand.equals("> ")
                || operand.equals("<=")
                || operand.equals(">=")
                || operand.equals("=<")
                || operand.equals("=>"));
    }

    /**
     * Returns the product name for a logical name, read from connection metadata after opening the
     * connection if needed. The result, including the empty name returned when any exception
     * occurs, is cached per logical name. A lookup that failed once therefore keeps yielding the
     * empty name and the settings keyed by it.
     */
    private final String getDBMSName(String logicalName)
    {
        String methodName = "BaseDBMSManager.getDBMSName";
        String DBMSName = "";

        if (dbmsNameCache != null && dbmsNameCache.containsKey(logicalName))
            return dbmsNameCache.get(logicalName);

        try 
        {
            Connection con = getConnection(logicalName);
            // Only attempts to connect when a logical name is given; connect receives a null
            // context here.
            if (con == null && logicalName != null)
            {
                if (Trace.isTracing(Trace.MASK_RUNTIME))
                {                
                    Trace.record(0, methodName,
                                "Attempting to open a connection for logicalName: "
                                + "\"" + logicalName + "\"");
                }
                connect(null, logicalName);

                con = getConnection(logicalName);
                if (con == null) 
                {
                    Trace.record(0, methodName, "Failed to find or connect to: " + logicalName);
                    throw new SQLException(methodName + "() failed to find or connect to: " + logicalName);
                }
            }
            if (null != con)
            {
                if (Trace.isTracing(Trace.MASK_RUNTIME))
                {
                Trace.record(0, methodName, "logicalName: " + "\"" +
                             (logicalName != null ? logicalName : "null logicalName") + "\" " +
                             "DBMSName: " + "\"" + con.getMetaData().getDatabaseProductName() + "\"");
                }
                DBMSName = con.getMetaData().getDatabaseProductName();
                // Every product name starting with "DSN" maps to the single settings prefix "DB2".
                if ( DBMSName.startsWith("DSN"))
                {
                    if (Trace.isTracing(Trace.MASK_RUNTIME))
                    {
                        Trace.record(0, methodName, "DBMSName changed to \"DB2\"");
                    }
                    DBMSName = "DB2";
                }                
            }
        }
        catch (Exception e)
        {
            // ignore all the exceptions
            
            // In this situation, we cannot do anything with the exceptions. Lots
            // of different situations could occur due to driver and configuration
            // differences.
        }

        if (dbmsNameCache == null)
            dbmsNameCache = new Hashtable<String,String>(3);
        dbmsNameCache.put(logicalName, DBMSName);
        
        return DBMSName;
    }
    
    /**
     * Binds a string through DataConversionExit.modifyInputString. When the value is null or empty
     * and the product's "_EmptyStringsAreNull" setting is "true", a single space is bound instead,
     * so "" is sent as " ". Otherwise a null value is handed to the exit as null.
     */
    public final void bindParameterString(String logicalName, PreparedStatement pstmnt, int parameterIndex, String parameterValue) 
       throws SQLException
    {
        String methodName = "BaseDBMSManager.bindParameterString";
        // The product name is resolved before the null check so the error text can include it.
        String DBMSName = getDBMSName(logicalName);
        if (pstmnt == null)
        {
            String err = DBMSName + " null PreparedStatement passed in.";
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }
        if (parameterValue == null || parameterValue.length() == 0)
        {
            String configValue = getConfigData(DBMSName + "_EmptyStringsAreNull");
            if (configValue != null && configValue.equals("true"))
                parameterValue = " ";
        }
        pstmnt.setString(parameterIndex, com.ca.gen.exits.common.DataConversionExit.modifyInputString(parameterValue));
    }

    // Some drivers cannot handle getBigDecimal; read the value as a string instead
    public BigDecimal getBigDecimalFromResultSet(String logicalName, ResultSet rs, int colIndex) 
       throws SQLException
    {
        String methodName = "BaseDBMSManager.getBigDecimalFromResultSet";
        if (rs == null)
        {
            String err = "null ResultSet passed in.";
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }
        
        String DBMSName = getDBMSName(logicalName);
        
        // With "_GetBigDecimalNotSupported" set to "true" the column is read as text and parsed,
        // so SQL NULL yields null and non-numeric text throws NumberFormatException. Otherwise the
        // driver's getBigDecimal is used.
        String getBigDecimalNotSupported = getConfigData(DBMSName + "_GetBigDecimalNotSupported");
        if (getBigDecimalNotSupported != null && getBigDecimalNotSupported.equals("true"))
        {
            String stringRep = rs.getString(colIndex);
            return (stringRep != null) ? new BigDecimal(stringRep) : null;
        } 
        else
            return rs.getBigDecimal(colIndex);       
    }
        
    /**
     * Reads a JDBC Time and passes it through TIRT2VW and then TIRVW2T with the same initdata and
     * logical name, returning what the second call produces. A null ResultSet is rejected before
     * any read.
     */
    public Time getTimeFromResultSet(GlobData initdata, IRuntimePStepContext context, 
                           String logicalName, ResultSet rs, int colIndex) throws SQLException
    {
        String methodName = "BaseDBMSManager.getTimeFromResultSet";
        if (rs == null)
        {
            String err = "null ResultSet passed in.";
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }

        int vwValue = TIRT2VW.TIRT2VW(initdata, logicalName, rs.getTime(colIndex));
        return (TIRVW2T.TIRVW2T(initdata, logicalName, vwValue));
    }
    
    /**
     * Reads the column as a string and returns it after DataConversionExit.modifyOutputString; a
     * null ResultSet is rejected first.
     */
    public String getStringFromResultSet(String logicalName, ResultSet rs, int columnIndex)
                          throws SQLException
    {
        String methodName = "BaseDBMSManager.getStringFromResultSet";
        if (rs == null)
        {
            String err = "null ResultSet passed in.";
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }
        return com.ca.gen.exits.common.DataConversionExit.modifyOutputString(rs.getString(columnIndex));
    }
    
    /**
     * Fills sequence-name placeholders only for the "ORACLE" id; other products get the syntax
     * back unchanged, leaving %TABLENAME% for the caller. The GenHash value is computed from the
     * full name before it is cut to 15 characters. A 20-character name thus puts its first 15
     * characters into %TABLENAME% and the hash of all 20 into %UNIQUEID%.
     */
    private String ParseForSequenceName(GlobData initData, IRuntimePStepContext context, String dbmsName,
                                            String syntax, String name)
        {

            if (isDBMSid(dbmsName, "ORACLE")) 
            {
                long hashvalue = GenHash.GenHash(null, context, initData, GenHash.HASH_ROTALG, name);

                if (name.length() > 15)
                    name = name.substring(0, 15);

                syntax =
                    syntax
                        .replaceAll(
                            "%TABLENAME%",
                            name.substring(0, name.length()))
                        .replaceAll("%UNIQUEID%", Long.toString(hashvalue));
            }

            return syntax;
        }


    /**
     * Answers from the driver's supportsSchemasInDataManipulation for the logical name's
     * connection, opening it first if needed. ABException is dumped and rethrown as SQLException;
     * an SQLException is dumped and rethrown unchanged.
     */
    public final boolean supportsCatalogsInDataManipulation(IRuntimePStepContext context, String logicalName) throws SQLException
    {
        final String METHOD_NAME = "JDBCStandardManager.supportsCatalogsInDataManipulation";
         try
        {
            Connection con = getConnection(logicalName);            
            if (con == null)
            {
                if (Trace.isTracing(Trace.MASK_RUNTIME))
                {                
                    Trace.record(0, METHOD_NAME, "Attempting to open a connection for: "
                                 + logicalName);
                }
                connect(context, logicalName);
                
                con = getConnection(logicalName);
                if (con == null)
                {
                    Trace.record(0, METHOD_NAME, "Failed to find or connect to: " + logicalName);
                    throw new SQLException(METHOD_NAME + "() failed to find or connect to: " + logicalName);
                }
            }
            return (con.getMetaData().supportsSchemasInDataManipulation());

        }
        catch (ABException e1)
        {
            Trace.dump(0, METHOD_NAME, "Caught ABException:", e1);
            throw new SQLException(METHOD_NAME + " Caught unexpected ABException: " + e1.toString());
        }
        catch (SQLException e)
        {
            Trace.dump(0, METHOD_NAME, "passing Exception:", e);
            throw e;
        }
    }

    /**
     * True only when no exception was given; the exception's content is not examined.
     */
    public final boolean wasSuccessful(SQLException e)
    {
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, "BaseDBMSManager.wasSuccessful", "exception: " + "\"" + 
                         (e != null ? e.toString() : "null exception") + "\"");
        }
        return (e == null);
    }
    
    /**
     * Matches only an exception whose message is exactly "No data found"; SQL state and error code
     * are not consulted.
     */
    public final boolean wasNoDataFound(SQLException e)
    {
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, "BaseDBMSManager.wasNoDataFound", "exception: " + "\"" + 
                          (e != null ? e.toString() : "null exception") + "\"");
        }
        if ( e != null && e.getMessage().equals("No data found"))
        {
            return true;
        }
        return false;
    }    
    
    /**
     * Treats an exception as a duplicate only when its SQL state is null or in class "23" and its
     * native error code is in the product's "_DuplicateErrorSQLCode" list. Any other state gives
     * false without looking at the code.
     */
    public boolean wasDuplicateFound(String logicalName, SQLException e)
    {
        String methodName = "BaseDBMSManager.wasDuplicateFound";
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, methodName, "logicalName: " + "\"" +
                         (logicalName != null ? logicalName : "null logicalName") + "\" " + 
                         "exception: " + "\"" + (e != null ? e.toString() : "null exception") + "\"");
        }

        if (e != null)
        {
            String sqlState = e.getSQLState();
            if (Trace.isTracing(Trace.MASK_RUNTIME))
            {
                Trace.record(0, methodName,
                             "sqlState: " + "\"" +
                             (sqlState != null ? sqlState : "null sqlState") + "\"");
            }
            // A duplicate object error will return a sqlState starting with 23.
            if (sqlState == null || sqlState.startsWith("23"))
            {
                int nativeErrorCode = e.getErrorCode();
                return testNativeSqlCodes(logicalName, "_DuplicateErrorSQLCode", nativeErrorCode);
            }            
        }
        return false;
    }

    /**
     * Reports a deadlock or timeout when the SQL state begins with "HYT" or "40001". For every
     * other state, whether null or not, it falls back to the product's "_DeadlockOrTimeoutSQLCode"
     * list.
     */
    public boolean wasDeadlockOrTimeout(String logicalName, SQLException e)
    {
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, "BaseDBMSManager.wasDeadlockOrTimeout", "logicalName: " + "\"" +
                         (logicalName != null ? logicalName : "null logicalName") + "\" " + 
                         "exception: " + "\"" + (e != null ? e.toString() : "null exception") + "\"");
        }
        
        if (e != null)
        {
            String sqlState = e.getSQLState();
            if (sqlState != null)
            {
                if (sqlState.startsWith("HYT"))
                {
                    return true;
                }

                if (sqlState.startsWith("40001"))
                {
                    return true;
                }
            }
            // No sqlState for deadlock or timeout. Fall back to the native
            // error codes
            int nativeErrorCode = e.getErrorCode();
            return testNativeSqlCodes(logicalName, "_DeadlockOrTimeoutSQLCode", nativeErrorCode);
        }
        return false;
    }
    
    /**
     * Uses the same gate as wasDuplicateFound, a null state or class "23", but matches the native
     * code against the "_CheckConstraintViolationSQLCode" list.
     */
    public boolean wasCheckConstraintViolation(String logicalName, SQLException e)
    {
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, "BaseDBMSManager.wasCheckConstraintViolation", "logicalName: " + "\"" +
                         (logicalName != null ? logicalName : "null logicalName") + "\" " + 
                         "exception: " + "\"" + (e != null ? e.toString() : "null exception") + "\"");
        }
        
        if (e != null)
        {
            String sqlState = e.getSQLState();
            if (sqlState == null || sqlState.startsWith("23"))
            {
                return testNativeSqlCodes(logicalName, "_CheckConstraintViolationSQLCode", e.getErrorCode());
            }            
        }
        return false;
    }    
    
    /**
     *  This function breaks out the tests for database specific parsed sqlcodes into 
     *  a single routine.   
     */
    private boolean testNativeSqlCodes(String logicalName, String category, int currentCode)
    {
        String methodName = "BaseDBMSManager.testNativeSqlCodes";
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
            Trace.record(0, methodName, "logicalName: " + "\"" +
                    (logicalName != null ? logicalName : "null logicalName") + "\" " + 
                    "category: " + "\"" + (category != null ? category : "null category") + "\" " +
                    "errorCode: " + "\"" + currentCode + "\"");
        } 
        String currentDBMS = getDBMSName(logicalName);
        // The setting is a comma-separated list of integers, each trimmed before parsing; for
        // "100, 200" a code of 200 matches on the second token. An empty or missing setting yields
        // no tokens and so false.
        StringTokenizer tokens = new StringTokenizer(getConfigData(currentDBMS + category), ",");
        while (tokens.hasMoreTokens()) 
        {
            int errorCode = 0;
            String errorCodeString = tokens.nextToken();
            try 
            {
                errorCode = Integer.parseInt(errorCodeString.trim());
                if (errorCode == currentCode)
                    return true;
            }
            catch (NumberFormatException nfe) 
            {
                // A non-numeric entry is logged and skipped, so the remaining entries are still
                // compared.
                Trace.record(0, methodName, "Parsing Native Code '" + errorCodeString + 
                             "' Exception: " + nfe);
            }
        }                        
        
        return false;
    }    
    
    /**
     *  This function breaks out the test for positioned update or delete in a
     *  worker method. This allows for easy overriding of the delete or update 
     *  warning codes.  
     */
    public boolean wasPosUpdateDeleteWarning ( SQLWarning warning )
    {
        if ( warning != null )
        {
            String sqlState = warning.getSQLState();
            if ( sqlState != null )
            {   
                // Matches SQL states beginning "01S03" or "01S04"; a null warning or state yields
                // false. Only this warning is inspected, not any chained after it.
                if ( sqlState.startsWith("01S03") )
                {
                    return true;
                }
                if ( sqlState.startsWith("01S04") )
                {
                    return true;
                }
            }
        }
        return false;
    }    
    
    /**
     * Joins the messages of the exception and every chained getNextException, each prefixed with "
     * : "; two exceptions with messages A and B give " : A : B".
     */
    public String getErrorMessage(SQLException ex)
    {
        if(ex == null) return "null SQLException";
        String desc = "";

        while (ex != null) 
        {
            desc += " : " + ex.getMessage();
            ex = ex.getNextException();
        }
        return desc;
    }
    
    /**
     * Returns the null-date value from the product's "_NullDate" setting, defaulting to 10101 when
     * the setting is empty or not an integer. The result, default included, is cached per logical
     * name.
     */
    public int getNullDate(String logicalName)
    {
        if (nullDateCache != null && nullDateCache.containsKey(logicalName))
            return nullDateCache.get( logicalName ).intValue();
            
        int nullDate = 10101;
        String currentDBMS = getDBMSName(logicalName);
        String nullDateString = getConfigData(currentDBMS + "_NullDate").trim();
        try
        {
            if (nullDateString.length() > 0)
                nullDate = Integer.parseInt(nullDateString);
        }
        catch (Exception e)
        {
            Trace.record(0, "BaseDBMSManager.getNullDate".trim(), "Parsing Null Date '" + 
                    nullDateString + "' Exception: " + e);
        }
        
        if (nullDateCache == null)
            nullDateCache = new Hashtable<String,Integer>(3);
        nullDateCache.put( logicalName, new Integer( nullDate ));
        
        return nullDate;
    }
    

    public int getNullTime(String logicalName)
    {
        if (nullTimeCache != null && nullTimeCache.containsKey(logicalName))
            return nullTimeCache.get(logicalName).intValue();
        // Defaults to 0 when "_NullTime" is empty or unparsable, and is cached per logical name
        // like the null date.
        int nullTime = 0;
        String currentDBMS = getDBMSName(logicalName);
        String nullTimeString = getConfigData(currentDBMS + "_NullTime").trim();
        
        try
        {
            if (nullTimeString.length() > 0)
                nullTime = Integer.parseInt(nullTimeString);
        }
        catch (Exception e)
        {
            Trace.record(0, "BaseDBMSManager.getNullTime", "Parsing Null Time '" + 
                    nullTimeString + "' Exception: " + e);
        }
        
        if (nullTimeCache == null)
            nullTimeCache = new Hashtable<String,Integer>(3);
        nullTimeCache.put( logicalName, new Integer( nullTime));
        
        return nullTime;
    }

  
    /**
     * Uses the trimmed "_NullTimestamp" setting only when it is longer than 11 characters; shorter
     * or missing values fall back to the 20-character default. The value is not otherwise checked,
     * and the result is cached per logical name.
     */
    public String getNullTimestamp(String logicalName)
    {
        if (nullTimestampCache != null && nullTimestampCache.containsKey(logicalName))
            return nullTimestampCache.get(logicalName);

        String nullTimestamp = "00010101000000000000";
        String currentDBMS = getDBMSName(logicalName);
        String nullTimestampString = getConfigData(currentDBMS + "_NullTimestamp").trim();
        if (nullTimestampString.length() > 11)
        {
            nullTimestamp = nullTimestampString;
        }
        
        if (nullTimestampCache == null)
            nullTimestampCache = new Hashtable<String,String>(3);
        nullTimestampCache.put( logicalName, nullTimestamp );
        
        return nullTimestamp;
    }
    
    /**
     * Compares the id's configured "_DbmsName" value, cached per id, with the wanted name by
     * exact, case-sensitive equality.
     */
    private boolean isDBMSid(String dbmsId, String DBMSName )
    {
        String longDbmsId = null;
        
        if (longDbmsNameCache != null && longDbmsNameCache.containsKey(dbmsId))
            longDbmsId = longDbmsNameCache.get( dbmsId );
        else
        {
                
            longDbmsId = getConfigData(dbmsId + "_DbmsName").trim();
        
            if (longDbmsNameCache == null)
                longDbmsNameCache = new Hashtable<String,String>(3);
            longDbmsNameCache.put(dbmsId,  longDbmsId);
        }
        
        // DB2 matches both the DB2MVS and DB2DBM configuration names
        if (DBMSName.equals("DB2"))
            return (longDbmsId.equals("DB2MVS") || longDbmsId.equals("DB2DBM"));
        else
            return (longDbmsId.equals(DBMSName)); 
    }

    /**
     * Resolves the logical name to its product name through getDBMSName, opening a connection if
     * none exists, then applies isDBMSid.
     */
    public boolean isDBMS(String logicalName, String DBMSName)
    {
        String currentDBMS = getDBMSName(logicalName);
        
        return isDBMSid(currentDBMS, DBMSName );
    }


    /**
     * Returns an identity value in one of two modes chosen by the product's settings, and throws
     * unless "_SupportsIdentityCol" is exactly "true". With "_ExecuteIdentityColQuery" set to
     * "true" it builds, runs and closes its own query, ignoring the ResultSet passed in. Otherwise
     * it reads column 1 of the next row of the caller's ResultSet and leaves that ResultSet open.
     * A missing value and any ABException surface as SQLException.
     */
    public final BigDecimal getIdentityColValue(GlobData initdata, 
                                   IRuntimePStepContext context, 
                                   String logicalName, 
                                   ResultSet rs,
                                   String ownerName,
                                   String tableName, 
                                   String columnName
                                   ) throws SQLException
    {
        String methodName; 
        String statement;
        String returnedDBMSId;
        BigDecimal id = null;
        


        methodName = "BaseDBMSManager.getIdentityColValue".trim();
        returnedDBMSId = getDBMSName(logicalName);
        
        try
        {
            String supportsIdentityCol = getConfigData(returnedDBMSId + "_SupportsIdentityCol");
            if ( supportsIdentityCol == null || !supportsIdentityCol.equals("true") )
            {
                Trace.record(0, methodName, "Identity Columns are not supported for this DBMS:'" + returnedDBMSId + "'");
                throw new ABException(methodName + "() Identity Columns are not supported for this DBMS.");
            }

            String querySupported = getConfigData(returnedDBMSId + "_ExecuteIdentityColQuery") ;
            
            if (supportsIdentityCol != null && querySupported.equals("true"))
            {
                if ((tableName == null) || 
                        columnName == null ||  
                        ownerName == null )
                    throw new ABException ( methodName + "() Table or Column or Owner name can't be null" );
                if ( tableName.length() == 0 || columnName.length() == 0 )
                    throw new ABException ( methodName + "() Table or Column can't be empty" );
                
                // build the identity column query
                StringBuffer sbuf = new StringBuffer();
                
                statement = ParseForSequenceName ( initdata, context, returnedDBMSId, getConfigData(returnedDBMSId + "_IdentityColQuery"), tableName);
                // A non-empty owner gets "`.`" appended, so a template such as
                // "`%OWNERNAME%%TABLENAME%`" yields "`S`.`T`" for owner S and table T. An empty
                // owner leaves just "`T`".
                if (ownerName.length() > 0)
                    ownerName = ownerName.concat("`.`");
                sbuf.append(statement.replaceAll("%TABLENAME%", tableName ).
                                        replaceAll("%COLUMNNAME%", columnName).
                                        replaceAll("%OWNERNAME%", ownerName));
                
                // Going through getStatement converts or strips the backticks for this driver and
                // opens the connection if needed.
                PreparedStatement pstmt = getStatement(initdata, context, logicalName, sbuf.toString());
                rs =  pstmt.executeQuery();
                if (rs == null )
                    throw new ABException ( methodName + "() Result set was null, can't return identity column value." );
                // Only the first row's first column is read; with no row id stays null, which is
                // reported below.
                if ( rs.next())
                    id = getBigDecimalFromResultSet(logicalName, rs, 1);
                rs.close();
                pstmt.close();
            }
            else
            {
                if (rs == null )
                    throw new ABException ( methodName + "() Result set was null, can't return identity column value." );
                // get next gets the generated value.
                if ( rs.next())
                {
                    id = getBigDecimalFromResultSet(logicalName, rs, 1);
                }
            }
            
            if ( id == null )
                throw new ABException ( methodName + "() Failed to retrieve identity column value." );
            return id;
        }
        catch (ABException e1)
        {
            Trace.dump(0, methodName, "Caught ABException:", e1);
            throw new SQLException(methodName + " Caught unexpected ABException: " + e1.toString());
        }
        catch (SQLException e)
        {
            Trace.dump(0, methodName, "Caught Exception:", e);
            throw e;
        }
    }
    
    /**
     * Reads raw bytes only when the product's "_BlobSupported" setting is "true" and throws
     * otherwise; SQL NULL yields null from getBytes.
     */
    public final byte[] getBlobFromResultSet(String logicalName, ResultSet rs, int colIndex) 
       throws SQLException
    {
        String methodName = "BaseDBMSManager.getBlobFromResultSet";
        if (rs == null)
        {
            String err = "null ResultSet passed in.";
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }
        
        String DBMSName = getDBMSName(logicalName);
        
        String blobSupported = getConfigData(DBMSName + "_BlobSupported");
        byte[] blobValue = null;
        if (blobSupported != null && blobSupported.equals("true"))
            blobValue = rs.getBytes(colIndex);
        else
        {
            Trace.record(0, methodName, "Blob Columns are not supported by this DBMS:'" + DBMSName + "'");
            throw new SQLException(methodName + "() Blob Columns are not supported by this DBMS.");
        }
        
        return blobValue;
    }

    
    /**
     * Binds bytes only for products whose "_BlobSupported" setting is "true". A null or empty
     * array becomes a single zero byte when "_EmptyBlobsAreNull" is "true"; otherwise it is bound
     * as given, null included.
     */
    public final void bindParameterBlob(String logicalName, PreparedStatement pstmnt, 
                                         int parameterIndex, byte[] parameterValue) 
       throws SQLException
    {
        String methodName = "BaseDBMSManager.bindParameterBlob";
        if (pstmnt == null)
        {
            String err = "null PreparedStatement passed in.";
            Trace.record(0, methodName, err);
            throw new SQLException(methodName + "() " + err);
        }
        
        String DBMSName = getDBMSName(logicalName);
        String blobSupported = getConfigData(DBMSName + "_BlobSupported");
        if ( blobSupported != null && blobSupported.equals("true"))
        {
            if (parameterValue == null || parameterValue.length == 0)
            {
                String configValue = getConfigData(DBMSName + "_EmptyBlobsAreNull") ;
                if (configValue != null && configValue.equals("true"))
                    parameterValue = new byte[] {0};
            }
            pstmnt.setBytes(parameterIndex, parameterValue);
        }
        else
        {
            Trace.record(0, methodName, "Blob Columns are not supported by this DBMS:'" + DBMSName + "'");
            throw new SQLException(methodName + "() Blob Columns are not supported by this DBMS.");
        }
    }
}
