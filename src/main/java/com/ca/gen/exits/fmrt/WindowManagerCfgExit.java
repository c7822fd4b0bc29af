package com.ca.gen.exits.fmrt;

import java.net.URL;

public class WindowManagerCfgExit {
	/**
	 * Maps the host location of the window manager to the location to use.
	 * The default returns the given URL unchanged.
	 *
	 * @param baseURL The URL that the user intently wanted to use.
	 * @param windowManagerURL The URL that the generated code
	 *                         intends to use for contacting the window manager.
	 * @param overrideURL The override URL.
	 */
	public URL mapURL(URL baseURL, String windowManagerURL,
			String overrideURL) {

		return baseURL;
	}

}
