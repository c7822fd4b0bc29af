/*
 * Represents one 1-based row of a listbox as a Viewable under the listbox, with string flags for
 * selection and a CSS class taken from the listbox's row classes. Its column cells are created on
 * first request as ListColumnItem objects keyed 1 to the number of listbox fields. The cells are
 * wrapped in an ObjectMap, which ListColumnItem(Integer) then queries by index.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.ObjectMap;
import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.ListBoxNoEntry;
import com.ca.gen.wmrt.controls.Viewable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ListRowItem extends Viewable {

  private ListBoxNoEntry cntl;
  private int row;
  private int columncount;
  private Map columnsMap = null;
  private ObjectMap itemList = null;

  public String Selected = "False";
  public String displayAtTop = "False";

  public ListRowItem(ListBoxNoEntry listbox, Integer rowNumber) {

    cntl = listbox;
    row = rowNumber.intValue();
    columncount = listbox.getListBoxFields().length;

    setParent(listbox);
    setApplication(listbox.getApplication());
    setVisible("True");

    setSelected();
    setRowCssClass();

  }

  /**
   * ListParms stores 0-based positions, hence row-1. This method only sets Selected to "True" and
   * never clears it.
   */
  public void setSelected() {


    if (cntl.getListParms() != null)
      if (cntl.getListParms().rowSelected(row-1))
        Selected = "True";

  }

  /**
   * Cycles through the row classes starting at cssStartingRow: with two classes and a starting row
   * of 1, rows 1, 2 and 3 get classes 0, 1 and 0. Earlier rows, and listboxes without row classes,
   * keep the CSS class they already have.
   */
  public void setRowCssClass() {

    String[] rowClasses = cntl.getRowClasses();
    int startingRow = cntl.getCssStartingRow();

    if ((rowClasses == null)||(rowClasses.length == 0)) return;
    if (row < cntl.getCssStartingRow()) return;

    int arrayEntries = rowClasses.length;

    int thisClassIndex = 0;
    if (row >= startingRow)
      thisClassIndex = (row - startingRow) % arrayEntries;
    else
      return;

    setCssClass(rowClasses[thisClassIndex]);

  }

  private void createColumnItems() {

    if (isTracingMethods()) Trace.record(0, "ListRowItem.createColumnItems ", "Enter");

    // With no listbox fields, both columnsMap and itemList stay null, so ListColumnItems retries
    // the build on every call.
    if (columncount > 0) {
      columnsMap = new HashMap(columncount);
      for (int i = 0; i < columncount; i++) {
        columnsMap.put(Integer.valueOf(i + 1), new ListColumnItem(cntl, row, i + 1));
      }
      if (isTracingDetails()) Trace.record(0, "ListRowItem.createColumnItems ", "array created.  columncount=" + columncount);
      if (columnsMap != null)
        itemList = new ObjectMap(columnsMap);
     }
    if (isTracingDetails()) Trace.record(0, "ListRowItem.createColumnItems ", "columnsMap=" + ((columnsMap == null || columnsMap.isEmpty()) ? "empty" : "not empty"));
  }

  public final Object ListColumnItem(Integer index) {

    Object columnItem = null;
    ObjectMap itemList = (ObjectMap) ListColumnItems();
    if (itemList != null)
      columnItem = itemList.Item(index);

    if (isTracingDetails() && (columnItem != null))  Trace.record(0, "ListRowItem.ListColumnItem", "called found row#="+row+" column="+index.intValue());
    return columnItem;

  }

  public final Object ListColumnItems() {

    // itemList is not serialized, so after deserialization the first call builds a new columnsMap
    // and discards the one read from the stream.
    if (itemList == null)  createColumnItems();
    if (isTracingDetails()) Trace.record(0, "ListRowItem.ListColumnItems ", "itemList=" + ((itemList == null) ? "null" : "not null"));
    return itemList;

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
    out.writeInt(columncount);
    out.writeObject(columnsMap);

  }

  /**
   * Selected, displayAtTop and itemList are not written by writeObject, so they are not restored
   * from the stream.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    cntl = (ListBoxNoEntry)in.readObject();
    row = in.readInt();
    columncount = in.readInt();
    columnsMap  = (Map)in.readObject(); 

  }

  static {
    ClassTypeMap.map.put(ListRowItem.class.getName(), "ListRowItem");
  }

}
