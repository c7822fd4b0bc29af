package com.ca.gen.fmrt;

import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.IImportView;

/**
 * This is the interface that defines the map view that provides a mapping from an export view of
 * one external procedure to another import view of another external procedure, to be able to pass an appropriate
 * import view to the import view of the external procedure we would go to, in case the export view of the current
 * external procedure is null
 * The format of the view is:
 * import_view current_export_view
 * export_view next_procedure_import
 */
public interface IFlowsOnViewMap extends IViewMap {
    public void flowson_view_map(IImportView import_view, IExportView export_view);

}
