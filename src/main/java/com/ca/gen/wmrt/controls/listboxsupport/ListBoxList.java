/*
 * Holds one list box cell: an element index, its row and column, a string value and a dynamic
 * attribute. The cell is serialized by hand, field by field, in a fixed order.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.vwrt.types.DynamicAttr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ListBoxList implements Serializable {

  private int eleIdx;
  private int row;
  private int column;
  private String pv;
  private DynamicAttr da;

  public ListBoxList(int idx, int row, int column, String pv, DynamicAttr da) {

    this.eleIdx = idx;
    this.row = row;
    this.column = column;
    this.pv = pv;
    // A null attribute is replaced by the shared default, so a freshly built cell never returns
    // null from getDA.
    if (da == null) {
      this.da = ListBoxList.DEFAULT_DYNATTR;
    }
    else {
      this.da = da;
    }
  }

  public final int getIdx() {
    return (this.eleIdx);
  }

  public final int getRow() {
    return (this.row);
  }

  public final int getColumn() {
    return (this.column);
  }

  public final void setPV(String pv) {
    this.pv = pv;
  }

  public final String getPV() {
    return (this.pv);
  }

  /**
   * No null check here, unlike the constructor, so a null stored through this setter is returned
   * as is.
   */
  public final void setDA(DynamicAttr da) {
    this.da = da;
  }

  public final DynamicAttr getDA() {
    return (this.da);
  }

  private void writeObject(ObjectOutputStream out) throws IOException {

    out.writeInt(eleIdx);
    out.writeInt(row);
    out.writeInt(column);
    out.writeObject(pv);
    out.writeObject(da);

  }

  /**
   * Reads must match writeObject exactly: three ints, then the string, then the attribute, or the
   * fields come back shifted.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    eleIdx = in.readInt();
    row    = in.readInt();
    column = in.readInt();
    pv     = (String)in.readObject();
    da     = (DynamicAttr)in.readObject();

  }

  /**
   * One instance is shared by every cell built with a null attribute, not one per cell.
   */
  final static DynamicAttr DEFAULT_DYNATTR = new DynamicAttr();


}
