/*
 * Contract for saving serializable state under an id for a request, and reading it back by id.
 */
package com.ca.gen.smrt.state;

import com.ca.gen.smrt.ServletRequest;

import java.io.Serializable;

public interface StateStore {

    public void storeState(ServletRequest request, String id, Serializable state) throws Exception;
    public Object retrieveState(ServletRequest request, String id) throws Exception;
}
