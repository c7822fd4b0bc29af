/*
 * Represents one cell of a listbox as a Viewable whose parent is the listbox itself, identified by
 * a 1-based row and column. Its CSS classes come from the listbox's per-column arrays. Its list of
 * permitted values is built from the permit array of the column's Domain on the first call to
 * ListPermittedValues. Tracing switches come from the window above the listbox.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.PermittedValueItem;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.ListBoxNoEntry;
import com.ca.gen.wmrt.controls.Viewable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListColumnItem extends Viewable {

  private ListBoxNoEntry cntl;
  private int row;
  private int column;
  private List pvList;

  public ListColumnItem(ListBoxNoEntry listbox, int rowNumber, int columnNumber) {

    cntl = listbox;
    row = rowNumber;
    column = columnNumber;
    pvList = null;

    setParent(listbox);
    setApplication(listbox.getApplication());
    // column numbers are 1-based
    setCssClass(listbox.columnCssClass[columnNumber - 1]);
    setPromptCssClass(listbox.columnPromptCssClass[columnNumber - 1]);

  }

  /**
   * Builds one PermittedValueItem for each permitted value of this column's Domain, passing the
   * listbox, the value's 0-based position and this row, so a column with three permitted values
   * gets items 0, 1 and 2. A Domain with no permit array, or an empty one, leaves pvList null.
   */
  private final void createPvitems() {

    if (isTracingMethods()) Trace.record(128, "ListColumnItem.createPvitems ", "Exit");

    int pvItemCount = 0;

    if (cntl.getDomains()[column - 1].getPermit() != null) {
      pvItemCount = cntl.getDomains()[column - 1].getPermit().length;

      if (pvItemCount > 0) {
        pvList = new ArrayList(pvItemCount);
        for (int i = 0; i < pvItemCount; i++) {
          pvList.add(new PermittedValueItem(cntl, Integer.valueOf(i), row));
        }
        if (isTracingDetails()) Trace.record(128, "ListColumnItem.createPvitems ", "array count=" + pvItemCount);
      }
    }
    if (isTracingMethods()) Trace.record(128, "ListColumnItem.createPvitems ", "Exit - pvList=" + ((pvList == null) ? "null" : "not null"));
  }

  public final Object ListPermittedValues() {

    // Because a missing or empty permit array leaves pvList null, each call for such a column
    // repeats createPvitems and again returns null.
    if (pvList == null)  createPvitems();
    if (isTracingDetails()) Trace.record(128, "ListColumnItem.ListPermittedValues", "called. pvList=" + ((pvList == null) ? "null" : "not null"));
    return pvList;

  }

  public final boolean isTracingMethods() {

    return getParentWindow().isTracingMethods();

  }

  public final boolean isTracingDetails() {

    return getParentWindow().isTracingDetails();

  }

  public final Window getParentWindow() {

    return getParent().getParentWindow();

  }

  private void writeObject(ObjectOutputStream out) throws IOException {

    out.writeObject(cntl);
    out.writeInt(row);
    out.writeInt(column);
    out.writeObject(pvList);

  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    cntl = (ListBoxNoEntry)in.readObject();
    row = in.readInt();
    column = in.readInt();
    pvList  = (List)in.readObject(); 

  }

  static {
    ClassTypeMap.map.put(ListColumnItem.class.getName(), "ListColumnItem");
  }
}
