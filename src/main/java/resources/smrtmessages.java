/*
 * Adds six message codes from 7200 to 7205 in the same static-table ResourceBundle form, with a
 * parent.bundle entry set to fmrt.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

public class smrtmessages extends ResourceBundle {
 	private static Hashtable table = new Properties();
 	static {
  		table.put("parent.bundle","fmrt");
		// This and 7201 have no placeholder and end with a space, so a caller appends its own
		// text.
		table.put("7200","Fatal error has occured for ");
		table.put("7201","Requested URL: ");
		table.put("7202","Lookup failed for event={0}");
		table.put("7203","ERROR - getProperty for {0} failed for control {1}");
		table.put("7204","ERROR - invokeMethod for method {0} failed for control {1}");
		table.put("7205","ERROR - Session no longer valid for method {0}");

  }
 	/**
 	 * Returns null for any code missing here.
 	 */
 	public Object handleGetObject(String key) {
  		return table.get(key);
 	}
	public Enumeration getKeys() {
  		return table.keys();
	}
}
