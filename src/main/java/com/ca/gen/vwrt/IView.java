package com.ca.gen.vwrt;

/**
 * <p>Title: IView</p>
 * <p>Description: IView is the interface for classes that implement the functionality
 * in view objects. View is a term used by CA Gen to represent data that is exchanged
 * between a calling function and the target of the call.</p>
 */

public interface IView {

    /**
     * reset to initialize the contents of the view instance.
     */
    public void reset();

    /**
     * clone the view instance.
     */
    public Object clone() throws CloneNotSupportedException;
}
