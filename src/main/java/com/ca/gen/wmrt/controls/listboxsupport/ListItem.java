/*
 * Represents one entry of a control's list, identified by an index, as a visible Viewable. It
 * takes its application and its parent from the owning control, so its parent is the control's own
 * parent, not the control. Tracing switches come from that parent's window. Only the control and
 * the index are serialized.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.wmrt.Window;
import com.ca.gen.wmrt.controls.ClassTypeMap;
import com.ca.gen.wmrt.controls.Control;
import com.ca.gen.wmrt.controls.Viewable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *   An item of a control's list, referred to by its index.
 */
public class ListItem extends Viewable {

  private Control cntl;
  private int index;

  public ListItem(Control cntl, Integer index) {

    this.cntl = cntl;
    this.index = index.intValue();

    setParent(cntl.getParent());
    setApplication(cntl.getApplication());
    setVisible("True");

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
    out.writeInt(index);

  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    cntl = (Control)in.readObject();
    index = in.readInt();

  }

  static {
    // Registers this class under its short type name in ClassTypeMap when the class is loaded.
    ClassTypeMap.map.put(ListItem.class.getName(), "ListItem");
  }
}
