/*
 * An RMI security manager whose permission check grants every request.
 */
package com.ca.gen.odc;

import java.rmi.RMISecurityManager;
import java.security.Permission;

public class CustomSecurityManager extends RMISecurityManager {

	/**
	 * Returning normally grants the permission, because a denial would have to throw
	 * SecurityException.
	 */
	public void checkPermission(Permission p) {
        // Permit everything
    }
}
