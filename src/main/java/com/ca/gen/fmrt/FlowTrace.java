/*
 * Answers Traceable queries from two public flags that other code sets directly.
 */
package com.ca.gen.fmrt;

import java.io.Serializable;

public class FlowTrace implements Traceable, Serializable {

    /**
     * Both flags default to false, so nothing is traced until set.
     */
    public boolean tracingMethods = false;

    public boolean tracingDetails = false;

    /** @see Traceable#isTracingMethods()
     */
    @Override
    public boolean isTracingMethods() {
        return tracingMethods;
    }

    /** @see Traceable#isTracingDetails()
     */
    @Override
    public boolean isTracingDetails() {
        return tracingDetails;
    }
}
