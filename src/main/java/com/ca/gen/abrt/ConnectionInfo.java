package com.ca.gen.abrt;

/**
 * Manages the parameters for one connection.
 */
public class ConnectionInfo
{
  /*
   * Fields
   */

  public String driverManager = "";
  public String dataSource = "";
  public String userId = "";
  public String password = "";

  /*
   * Methods
   */

  /**
   * Write out pertinent data about this object.
   * The password is masked.
   *
   * @return A string dump of this object's state.
   */
  @Override
  public final String toString()
  {
    String eol = System.getProperty("line.separator");
    // The password is never printed; a fixed row of asterisks replaces it so dumps written to logs
    // cannot reveal the value.
    return "ConnectionInfo: driverManager = " + driverManager + eol +
        "                dataSource = " + dataSource + eol +
        "                userId = " + userId + eol +
        "                password = " + "********" + eol;
  }
}
