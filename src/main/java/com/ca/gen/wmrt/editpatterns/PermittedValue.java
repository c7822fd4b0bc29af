/*
 * Stores a low and high value string and checks whether the low value holds only space characters.
 */
package com.ca.gen.wmrt.editpatterns;

import java.io.Serializable;

/**
 * Domain edit time target for permitted values.
 */
public class PermittedValue implements Serializable {
	protected String loval;
	protected String hival;

	public PermittedValue(String loval, String hival) {
		this.loval = loval;
		this.hival = hival;
	}

	/**
	 * True for null, empty or all ' ' values; e.g. "  " gives true, while " a" breaks at 'a' and
	 * returns false; tabs count as non-spaces.
	 */
	boolean loval_IsSpaces() {
		boolean all_spaces = true;
		if (loval != null && loval.length() > 0) {
			char[] asLoval = loval.toCharArray();
			for (int iBl = 0; iBl < asLoval.length; iBl++) {
				if (asLoval[iBl] != ' ') {
					all_spaces = false;
					break;
				}
			}
		}
		return all_spaces;
	}

}
