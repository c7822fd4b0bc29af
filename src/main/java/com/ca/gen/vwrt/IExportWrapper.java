package com.ca.gen.vwrt;

/**
 * <p>Title: IExportWrapper</p>
 * <p>Description: IExportWrapper is the interface for wrappers around service output objects.
 * It exposes methods for the "common areas" set/get, such as ExitStates, and property
 * access to the wrapped export object.</p>
 */
public interface IExportWrapper
{
  /**
   * getExport
   * @return Object to return
   */
  public Object getExport();

  /**
   * setExport
   * @param newValue Object
   */
  public void setExport(Object newValue);

  /**
   * getOA.
   * @return IExportView to return
   */
  public IExportView getOA();

  /**
   * setOA.
   * @param view IExportView
   */  
  public void setOA(IExportView view);
  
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
   * getExitStateType
   * @return int
   */
  public int getExitStateType();

  /**
   * setExitStateType
   * @param newValue int
   */
  public void setExitStateType(int newValue);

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

  /**
   * getExitStateMessage
   * @return java.lang.String
   */
  public String getExitStateMessage();

  /**
   * setExitStateMessage
   * @param newExitStateMessage java.lang.String
   */
  public void setExitStateMessage(String newExitStateMessage);

}
