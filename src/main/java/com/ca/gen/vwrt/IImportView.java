package com.ca.gen.vwrt;

import com.ca.gen.vwrt.vdf.VDF;

public interface IImportView extends IView {

  /**
   * copyFrom a new IImportView.
   * @param iview IImportView
   */
  public void copyFrom(IImportView iview);

  /**
   * setFromVDF.
   * @param vdf VDF
   */
  public void setFromVDF(VDF vdf);

  /**
   * getVDF.
   * @return VDF to return
   */
  public VDF getVDF();

  /**
   * freeInstance routine.
   */
  public void freeInstance();

}
