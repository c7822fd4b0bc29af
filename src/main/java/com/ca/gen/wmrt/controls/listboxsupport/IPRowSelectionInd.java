/*
 * Declares a lookup returning the row selection indicator attribute for a partition-relative row.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.vwrt.IExportView;
import com.ca.gen.vwrt.types.DynamicAttr;

public interface IPRowSelectionInd {

  public DynamicAttr get_RowSelectionIndicator(IExportView partition, int relIdx);
}
