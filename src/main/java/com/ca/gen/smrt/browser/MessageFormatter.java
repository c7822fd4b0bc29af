/*
 * Prints the template parts for a context, browser version and template name: Integer parts are
 * replaced by that argument's text, and other parts are printed as they are.
 */
package com.ca.gen.smrt.browser;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class MessageFormatter {
	static HashMap indexMap = new HashMap();

	static void writeFormat(PrintWriter out, String contextName, String browserVersion, String templateVersion, Object[] objs) {
		ArrayList parts = Templates.getTemplate(contextName, browserVersion, templateVersion);

		for (int i = 0; i < parts.size(); i++) {
			Object ob = parts.get(i);
			if (ob instanceof Integer) {
				int x = (Integer) ob;
					// An index past the argument array is printed back as a placeholder; for
					// example, part 15 with 15 arguments prints "{15}".
					if (x < objs.length) {
					out.print(objs[x].toString());
						} else {
					out.print("{" + x + "}");
					}
      	}
			else {
				out.print(ob.toString());
			}
		}
		out.flush();
	}
}
