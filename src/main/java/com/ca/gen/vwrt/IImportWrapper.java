package com.ca.gen.vwrt;

/**
 * <p>Title: IImportWrapper</p>
 * <p>Description: IImportWrapper is the interface for wrappers around service input objects.
 * It exposes methods for the "common areas" set/get, such as NextTran, and property
 * access to the wrapped import object.</p>
 */
public interface IImportWrapper
{
  /**
   * getImport
   * @return Object to return
   */
  public Object getImport();

  /**
   * setImport
   * @param newImport Object
   */
  public void setImport(Object newImport);

  /**
   * getIA.
   * @return IImportView to return
   */
  public IImportView getIA();

  /**
   * setIA.
   * @param view IImportView
   */
  public void setIA(IImportView view);

  /**
   * getCommand
   * @return java.lang.String
   */
  public String getCommand();

  /**
   * setCommand
   * @param newCommand java.lang.String
   */
  public void setCommand(String newCommand);

  /**
   * getNextLocation
   * @return java.lang.String
   */
  public String getNextLocation();

  /**
   * setNextLocation
   * @param newNextLocation java.lang.String
   */
  public void setNextLocation(String newNextLocation);

  /**
   * getClientId
   * @return java.lang.String to return
   */
  public String getClientId();

  /**
   * setClientId
   * @param newClientId java.lang.String
   */
  public void setClientId(String newClientId);

  /**
   * getClientPassword
   * @return java.lang.String to return
   */
  public String getClientPassword();
  /**
   * setClientPassword
   * @param newClientPassword java.lang.String
   */
  public void setClientPassword(String newClientPassword);

  /**
   * getDialect
   * @return java.lang.String to return
   */
  public String getDialect();
  /**
   * setDialect
   * @param newDialect java.lang.String
   */
  public void setDialect(String newDialect);

    /**
     * getExitState
     * @return int
     */
    public int getExitState();

    /**
     * setExitState
     * @param newValue int
     */
    public void setExitState(int newValue);
}
