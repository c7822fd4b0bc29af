/*
 * Records which row is at the top of one list box, identified by its window and object resource
 * ids. All three ints are serialized by hand in a fixed order.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ListBoxPosition  implements Serializable {

  private int win_resId;
  private int lb_resId;
  private int topRow;

  /**
   * The ids are fixed once built; only topRow can change later, through set_topRow.
   */
  public ListBoxPosition(int internalWindowId, int internalObjectId, int topRow) {

    win_resId = internalWindowId;
    lb_resId = internalObjectId;
    this.topRow = topRow;

  }

  public final int get_win_resId() {
    return win_resId;
  }

  public final int get_lb_resId() {
    return lb_resId;
  }

  public final int get_topRow() {
    return topRow;
  }

  public final void set_topRow(int topRow) {
    this.topRow = topRow;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeInt(win_resId);
    out.writeInt(lb_resId);
    out.writeInt(topRow);

  }

  /**
   * Reads the ints in the order writeObject writes them; reordering either method mixes up the
   * window id, object id and top row.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    win_resId = in.readInt();
    lb_resId  = in.readInt();
    topRow  = in.readInt();

  }

}
