/*
 * Holds the English message templates for numeric error codes, mostly about loading procedure
 * steps and load modules, as a ResourceBundle backed by one static table. A static block fills the
 * table once when the class is initialised, and every instance then reads that same table.
 * handleGetObject answers lookups for single codes and getKeys lists them. The templates hold
 * numbered placeholders such as {0} and {1}, which this class returns unfilled for the caller to
 * format.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

public class fmrtmessages extends ResourceBundle {
 	/**
 	 * Shared by all instances and filled before any of them can be used; declared as a Hashtable
 	 * but created as a Properties, so the put and get calls here work on plain Object keys and
 	 * values.
 	 */
 	private static Hashtable table = new Properties();
 	static {
  		// Stored as an ordinary entry beside the message codes, so getKeys lists it too; nothing
  		// in this class uses the value to link to another bundle.
  		table.put("parent.bundle","csu");
		table.put("4322","New Instance of {0} using its default constructor failed: {1}");
		table.put("7100","NULL Procedure Step name was passed into LoadModule.getProcedureStep!   Unable to process request.");
		table.put("7101","Unable to locate Procedure Step {0}.class! Unable to process request.   Contact your Web Server Administrator.");
		// The quoted pieces joined with + make up one message string, so the key maps to a single
		// template.
		table.put("7102","Load Module Not Found for {0}.LoadModule.class! This is most commonly caused by not having the " +
						"servers Load Module generated in the WAR package. Please contact your web server administrator.");
		table.put("7103","Load Module Load for {0}.LoadModule.class Failed: {1}. Please contact your web server administrator.");
		table.put("7108","Load Module get instance of {0}.LoadModule.class  Failed: {1}. Please contact your web server administrator.");
		table.put("7109","Initilization of {0}.LoadModule.class Load Module Failed: {1}. Please contact your web server administrator.");
		table.put("7110","USE Procedure Step {0} failed! System Message: {1}");
		table.put("7111","View mapping faied! System Message: {0}");
		table.put("7112","Asynchronous action block calls are not supported in this environment");
		table.put("7113","Procedure Step {0} is unknown, and cannot be processed.  Please contact your web server administrator.");
		table.put("7115","No transaction code found for {0}. Please contact your web server administrator.");
		table.put("7116","Null name in request is not supported. Please contact your web server administrator. {0}");
		table.put("7120","Procedure Step {0} is not defined in Load Module {1} as either owned by, or used from the Load " +
						"Module.  Please contact your web server administrator.");
		table.put("7121","Load Module {0} for Procedure Step {1} is not defined in EAR or in WindowManageCfg.properties file");
		table.put("7122","New Instance of Procedure Step {0} failed: {1}");
        table.put("7123","Procedure Step {0} cannot be loaded from Load Module {1} because it is not owned by the load module");
        table.put("7124","Procedure Step {0} cannot be loaded from Load Module {1} because {2}");
        // The template uses {0} twice, so both places show the same first argument.
        table.put("7125","External Procedure Step {0} is not defined as a server Procedure Step and Load Module {1} is " +
        				"not defined as a remote Load Module. Procedure Step {0} cannot be found.  This may be due to a " +
        				"missing Cross-Context Load Module mapping.");
        table.put("7126","New Instance of Stub Procedure Step for {0} failed: {1}");
      	table.put("7130","Connection to Remote Procedure Step {0} failed using URL: {1}.  Please contact your web server " +
                        "administrator.");
        table.put("7131","Remote Procedure Step {0} cannot be transferred to from a USEd Procedure Step.  Please check " +
                        "your dialog design to ensure that you do not attempt to do a Transfer from a USEd Procedure " +
                        "Step.");
        table.put("7132","Remote Procedure Step {0} cannot show display results from a USEd Procedure Step.  Please check " +
                        "your dialog design to ensure that you do not attempt to do a Display in a USEd Procedure Step.");
        table.put("7140","Remote Procedure Step {0} failed with Exception {1}.");
      	table.put("7141","Remote Procedure Step {0} failed with Exception {1}.  A corrupted data stream was received " +
        				"from the remote application.  This error is often the result of using a WebSphere application " +
        				"server and not changing the application Class Loader Policy from Module to Application. The " +
        				"Application Administrator must ensure that the applications are configured with the Class Loader " +
        				"Policy of Application.");
  }
 	/**
 	 * Returns null for a code this table lacks; ResourceBundle.getObject then tries any parent
 	 * bundle and throws MissingResourceException if none has the key.
 	 */
 	public Object handleGetObject(String key) {
  		return table.get(key);
 	}
	/**
	 * Enumerates only this table's keys, in Hashtable order rather than code order, and includes
	 * the parent.bundle entry.
	 */
	public Enumeration getKeys() {
  		return table.keys();
	}
}
