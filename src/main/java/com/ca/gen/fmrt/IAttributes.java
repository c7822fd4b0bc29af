/*
 * Declares a store of values keyed by string: read, list keys, write and remove entries.
 */
package com.ca.gen.fmrt;

import java.util.Enumeration;

public interface IAttributes {
    public Object getAttribute(String key);

    public Enumeration getAttributeNames();

    public void setAttribute(String key, Object value);

    public void removeAttribute(String key);

}
