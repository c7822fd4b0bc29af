/*
 * Interface with two boolean queries, for method tracing and detail tracing.
 */
package com.ca.gen.fmrt;

public interface Traceable {
	
	public boolean isTracingMethods();
	
	public boolean isTracingDetails();
	
}
