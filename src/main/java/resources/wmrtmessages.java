/*
 * Defines a bundle whose static table holds only a parent.bundle entry, so every message lookup
 * returns null.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

public class wmrtmessages extends ResourceBundle {
 	private static Hashtable table = new Properties();
 	static {
  		table.put("parent.bundle","fmrt");
  }
 	public Object handleGetObject(String key) {
  		return table.get(key);
 	}
	/**
	 * Yields just parent.bundle.
	 */
	public Enumeration getKeys() {
  		return table.keys();
	}
}
