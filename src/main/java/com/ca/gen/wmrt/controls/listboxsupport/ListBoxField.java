/*
 * Describes one listbox field: the resource id and Domain of its entries, plus the CSS classes for
 * the field and its prompt. The constructor sets every value, and the getters read the id and
 * Domain. The CSS strings are public and can be changed directly. The object is serialized by
 * hand, field by field, in a fixed order.
 */
package com.ca.gen.wmrt.controls.listboxsupport;

import com.ca.gen.csu.trace.Trace;
import com.ca.gen.wmrt.editpatterns.Domain;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds the resource id and the Domain type of the entries of a listbox field,
 *  together with the CSS classes used for the field and its prompt.
 */
public class ListBoxField implements Serializable {

  private int resourceId;
  private Domain domain;
  public String cssClass = "";
  public String promptCssClass = "";

  public ListBoxField(int resId, Domain entryDomain, String lbCssClass, String lbPromptCssClass) {
    resourceId = resId;
    domain     = entryDomain;
    cssClass   = lbCssClass;
    promptCssClass = lbPromptCssClass;

    if (Trace.isTracing(Trace.MASK_RUNTIME))
      Trace.record(Trace.MASK_RUNTIME, "ListBoxField", " resourceId="+resId);

  }

  public final int getResourceId() {

    return resourceId;

  }
  public final Domain getDomain() {

    return domain;

  }

  /**
   * Writes the four fields in exactly this order, and readObject reads them back in the same
   * order, so adding or reordering a field means changing both methods together.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeInt(resourceId);
    out.writeObject(domain);
    out.writeObject(cssClass);
    out.writeObject(promptCssClass);

  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    resourceId  = in.readInt();
    domain  = (Domain)in.readObject(); 
    cssClass  = (String)in.readObject(); 
    promptCssClass  = (String)in.readObject(); 
 

  }

}
