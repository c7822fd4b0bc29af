package com.ca.gen.fmrt;

import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

/**
 * This is the interface that defines the map view used on a return between external procedures,
 * mapping the caller's export view and the current import view to an export view.
 */
public interface IRtrnsOnViewMap extends IViewMap{
    public void rtrnson_view_map(IExportView caller_export_view, IImportView current_import_view,
                                 IExportView export_view);
}
