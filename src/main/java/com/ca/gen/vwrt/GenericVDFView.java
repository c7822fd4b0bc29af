package com.ca.gen.vwrt;

import com.ca.gen.vwrt.vdf.VDF;

/**
 * <p>Title: GenericVDFView </p>
 * <p>Description: GenericVDFView is an implementation of IImportView and IExportView
 * that wraps a VDF.</p>
 */

public class GenericVDFView extends ViewBase implements IImportView, IExportView {

    private VDF view = null;

    /**
     * Constructor
     * @param view VDF
     */
    public GenericVDFView(VDF view) {
        super();
        this.view = view;
    }

    /**
     * freeInstance used to free the resources of the view instance.
     */
    public void freeInstance(){ }

    /**
     * reset clears the view data
     */
    public void reset() {
        if (this.view != null)
            view.initViewData();
    }

    /**
     * copyFrom a new IImportView.
     * @param view IImportView
     */
    public void copyFrom(IImportView view) {
        if (view != null) {
            setFromVDF(view.getVDF());
        }
    }

    /**
     * copyFrom a new IExportView.
     * @param view IExportView
     */
    public void copyFrom(IExportView view) {
        if (view != null) {
            setFromVDF(view.getVDF());

        }
    }

    /**
     * setFromVDF
     * @param vdf VDF
     */
    public void setFromVDF(VDF vdf) {
        if (vdf != null){
            try{
                this.view = (VDF)vdf.clone();
            }catch(CloneNotSupportedException cne){
                this.view = null;
            }
        }
    }

    /**
     * getVDF.
     * @return VDF to return
     */
    public VDF getVDF() {
        return view;
    }

    public final String toString() {
        if (view != null) {
            return view.toString();
        } else {
            return "NULL";
        }
    }

}
