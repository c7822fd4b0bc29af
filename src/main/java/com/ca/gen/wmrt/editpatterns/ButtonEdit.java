/*
 * Serializable value holder for one button's edit settings, filled only by the constructor.
 */
package com.ca.gen.wmrt.editpatterns;

import java.io.Serializable;

public class ButtonEdit implements Serializable {
  public String[] button_str;
  public char type;
  int field_len;
  int decimal_places;
  String edit_pattern;
  boolean input_reqd;

  public ButtonEdit (String[] button_str, char type, int field_len,
              int decimal_places, String edit_pattern, boolean  input_reqd)
  {
    // The array reference is stored directly, so later changes the caller makes to its array also
    // appear here.
    this.button_str     = button_str;
    this.type           = type;
    this.field_len      = field_len;
    this.decimal_places = decimal_places;
    this.edit_pattern   = edit_pattern;
    this.input_reqd     = input_reqd;
  }
}
