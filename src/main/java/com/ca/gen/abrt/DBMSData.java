package com.ca.gen.abrt;

import com.ca.gen.abrt.manager.IDBMSManager;
import com.ca.gen.abrt.manager.ITransactionManager;
import com.ca.gen.csu.exception.CSUException;
import com.ca.gen.csu.load.Loader;
import com.ca.gen.csu.trace.Trace;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Instances of this class hold Database Manager related information.
 *
 * All data members are reset every time getInstance() returns a cached
 * instance.  It is the responsibility of methods using the information to
 * free the instance if it is no longer needed.
 *
 * Freed Instances are returned to an internal cache array;
 * freeInstance() must be called to keep using the cache.
 */
public final class DBMSData
{
  /*
   *
     PUBLIC static int DBMGR_TYPE_* - defines to describe the supported DBMS connections
   */
    private static final DBMSData[] freeArray = new DBMSData[20];
    /**
     * Number of cached instances, held in freeArray[0..countFree-1]. It is changed only while
     * holding the freeArray lock, and the cache never holds more than 20.
     */
    private static int countFree = 0;
    /**
     * DSO is accepted only by the four-argument setDBMSManager; the two-argument overload rejects
     * it as an invalid type.
     */
    public static final int DBMGR_TYPE_NODBMS = 0;
    public static final int DBMGR_TYPE_JDBC = 1;
    public static final int DBMGR_TYPE_DSO = 2;

  /*
   *
     PUBLIC static int TXMGR_TYPE_* - defines to describe the supported transaction manager connections
   */
    public static final int TXMGR_TYPE_NODBMS = 0;
    /**
     * Transaction manager types; setTransactionManager maps each one to a single manager class and
     * rejects any other value.
     */
    public static final int TXMGR_TYPE_JDBC = 1;
    public static final int TXMGR_TYPE_JTA = 2;
    public static final int TXMGR_TYPE_EJBCMT = 3;

  /*
   * Properties:
   *
   *  private int actionId
   *    an action id
   *
   *  private int attributeId
   *     an attribute id
   *
   *  private IDBMSManager dbmsmanager
   *     a pointer to the Database Manager object
   *
   *  private ITransactionManager transactionmanager
   *     a pointer to the Transaction Manager object
   *  private boolean processQueue
   *     indicates whether to process the disassociate queue
   *  private boolean v1Present
   *     true if the left side of a relationship is being passed
   *  private boolean v2Present
   *     true if the right side of a relationship is being passed
   *  private boolean cascade1
   *     true if a cascade delete will occur on the left entity type by the DBMS
   *
   *  private boolean cascade2
   *     true if a cascade delete will occur on the right entity type by the DBMS
   *  private Vector disassociateQueue
   *     entries on the disassociate queue for both entities
   *
   *  private SQLException savesqlexception
   *     if an SQL exception occurs, the value is placed here temporarily
   *
   */
    private int actionId;
    private int attributeId;
    private IDBMSManager dbmsManager;
    private ITransactionManager transactionManager;
    private boolean processQueue;
    private boolean v1Present;
    private boolean v2Present;
    private boolean cascade1;
    private boolean cascade2;
    private Vector disassociateQueue;
    private SQLException saveSQLException;

  /*
   *
     PRIVATE constructor
   */
    private DBMSData()
    {
      // A new instance starts with disassociateQueue null; getDisassociateQueue creates it on
      // first use.
      reset();
    }

  /**
   * Get an instance of DBMSData, reusing a cached one if available.
   * @return an instance of DBMSData to use.
   */
  public static final DBMSData getInstance()
  {
    // Unlocked fast path: when the cache looks empty, allocate without taking the lock. A stale
    // read only costs an extra allocation, since the count is checked again under the lock.
    if (countFree <= 0)
    {
      return new DBMSData();
    }
    synchronized (freeArray)
    {
      // need to check the counter again in a synchronized block;
      // if the cache array is empty, return a new instance.
      if (countFree <= 0)
      {
        return new DBMSData();
      }

      // get the item from the free array.
      countFree--;
      DBMSData ret = freeArray[countFree];
      // Clear the slot so the cache keeps no reference to an instance that is now in use.
      freeArray[countFree] = null;
      // Cached instances are reset here, not in freeInstance, so a freed object keeps its last
      // state until it is reused.
      ret.reset();

      return ret;
    }
  }

  /**
   * Free an instance of this object.  If the cache array is full, the
   * "free" is the same as setting to null.
   */
  public void freeInstance()
  {
    synchronized (freeArray)
    {
      // if the free array is full, allow the object to fall out of scope
      if (countFree < freeArray.length)
      {
        // No reset and no duplicate check here. A caller must free an instance at most once and
        // stop using it afterwards, or getInstance may hand the same object to two callers.
        freeArray[countFree++] = this;
      }
    }
  }

  /**
   * Reset the member variables to default values.
   */
  public final void reset()
  {
    this.actionId = 0;
    this.attributeId = 0;
    this.dbmsManager = null;
    this.transactionManager = null;

    this.processQueue = false;
    this.v1Present = false;
    this.v2Present = false;
    this.cascade1 = false;
    this.cascade2 = false;
    // The queue is emptied rather than discarded, so its Vector is reused. Any reference obtained
    // earlier from getDisassociateQueue sees its entries vanish.
    if (this.disassociateQueue != null)
    {
      this.disassociateQueue.removeAllElements();
    }
    this.saveSQLException = null;
  }

  /**
   * Reset a DBMSData object to default settings.
   *
   * @param data The DBMSData object to reset.
   */
  public static final void reset(DBMSData data)
  {
    if (data != null)
    {
      data.reset();
    }
  }

  /**
   * Converts the state of this object into a String representation.
   *
   * @return A String dump of the state of the object.
   */
  @Override
  public final String toString()
  {
    String eol = System.getProperty("line.separator");
    // Each reference field is null after reset, so it is tested before toString is called on it.
    String dm = (dbmsManager == null) ? "null" : dbmsManager.toString();
    String tm = (transactionManager == null) ? "null" : transactionManager.toString();
    String dq = (disassociateQueue == null) ? "null" : disassociateQueue.toString();
    String sq = (saveSQLException == null) ? "null" : saveSQLException.toString();

    return "DBMSData: actionId = " + actionId + eol +
        "          attributeId = " + attributeId + eol +
        "          dbmsManager = " + dm + eol +
        "          transactionManager = " + tm + eol +
        "          processQueue = " + processQueue + eol +
        "          v1Present = " + v1Present + eol +
        "          v2Present = " + v2Present + eol +
        "          cascade1 = " + cascade1 + eol +
        "          cascade2 = " + cascade2 + eol +
        "          disassociateQueue = " + dq + eol +
        "          saveSQLException = " + sq + eol;
  }

  /**
   * @return Returns the actionId.
   */
  public final int getActionId()
  {
    return actionId;
  }

  /**
   * @param pActionId The actionId to set.
   */
  public final void setActionId(int pActionId)
  {
    actionId = pActionId;
  }

  /**
   * @return Returns the attributeId.
   */
  public final int getAttributeId()
  {
    return attributeId;
  }

  /**
   * @param pAttributeId The attributeId to set.
   */
  public final void setAttributeId(int pAttributeId)
  {
    attributeId = pAttributeId;
  }

  /**
   * @return Returns the dbmsManager.
   */
  public final IDBMSManager getDBMSManager()
  {
    return dbmsManager;
  }

  /**
   * Creates the object based on the given type.
   *
   * @param loader - the class loader used to load the manager class
   * @param dbmsType - a valid dbmsType value
   *
   * @throws ABException when the type is not recognized or the manager cannot be created.
   */
  public final void setDBMSManager(ClassLoader loader, int dbmsType) throws ABException
  {
    // The private overload fills element 0 with the transaction manager; no connection or
    // parameter info is passed on this path.
    Object[] args = new Object[1];

    switch(dbmsType)
    {
    // the object created must have an empty constructor
    // and must have an init(Object[] parms)
      case DBMSData.DBMGR_TYPE_NODBMS:
        setDBMSManager(loader, "com.ca.gen.abrt.manager.NoDBMSStandardManager", args);
        break;

    case DBMGR_TYPE_JDBC:
      setDBMSManager(loader, "com.ca.gen.abrt.manager.StandardDBMSManager", args);
      break;

      default:
        // throw new exception, invalid dboType
        String lineNr = "DBMSData.setDBMSManager.old";
        // This tag identifies this overload in trace and exception text, separating it from the
        // four-argument form.
        String errorMsg   = "Invalid database manager type passed in: " + dbmsType;
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
          Trace.record(0, lineNr, errorMsg);
        }
        // An unknown type is traced only when runtime tracing is on, but it is always thrown.
        throw new ABException(lineNr, errorMsg);
    }
  }

  /**
   * Creates the object based on the given type and passes the info to the Database Manager.
   *
   * @param loader - the class loader used to load the manager class
   * @param dbmsType - a valid DBMS Controller type
   * @param connectionInfo - connection information cast to an object
   * @param parmInfo - parameter information cast to an object
   *
   * @throws ABException
   */
  public final void setDBMSManager(ClassLoader loader, int dbmsType, Object connectionInfo, Object parmInfo) throws ABException
  {
    // Layout passed to init: [0] transaction manager (filled in later), [1] connection info, [2]
    // parameter info.
    Object[] args = null;
    args = new Object[3];
    args[1] = connectionInfo;
    args[2] = parmInfo;

    switch(dbmsType)
    {
    // the object created must have an empty constructor
    // and must have an init(Object[] parms)
      case DBMSData.DBMGR_TYPE_NODBMS:
        setDBMSManager(loader, "com.ca.gen.abrt.manager.NoDBMSStandardManager", args);
        break;

      case DBMGR_TYPE_JDBC:
        setDBMSManager(loader, "com.ca.gen.abrt.manager.StandardDBMSManager", args);
        break;

      case DBMGR_TYPE_DSO:
        setDBMSManager(loader, "com.ca.gen.abrt.manager.DataSourceDBMSManager", args);
        break;

      default:
        // throw new exception, invalid dboType
        String lineNr = "DBMSData.setDBMSManager.context";
        String errorMsg   = "Invalid database manager type passed in: " + dbmsType;
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
          Trace.record(0, lineNr, errorMsg);
        }
        throw new ABException(lineNr, errorMsg);
    }
  }

  /**
   * Creates an IDBMSManager object and initializes it.
   *
   * @param loader - the class loader used to load the manager class
   * @param className - the name of the class to create
   * @param parmInfo - parameters for the class; element 0 receives the transaction manager
   *
   * @throws ABException
   */
  private final void setDBMSManager(ClassLoader loader, String className, Object[] parmInfo) throws ABException
  {
    String lineNr     = "DBMSData.setDBMSManager";
    String errorMsg   = null;

    // Element 0 receives the current transactionManager field, so setTransactionManager must run
    // first; after reset that field is null. The caller's array is modified in place.
    try
    {
      // instantiate the specified IDBMSManager
      dbmsManager = (IDBMSManager)Loader.loadInstance(className, loader);

      // set the transaction manager if there is one
      parmInfo[0] = transactionManager;

      // initialize the IDBMSManager
      dbmsManager.init(parmInfo);
    }
    catch(Exception x)
    {
      // Any failure, including a loaded class that is not an IDBMSManager, is rethrown as
      // ABException. Only the original exception's text goes into the message.
      errorMsg = className + " Initilization failed: " + x;
      if (Trace.isTracing(Trace.MASK_RUNTIME))
      {
        Trace.record(0, lineNr, errorMsg);
      }
      throw new ABException(lineNr, errorMsg);
    }
  }

  /**
   * @return Returns the transactionManager.
   */
  public final ITransactionManager getTransactionManager()
  {
    return transactionManager;
  }

  /**
   * Create the transaction manager and initialize it with the given parameters.
   *
   * @param loader - the class loader used to load the manager class
   * @param transactionType - transaction controller type
   * @param parmInfo - Array of parameters to be passed to the
   *                   transactionManager's init() method.
   *
   * @throws ABException if the type is not recognized or the transaction
   * manager object cannot be constructed from the class name.
   */
  public final void setTransactionManager(ClassLoader loader, int transactionType, Object[] parmInfo) throws ABException
  {
    String mgrClass = null;

    // Get the name of the transaction manager class to instantiate.
    switch (transactionType)
    {
      case TXMGR_TYPE_NODBMS:
        mgrClass = "com.ca.gen.abrt.manager.NoTransactionManager";
        break;
      case TXMGR_TYPE_JDBC:
        mgrClass = "com.ca.gen.abrt.manager.JDBCTransactionManager";
        break;
      case TXMGR_TYPE_JTA:
        mgrClass = "com.ca.gen.abrt.manager.JTATransactionManager";
        break;
      case TXMGR_TYPE_EJBCMT:
        mgrClass = "com.ca.gen.abrt.manager.EJBCMTTransactionManager";
        break;
      default:
        // throw new exception
        if (Trace.isTracing(Trace.MASK_RUNTIME))
        {
          Trace.record(Trace.MASK_RUNTIME,
                       "DBMSData.setTransactionManager",
                       "Invalid transaction manager type passed in: " + transactionType);
        }
        throw new ABException("DBMSData.setTransactionManager",
                              "Invalid transaction manager type passed in: " + transactionType);
    }

    // Instantiate and initialize the transaction manager.
    try
    {
      // Only CSUException from loading is wrapped. A class that does not implement
      // ITransactionManager fails with an unwrapped ClassCastException.
      transactionManager = (ITransactionManager) Loader.loadInstance(mgrClass, loader);
    }
    catch (CSUException e)
    {
      if (Trace.isTracing(Trace.MASK_RUNTIME))
      {
        Trace.dump(Trace.MASK_RUNTIME,
                   "DBMSData.setTransactionManager",
                   "Caught CSUException: ",
                   e);
      }
      throw new ABException("DBMSData.setTransactionManager",
                            "Caught CSUException: " + e.toString());
    }
    // init runs outside the try, so its exceptions reach the caller unwrapped. transactionManager
    // is already assigned when it runs.
    transactionManager.init(parmInfo);
  }

  /**
   * @return Returns the processQueue.
   */
  public final boolean getProcessQueue()
  {
    return processQueue;
  }

  /**
   * Assign the processQueue member variable.
   *
   * @param pProcessQueue The processQueue to set.
   */
  public final void setProcessQueue(boolean pProcessQueue)
  {
    processQueue = pProcessQueue;
  }

  /**
   * @return Returns the v1Present.
   */
  public final boolean getV1Present()
  {
    return v1Present;
  }

  /**
   * Assign the v1Present member variable.
   *
   * @param pV1Present The v1Present to set.
   */
  public final void setV1Present(boolean pV1Present)
  {
    v1Present = pV1Present;
  }

  /**
   * @return Returns the v2Present.
   */
  public final boolean getV2Present()
  {
    return v2Present;
  }

  /**
   * Assign the v2Present member variable.
   *
   * @param pV2Present The v2Present to set.
   */
  public final void setV2Present(boolean pV2Present)
  {
    v2Present = pV2Present;
  }

  /**
   * @return Returns the cascade1.
   */
  public final boolean getCascade1()
  {
    return cascade1;
  }

  /**
   * Assign the cascade1 member variable.
   *
   * @param pCascade1 The cascade1 to set.
   */
  public final void setCascade1(boolean pCascade1)
  {
    cascade1 = pCascade1;
  }

  /**
   * @return Returns the cascade2.
   */
  public final boolean getCascade2()
  {
    return cascade2;
  }

  /**
   * Assign the cascade2 member variable.
   *
   * @param pCascade2 The cascade2 to set.
   */
  public final void setCascade2(boolean pCascade2)
  {
    cascade2 = pCascade2;
  }

  /**
   * @return Returns the disassociateQueue, creating it if needed.
   */
  public final Vector getDisassociateQueue()
  {
    // The queue is created once per instance; reset only empties it, so a cached instance keeps
    // the same Vector across reuses.
    if (disassociateQueue == null)
    {
      disassociateQueue = new Vector();
    }
    return disassociateQueue;
  }

  /**
   * @return Returns the saveSQLException.
   */
  public final SQLException getSaveSQLException()
  {
    return saveSQLException;
  }

  /**
   * Assign the saveSQLException member variable.
   *
   * @param pSaveSQLException The saveSQLException to set.
   */
  public final void setSaveSQLException(SQLException pSaveSQLException)
  {
    saveSQLException = pSaveSQLException;
  }
}
