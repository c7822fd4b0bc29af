package com.ca.gen.fmrt;

/**
 * This is the super interface for the view map.
 * The format of the view is:
 * import_view current_export_view
 * export_view next_procedure_import
 */
public interface IViewMap {
}
