/*
 * Holds the state that generated runtime classes share: code-generator identification strings,
 * partition and runtime context references, host-command date and time qualifiers and condition
 * flags, attribute-handling globals and SQL work areas, plus shared two-character and
 * one-character status codes. Subclasses fill these fields. freeInstance releases the owned
 * attribute and queue objects and drops references. toString dumps most fields for diagnostics.
 */
package com.ca.gen.abrt;

import com.ca.gen.abrt.cascade.DAQueue;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Base class for most ABRT types.  Contains code that is shared across
 * several specific classes.
 */
public abstract class ABBase implements Serializable
{
  /*
   * Data members.
   */

  // Code Generator Information.
  protected String iefCGenRlse  = "";
  /**
   * The generator strings start empty rather than null, so code that reads them before a subclass
   * sets them sees an empty value.
   */
  protected String ssCopyright  = "";
  protected String iefCGenDate  = "";
  protected String iefCGenTime  = "";
  protected String iefCGenEncy  = "";
  protected String iefCGenUserId = "";
  protected String iefCGenModel = "";
  protected String iefCGenSubset    = "";
  protected String iefCGenName  = "";

  // Partition specific info.
  protected GlobData globdata     = null;
  /**
   * These context references start null, and toString checks each one before calling its toString.
   */
  protected Object iefRuntimeParm1    = null;
  protected IRuntimePStepContext iefRuntimeParm2 = null;
  protected AsyncRequestInfo asyRequest = null;

  // Host commands.
  protected int nestingLevel = 0;

  // Host commands. Qualifications.
  protected IntAttr       todaysDate      = null;
  /**
   * The date, time and timestamp qualifiers are owned here: freeInstance calls freeInstance on
   * each non-null one before dropping the reference.
   */
  protected IntAttr       todaysTime      = null;
  protected StringAttr    todaysTimestamp = null;

  // Host commands. Conditions.
  protected boolean valChkDeadlockTimeout = false;
  /**
   * Condition flags start false, and freeInstance does not reset them or nestingLevel.
   */
  protected boolean valChkDBError         = false;

  // Attribute Handling. Global (package/lib level) data.
  protected DAQueue pdaQueueCMCB = null;
  /**
   * These counters start at zero, and neither toString nor freeInstance touches them.
   */
  protected int     relmmCGValue = 0;
  protected int     adim1        = 0;
  protected int     adim2        = 0;
  protected int     adim3        = 0;

  // DBMS Access. Global data.
  protected StringBuffer  SQLStatement    = new StringBuffer();
  /**
   * SQLStatement is allocated with each instance, so subclasses can append to it without a null
   * check; neither it nor sqlException is cleared by freeInstance or shown by toString.
   */
  protected SQLException  sqlException    = null;

  // 'SPACES': Data type of length 0
  public static final String    SPACES                  = "";

  // Miscellaneous Boolean values
  public static final boolean   TABLE_FULL              = true;
  public static final boolean   TABLE_NOT_FULL          = false;
  public static final boolean   GROUP_REFERENCED        = true;
  public static final boolean   GROUP_NOT_REFERENCED    = false;

  // Structure status
  public static final char      DATA_PRESENT            = 'Y';
  public static final char      DATA_MISSING            = 'N';

  // Group Locking
  public static final String    EVW_LOCKED              = "LK";
  public static final String    EVW_UNLOCKED            = "UL";

  // Group Validation
  public static final String    EV_USABLE               = "OK";
  public static final String    EV_UNUSABLE             = "DU";

  // Group Context Validation State
  public static final String    CTV_CREATED             = "CT";
  /**
   * This shares the value "OK" with EV_USABLE above, so a bare "OK" does not tell which of the two
   * code sets it came from.
   */
  public static final String    CTV_USABLE              = "OK";

  // Group verb codes
  public static final String    PV_SELECT_EACH          = "SE";
  public static final String    PV_SELECT               = "SL";
  public static final String    PV_CREATE               = "CR";
  public static final String    PV_UPDATE               = "UP";
  public static final String    PV_DELETE               = "DL";
  public static final String    PV_ASSOCIATE            = "AS";
  public static final String    PV_DISASSOCIATE         = "DA";
  public static final String    PV_TRANSFER             = "XF";

  // Values for <Node>.matchedFlags
  public static final char MF_MATCHED         = 'Y';
  /**
   * Not-matched is a blank character, not 'N' as in DATA_MISSING.
   */
  public static final char MF_NOT_MATCHED     = ' ';

  /*
   * Special Methods.
   */

  protected void freeInstance()
  {
    // Each object is freed only if present, so a partly set-up instance, or a second call after
    // the references are nulled, does not throw.
    if (todaysDate != null)
    {
      todaysDate.freeInstance();
    }
    if (todaysTime != null)
    {
      todaysTime.freeInstance();
    }
    if (todaysTimestamp != null)
    {
      todaysTimestamp.freeInstance();
    }
    if (pdaQueueCMCB != null)
    {
      pdaQueueCMCB.freeInstance();
    }
    // References are nulled after the frees; globdata and asyRequest are only dropped here, never
    // freed.
    iefRuntimeParm1       = null;
    iefRuntimeParm2       = null;
    globdata              = null;
    asyRequest            = null;
    todaysDate            = null;
    todaysTime            = null;
    todaysTimestamp       = null;
    pdaQueueCMCB          = null;
  }

  /*
   * Overridden methods.
   */

  /**
   * Write out pertinent data about this object.
   *
   * @return A string dump of this object's state.
   */
  @Override
  public final String toString()
  {
    // Every entry, the last included, ends with the platform line separator.
    String eol = System.getProperty("line.separator");
    // Being final, this dump cannot be replaced by subclasses; absent objects print as "null"
    // instead of raising a NullPointerException.
    return "ABBase: iefCGenRlse = " + iefCGenRlse + eol +
        "        ssCopyright = " + ssCopyright + eol +
        "        iefCGenDate = " + iefCGenDate + eol +
        "        iefCGenTime = " + iefCGenTime + eol +
        "        iefCGenEncy = " + iefCGenEncy + eol +
        "        iefCGenUserId = " + iefCGenUserId + eol +
        "        iefCGenModel = " + iefCGenModel + eol +
        "        iefCGenSubset = " + iefCGenSubset + eol +
        "        iefCGenName = " + iefCGenName + eol +
        "        nestingLevel = " + nestingLevel + eol +
        "        todaysDate = " + ((todaysDate == null) ? "null" : todaysDate.toString()) + eol +
        "        todaysTime = " + ((todaysTime == null) ? "null" : todaysTime.toString()) + eol +
        "        todaysTimestamp = " + ((todaysTimestamp == null) ? "null" : todaysTimestamp.toString()) + eol +
        "        valChkDeadlockTimeout = " + valChkDeadlockTimeout + eol +
        "        valChkDBError = " + valChkDBError + eol +
        "        iefRuntimeParm1 = " + ((iefRuntimeParm1 == null) ? "null" : iefRuntimeParm1.toString()) + eol +
        "        iefRuntimeParm2 = " + ((iefRuntimeParm2 == null) ? "null" : iefRuntimeParm2.toString()) + eol +
        "        globdata = " + ((globdata == null) ? "null" : globdata.toString()) + eol +
        "        asyRequest = " + ((asyRequest == null) ? "null" : asyRequest.toString()) + eol +
        "        pdaQueueCMCB = " + ((pdaQueueCMCB == null) ? "null" : pdaQueueCMCB.toString()) + eol;
  }
}
