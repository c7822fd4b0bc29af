package com.ca.gen.vwrt;

import com.ca.gen.vwrt.vdf.VDF;

/**
 * <p>Title: IExportView</p>
 * <p>Description: IExportView is the interface for classes that implement the functionality
 * necessary to hold the values being output from a remote service call.</p>
 */
public interface IExportView extends IView {

    /**
     * copyFrom a new IExportView.
     * @param iview IExportView
     */
    public void copyFrom(IExportView iview);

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

    /**
     * getSetCursor
     * @param newValue Object
     * @return Object
     */
    public Object getSetCursor(Object newValue);


}
