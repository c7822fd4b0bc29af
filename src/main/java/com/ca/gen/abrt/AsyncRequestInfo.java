/*
 * Holds the control data for one asynchronous request as public mutable fields: an id, label,
 * reason code and error message, a notification event, a scope code, blocking and response
 * options, and result flags that host code checks after a request. toString dumps every field for
 * diagnostics.
 */
package com.ca.gen.abrt;

/**
 * Manages the control information for one asynchronous request.
 */
public class AsyncRequestInfo
{
  /*
   * Fields
   */

  public static final int INVALID_REQUEST_ID = -1;

  /**
   * The id stays INVALID_REQUEST_ID (-1) until a caller assigns one, so -1 means none has been
   * set.
   */
  public int id = INVALID_REQUEST_ID;
  public String label = "";
  public String reasonCode = "";
  public String errorMessage = "";

  // Notification settings.
  public static final String EVENT_NONE = "N/A";
  /**
   * The notification event starts as the "N/A" marker rather than an empty string.
   */
  public String notifyEvent = EVENT_NONE;

  // Scope values.
  public static final int SCOPE_NOT_APPLICABLE = 0;
  public static final int SCOPE_PSTEP          = 1;
  public static final int SCOPE_GLOBAL         = 2;
  public int scope = SCOPE_NOT_APPLICABLE;

  /**
   * By default a request blocks and expects a response.
   */
  public boolean block = true;
  public boolean noResponse = false;

  // Control checks for host code.
  public boolean whenSuccessful = false;
  /**
   * All result flags start false, so each is true only after some code sets it.
   */
  public boolean whenNotAccepted = false;
  public boolean whenInvalidId = false;
  public boolean whenPending = false;
  public boolean whenServerError = false;
  public boolean whenCommError = false;

  /*
   * Methods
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
    return "AsyncRequestInfo: id = " + id + eol +
        "                  label = " + label + eol +
        "                  reasonCode = " + reasonCode + eol +
        "                  errorMessage = " + errorMessage + eol +
        "                  notifyEvent = " + notifyEvent + eol +
        "                  scope = " + scope + eol +
        "                  block = " + block + eol +
        "                  noResponse = " + noResponse + eol +
        "                  whenSuccessful = " + whenSuccessful + eol +
        "                  whenNotAccepted = " + whenNotAccepted + eol +
        "                  whenInvalidId = " + whenInvalidId + eol +
        "                  whenPending = " + whenPending + eol +
        "                  whenServerError = " + whenServerError + eol +
        "                  whenCommError = " + whenCommError + eol;
  }
}
