package com.ca.gen.wmrt;

import com.ca.gen.fmrt.FlowResult;

public abstract class WindowResult extends FlowResult {

    /**
      * Close the specified window.
      */
    public abstract void closeWindow(Window win);

    /**
     * Return true if <code>close()</code> is in progress.
     */
    public abstract boolean isAlreadyClosing(Window window);

    /**
     * Remove the specified window from the collection of closing windows.
     *
     * @param key - the key associated to the window to be removed.
     */
    public abstract void removeFromClosingWindows(String key);
}
