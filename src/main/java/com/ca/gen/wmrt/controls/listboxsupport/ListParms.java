/*
 * Carries listbox state between the screen and the program. It holds a Vector of ListBoxList
 * elements that map a row to a list index, the selected and clicked rows, the top row and the
 * count of hidden rows skipped. setListSelect turns an array of one-character element flags into
 * selected positions and a top row. getListSelect does the reverse, writing flags back from the
 * selected and clicked rows through atGet.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.vwrt.types.DynamicAttr;
import com.ca.gen.vwrt.types.StringAttr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Container class to send data to listbox elements.
 * 
 */
public class ListParms implements Serializable {

  private Vector list_id;
  private short number_selected = 0;
  protected short[] selected = null;
  private short number_clicked = 0;
  private short[] clicked = null;
  protected short top = -1;
  private short  numHidden;

  public ListParms() {
    list_id = new Vector();
    if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms().", "Created");
  }

  public final Vector getListid() {
    return (list_id);
  }

  public final void addClickedRow(short arrayCount, short[] indices) {

    this.number_clicked = arrayCount;
    this.clicked = indices;

  }

  /**
   * Stores the caller's array reference as the selection. arrayCount must not exceed
   * indices.length, because getListSelect reads number_selected entries from it.
   */
  public final void addSelectedRow(short arrayCount, short[] indices) {

    this.selected = null;
    this.number_selected = arrayCount;
    this.selected = indices;

  }

  /**
   * Linear search of the whole selected array for rowNbr cast to short, which returns false when
   * there is no array.
   */
  public final boolean rowSelected(int rowNbr) {
    boolean found = false;

    if (selected != null) {
      for (int i=0; i<selected.length; i++) {
        if (selected[i] == (short) rowNbr) return true;
      }
    }
    else
      return found;

    return found;
  }

  /**
   * Replaces only the element Vector; selected, clicked and top keep their values.
   */
  public final void clearList() {
    list_id = new Vector();	
  }

  public final void addElementToList(int idx, int row, int column, String pv, DynamicAttr da) {

    ListBoxList elmnt = new ListBoxList(idx, row, column, pv, da);
    list_id.addElement(elmnt);
  }

  public final void setListSelect(String[] listbox_elmnts, int count) {

    if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::setListSelect", "  count="+count);

    short selected_count = 0;
    top = -1;

    // Handle the special cases first.
    for (int i=0; i<count; i++) {
      // First pass, by the first character of each flag: '*' counts as selected; 'A', '+' and '>'
      // are counted and rewritten to '*'; '-' becomes ' '; '<' or '>' makes its index the top, and
      // a later one overrides an earlier one.
      if (listbox_elmnts[i].charAt(0) == '*')
        selected_count++;
      else
      if ((listbox_elmnts[i].charAt(0) == 'A') || (listbox_elmnts[i].charAt(0) == '+')) {
        selected_count++;
        listbox_elmnts[i] = StringAttr.valueOf('*'); 
      }
      else
      if (listbox_elmnts[i].charAt(0) == '-')
        listbox_elmnts[i] = StringAttr.valueOf(' '); 
      else
      if (listbox_elmnts[i].charAt(0) == '<')
        top = (short) i;
      else
      if (listbox_elmnts[i].charAt(0) == '>') {
        top = (short) i;
        selected_count++;
        listbox_elmnts[i] = StringAttr.valueOf('*');
      }
    }
    // The array is reallocated only when it must grow, so a smaller count reuses the old, longer
    // array, and every slot is then reset to -1.
    if (selected_count > number_selected) {
      if (selected != null) {
        selected = null;
      }
      selected = new short[selected_count];
    }
    number_selected = selected_count;
    if (selected != null) {
      for (int i=0; i<selected.length; i++) {
        selected[i] = -1; 
      }
    }
    // With nothing selected and no top row requested, the method returns early and numHidden keeps
    // its previous value.
    if ((selected_count == 0)&&(top == -1)) {
      if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::setListSelect", " return.     selected_count="+selected_count);
      return;
    }
    numHidden = 0;
    short counter = 0;
    int scount = 0;
    int needTop = 0;

    // Second pass: counter is the position among non-'H' flags, so each '*' records its 0-based
    // visible position, and numHidden counts the 'H' flags before the first '*' or '<'. Flags H,
    // H, ' ', '*' give selected[0] = 1 and numHidden = 2; with '<' in place of the '*', top
    // becomes 3 - 2 = 1.
    for (int i=0; i<count; i++) {
      if ((listbox_elmnts[i].charAt(0) == 'H')&&(needTop == 0))
        numHidden++;
      if (listbox_elmnts[i].charAt(0) == '*') {
        selected[scount++] = counter;
        needTop = 1;
      }
      else
      if (listbox_elmnts[i].charAt(0) == '<') {
        needTop = 1;
        listbox_elmnts[i] = StringAttr.valueOf(' ');
      }
      if (listbox_elmnts[i].charAt(0) != 'H')
        counter++;
    }
    if (top != -1) {
      top = (short)(top - numHidden);
    }
    if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::setListSelect", "exits.  counter="+counter+"  selected count="+scount+" numHidden="+numHidden);
    return;
  }

  /**
   * Vector.elementAt throws ArrayIndexOutOfBoundsException when elementNumber is outside the list.
   */
  public final ListBoxList fetchElementFromList(int elementNumber) {
    ListBoxList listbox_elmnt = null;

    if (list_id != null) {
      listbox_elmnt = (ListBoxList)list_id.elementAt(elementNumber);
    }
    else {
      if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::fetchElementFromList", "called.  listbox element=null");
    }
    return( listbox_elmnt );
  }

  public final void getListSelect(String[] listbox_elmnts, int count) {

    if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::getListSelect", "called.   count="+count);

    int element = 0;
    // Every flag except 'H' is cleared to ' ', so only the current selection and clicks are
    // written back.
    for (int i=0; i<count; i++) {
      if (listbox_elmnts[i].charAt(0) != 'H')
        listbox_elmnts[i] = StringAttr.valueOf(' ');
    }
    // set up show state
    for (int i=0; i<number_selected; i++) {
      short select = selected[i];
      if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::getListSelect() ", "     selected row="+select);
      // Negative entries are the -1 slots left unused by setListSelect and are skipped, as are
      // rows that atGet cannot find.
      if (select >= 0) {
        element = this.atGet(select);
        if (element >= 0) {
          listbox_elmnts[element] = StringAttr.valueOf('*');
        }
      }
    }
    // now do clicks
    for (int i=0; i<number_clicked; i++) {
      // A clicked row that is also selected becomes '+', otherwise '-', the same codes that
      // setListSelect turns back into '*' and ' '.
      element = this.atGet(clicked[i]);
      if (element >= 0) {
        if (listbox_elmnts[element].charAt(0) == '*')
          listbox_elmnts[element] = StringAttr.valueOf('+');
        else
          listbox_elmnts[element] = StringAttr.valueOf('-');
      }
    }

    // Clicks are reported once: the next call writes no '+' or '-' until addClickedRow supplies
    // new clicks.
    number_clicked = 0;
    if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::getListSelect", "ended.    number_selected="+number_selected);
    return;
  }

  /**
   * Linear scan of list_id that returns the idx of the first element whose row equals rowNum, or
   * -1 when no element matches.
   */
  public final int atGet(int rowNum) {

    int retValue = -1;
    int index = 0;
    for (Enumeration e = list_id.elements(); e.hasMoreElements(); index++) {
      ListBoxList x = (ListBoxList) e.nextElement();
      if (x.getRow() == rowNum) {
        retValue = x.getIdx();
        break;
      }
    }
    return (retValue);
  }

  public final void printSelected() {
    if (selected != null) {
      for (int i=0; i<selected.length; i++) {
        if (Trace.isTracing(Trace.MASK_RUNTIME)) Trace.record(Trace.MASK_RUNTIME, "ListParms::printSelected()", "selected[] i="+i+" content="+selected[i]);
      }
    }

  }

  public final short getTop() {
    return (top);
  }

  public final void setTop(short val) {

    top = val;

  }

  public final short getSelected(int index) {

    return selected[index];

  }

  public final void setSelected(int index, short val) {

    selected[index] = val;

  }

  public final void setNumberSelected(short val) {

    number_selected = val;

  }

  public final short getNumberSelected() {

    return number_selected;

  }

  private void writeObject(ObjectOutputStream out) throws IOException {

      out.writeObject(list_id);
      out.writeShort(number_selected);
      out.writeObject(selected);
      out.writeShort(number_clicked);
      out.writeObject(clicked);
      out.writeShort(top);
      out.writeShort(numHidden);

  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

    list_id = (Vector)in.readObject();
    number_selected = in.readShort();
    selected  = (short[])in.readObject(); 
    number_clicked  = in.readShort();
    clicked  = (short[])in.readObject(); 
    top  = in.readShort();
    numHidden  = in.readShort();

  }

}
