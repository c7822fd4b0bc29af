package com.ca.gen.exits.jndi;

import javax.naming.Context;
import javax.naming.NamingException;

public class ContextLookupExit {

	/**
	 * Called whenever a lookup is done on a JNDI context. The
	 * user can use this to set up the context in a dynamic way.
	 * Returns null if no context is given.
	 */
	public static Object lookup(Context ctx, String name)
			throws NamingException {
				
		if (ctx == null) {
		    return null;
		} else {		
		    return ctx.lookup(name);
		}
	}
}
