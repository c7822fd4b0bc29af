/*
 * Holds an array of VDFEntry records for a view, builds a text dump of them, deep-copies them and
 * resets each entry's data value; toString, clone and initViewData all throw if the array set
 * through the constructor or setter is null.
 */
package com.ca.gen.vwrt.vdf;

import java.io.Serializable;

public class VDF implements Cloneable, Serializable
{
    private VDFEntry[] entries = null;

    // Constructor
    public VDF(VDFEntry[] entries) {
	setEntries(entries);
    }

    // Getters / Setters

    // getEntries Getter
    //
    public final VDFEntry[] getEntries()
    {
	return entries;
    }

    // setEntries Setter
    //
    public final void setEntries(VDFEntry[] entries)
    {
	this.entries = entries;
    }

    public final String toString()
    {
    StringBuffer vdfsb = new StringBuffer();
    vdfsb.append("   VDFEntries:");
	for (int i = 0; i < entries.length; i++) {
	    vdfsb.append("\nEntry #" + i + "\n" + entries[i].toString());
	}
	return vdfsb.toString();
    }

    // Method to perform a DEEP clone of the VDF object.
    public final Object clone() throws CloneNotSupportedException
    {
    // Each entry is cloned one by one into a new array, rather than the array reference being
    // copied.
    VDFEntry[] clonedEntries = new VDFEntry[entries.length];
	for (int i = 0; i < clonedEntries.length; i++) {
		clonedEntries[i] = (VDFEntry) entries[i].clone();
	}
	return new VDF(clonedEntries);
    }

    public final void initViewData()
    {
	for (int i =0; i < entries.length; i++) {
		short occurrences = entries[i].getDataOccurs();
		// An entry whose count is, for example, 3 gets a VDFEntryObject that wraps a 3-slot array,
		// and each slot gets a fresh VDFEntryObject; a count of 1 or less gets a single empty one.
		if (occurrences > 1) {
			entries[i].setDataValue(new VDFEntryObject(new VDFEntryObject[occurrences]));
			for (int j = 0; j < occurrences; j++) {
				((VDFEntryObject[]) entries[i].getDataValue().getObject())[j] = new VDFEntryObject();
			}
	    	}
	    	else {
			entries[i].setDataValue(new VDFEntryObject());
	    	}
	}
    }
}
